/*
 * Maps layout names to fixed int identifiers, one public constant per name, with no behaviour or
 * state of its own; callers only read the values.
 */
package com.airbnb.lottie;

/**
 * Being final, the class cannot be subclassed; it declares no constructor, so Java supplies a
 * public no-argument one, though an instance carries nothing since every member is static.
 */
public final class R$layout {
    /**
     * Each value is a compile-time constant, so javac copies it into any class that reads it;
     * changing a number here leaves classes compiled earlier holding the old one until they are
     * rebuilt.
     */
    public static final int abc_action_bar_title_item = 0x7F0D0014;
    public static final int abc_action_bar_up_container = 0x7F0D0015;
    public static final int abc_action_menu_item_layout = 0x7F0D0016;
    public static final int abc_action_menu_layout = 0x7F0D0017;
    public static final int abc_action_mode_bar = 0x7F0D0018;
    public static final int abc_action_mode_close_item_material = 0x7F0D0019;
    public static final int abc_activity_chooser_view = 0x7F0D001A;
    public static final int abc_activity_chooser_view_list_item = 0x7F0D001B;
    public static final int abc_alert_dialog_button_bar_material = 0x7F0D001C;
    public static final int abc_alert_dialog_material = 0x7F0D001D;
    public static final int abc_alert_dialog_title_material = 0x7F0D001E;
    public static final int abc_cascading_menu_item_layout = 0x7F0D001F;
    public static final int abc_dialog_title_material = 0x7F0D0020;
    public static final int abc_expanded_menu_layout = 0x7F0D0021;
    public static final int abc_list_menu_item_checkbox = 0x7F0D0022;
    public static final int abc_list_menu_item_icon = 0x7F0D0023;
    public static final int abc_list_menu_item_layout = 0x7F0D0024;
    public static final int abc_list_menu_item_radio = 0x7F0D0025;
    public static final int abc_popup_menu_header_item_layout = 0x7F0D0026;
    public static final int abc_popup_menu_item_layout = 0x7F0D0027;
    public static final int abc_screen_content_include = 0x7F0D0028;
    public static final int abc_screen_simple = 0x7F0D0029;
    public static final int abc_screen_simple_overlay_action_mode = 0x7F0D002A;
    public static final int abc_screen_toolbar = 0x7F0D002B;
    public static final int abc_search_dropdown_item_icons_2line = 0x7F0D002C;
    public static final int abc_search_view = 0x7F0D002D;
    public static final int abc_select_dialog_material = 0x7F0D002E;
    public static final int abc_tooltip = 0x7F0D002F;
    /**
     * The IDs are not consecutive: after abc_tooltip at 0x7F0D002F the next is 0x7F0D0041, then
     * 0x7F0D00F7, so a new entry cannot simply take its neighbour's value plus one, and the gaps
     * should not be assumed free.
     */
    public static final int custom_dialog = 0x7F0D0041;
    public static final int notification_action = 0x7F0D00F7;
    public static final int notification_action_tombstone = 0x7F0D00F8;
    public static final int notification_template_custom_big = 0x7F0D00F9;
    public static final int notification_template_icon_group = 0x7F0D00FA;
    public static final int notification_template_part_chronometer = 0x7F0D00FB;
    public static final int notification_template_part_time = 0x7F0D00FC;
    public static final int select_dialog_item_material = 0x7F0D0113;
    public static final int select_dialog_multichoice_material = 0x7F0D0114;
    public static final int select_dialog_singlechoice_material = 0x7F0D0115;
    public static final int support_simple_spinner_dropdown_item = 0x7F0D0116;
}
