/*
 * Style resource ids as compile-time int constants in ASCII name order, with values rising down
 * the list. Each value is copied into every class that reads it, so a change reaches those classes
 * only when they are recompiled.
 */
package com.quarolia.resources;

public final class R$style {
    /**
     * Ids are not consecutive: for example 2132082699 is followed by 2132082701, and then by
     * 2132082975.
     */
    public static final int AppTheme = 2132082698;
    public static final int AutoRenewalDialog = 2132082699;
    public static final int AutoRenewalStyleWrapper = 2132082701;
    public static final int BottomSheetDialog = 2132082975;
    public static final int CircularImageView = 2132082981;
    public static final int CustomSubStyle = 2132082984;
    public static final int DialogAnim = 2132082985;
    public static final int DialogTheme = 2132082987;
    public static final int EthnicTabTextAppearance = 2132082988;
    public static final int FullScreenDialogStyle = 2132082989;
    public static final int GuideText = 2132082990;
    public static final int ImageTextButton = 2132082991;
    public static final int PayCircularImageView = 2132083015;
    public static final int RoundedCorners = 2132083035;
    public static final int ShadowText = 2132083053;
    public static final int TapPopupAnimation = 2132083119;
    public static final int TextButton = 2132083240;
    public static final int TextButton2 = 2132083241;
    public static final int Theme_AppCompat_Translucent_Splash = 2132083264;
    public static final int Theme_WatermarkCamera = 2132083346;
    public static final int TranslateTheme = 2132083458;
    public static final int WatermarkContentText = 2132083462;
    public static final int WatermarkNotesShadowText = 2132083463;
    /**
     * WatermarkContentText through WatermarkTypeText form one unbroken run, 2132083462 to
     * 2132083469.
     */
    public static final int WatermarkNotesText = 2132083464;
    public static final int WatermarkPropertyContentText = 2132083465;
    public static final int WatermarkPropertyNotesText = 2132083466;
    public static final int WatermarkTitleShadowText = 2132083467;
    public static final int WatermarkTitleText = 2132083468;
    public static final int WatermarkTypeText = 2132083469;
    /**
     * Names starting with a lowercase letter come after all capitalised ones, since uppercase
     * letters sort first in ASCII. Values keep rising across that boundary, from 2132083469 to
     * 2132083844.
     */
    public static final int altitude_name_tx = 2132083844;
    public static final int bottomSheetStyleWrapper = 2132083850;
    public static final int camera_mode_text_selected = 2132083851;
    public static final int camera_mode_text_unselected = 2132083852;
    /**
     * dialogStyle sorts before the dialog_ names because 'S' comes before '_' in ASCII. These six
     * ids are consecutive, 2132083854 to 2132083859.
     */
    public static final int dialogStyle = 2132083854;
    public static final int dialog_cancel_button_bold_txt = 2132083855;
    public static final int dialog_cancel_button_txt = 2132083856;
    public static final int dialog_confirm_button_bold_txt = 2132083857;
    public static final int dialog_confirm_button_txt = 2132083858;
    public static final int dialog_title_txt = 2132083859;
    public static final int roundedCornerStyle = 2132083865;
}
