/*
 * Maps string names to fixed int identifiers in the same form as the layout table, but sharing the
 * upper half 0x7F14 instead of 0x7F0D, so no string ID here equals a layout ID.
 */
package com.airbnb.lottie;

/**
 * As with the layout table, every member is a static final int, so readers get the number inlined
 * at compile time and need a rebuild to see a change.
 */
public final class R$string {
    public static final int abc_action_bar_home_description = 0x7F140015;
    public static final int abc_action_bar_up_description = 0x7F140016;
    public static final int abc_action_menu_overflow_description = 0x7F140017;
    public static final int abc_action_mode_done = 0x7F140018;
    public static final int abc_activity_chooser_view_see_all = 0x7F140019;
    public static final int abc_activitychooserview_choose_application = 0x7F14001A;
    public static final int abc_capital_off = 0x7F14001B;
    public static final int abc_capital_on = 0x7F14001C;
    public static final int abc_menu_alt_shortcut_label = 0x7F14001D;
    public static final int abc_menu_ctrl_shortcut_label = 0x7F14001E;
    public static final int abc_menu_delete_shortcut_label = 0x7F14001F;
    public static final int abc_menu_enter_shortcut_label = 0x7F140020;
    public static final int abc_menu_function_shortcut_label = 0x7F140021;
    public static final int abc_menu_meta_shortcut_label = 0x7F140022;
    public static final int abc_menu_shift_shortcut_label = 0x7F140023;
    public static final int abc_menu_space_shortcut_label = 0x7F140024;
    public static final int abc_menu_sym_shortcut_label = 0x7F140025;
    public static final int abc_prepend_shortcut_label = 0x7F140026;
    public static final int abc_search_hint = 0x7F140027;
    public static final int abc_searchview_description_clear = 0x7F140028;
    public static final int abc_searchview_description_query = 0x7F140029;
    public static final int abc_searchview_description_search = 0x7F14002A;
    public static final int abc_searchview_description_submit = 0x7F14002B;
    public static final int abc_searchview_description_voice = 0x7F14002C;
    public static final int abc_shareactionprovider_share_with = 0x7F14002D;
    public static final int abc_shareactionprovider_share_with_application = 0x7F14002E;
    public static final int abc_toolbar_collapse_description = 0x7F14002F;
    /**
     * The lower half jumps from 0x002F to 0x023F here and to 0x024C on the next line; an added
     * name needs a value checked against every resource ID in use, not the next number in this
     * list.
     */
    public static final int search_menu_title = 0x7F14023F;
    public static final int status_bar_notification_info_overflow = 0x7F14024C;
}
