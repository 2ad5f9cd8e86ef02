// Stand-in for the operator one-key login SDK (com.mobile.auth.gatewayauth, not served by the
// registry): the auth page's look. The stand-in shows no page, so the settings are not kept.
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {
    /**
     * Each setter here ignores its argument and returns the builder, so create() gives a config
     * that holds no settings, unlike the SDK's builder, which keeps each value for the auth page
     * it draws.
     */
    public static class Builder {
        public Builder setAppPrivacyColor(int a0, int a1) { return this; }
        public Builder setAppPrivacyOne(String a0, String a1) { return this; }
        public Builder setAppPrivacyTwo(String a0, String a1) { return this; }
        public Builder setAuthPageActIn(String a0, String a1) { return this; }
        public Builder setAuthPageActOut(String a0, String a1) { return this; }
        public Builder setBottomNavColor(int a0) { return this; }
        public Builder setCheckedImgPath(String a0) { return this; }
        public Builder setDialogBottom(boolean a0) { return this; }
        public Builder setDialogHeight(int a0) { return this; }
        public Builder setLightColor(boolean a0) { return this; }
        public Builder setLogBtnBackgroundPath(String a0) { return this; }
        public Builder setLogBtnHeight(int a0) { return this; }
        public Builder setLogBtnMarginLeftAndRight(int a0) { return this; }
        public Builder setLogBtnOffsetY(int a0) { return this; }
        public Builder setLogBtnText(String a0) { return this; }
        public Builder setLogBtnTextColor(int a0) { return this; }
        public Builder setLogBtnTextSizeDp(int a0) { return this; }
        public Builder setLogBtnToastHidden(boolean a0) { return this; }
        public Builder setLogoHidden(boolean a0) { return this; }
        public Builder setNavHidden(boolean a0) { return this; }
        public Builder setNumFieldOffsetY(int a0) { return this; }
        public Builder setNumberColor(int a0) { return this; }
        public Builder setNumberSizeDp(int a0) { return this; }
        public Builder setNumberTypeface(android.graphics.Typeface a0) { return this; }
        public Builder setPageBackgroundPath(String a0) { return this; }
        public Builder setPrivacyAlertAlignment(int a0) { return this; }
        public Builder setPrivacyAlertBackgroundColor(int a0) { return this; }
        public Builder setPrivacyAlertBtnBackgroundImgPath(String a0) { return this; }
        public Builder setPrivacyAlertBtnContent(String a0) { return this; }
        public Builder setPrivacyAlertBtnGrivaty(int[] a0) { return this; }
        public Builder setPrivacyAlertBtnHeigth(int a0) { return this; }
        public Builder setPrivacyAlertBtnHorizontalMargin(int a0) { return this; }
        public Builder setPrivacyAlertBtnTextColor(int a0) { return this; }
        public Builder setPrivacyAlertBtnTextSize(int a0) { return this; }
        public Builder setPrivacyAlertBtnWidth(int a0) { return this; }
        public Builder setPrivacyAlertCloseBtnShow(boolean a0) { return this; }
        public Builder setPrivacyAlertCloseImagPath(String a0) { return this; }
        public Builder setPrivacyAlertContentAlignment(int a0) { return this; }
        public Builder setPrivacyAlertContentBaseColor(int a0) { return this; }
        public Builder setPrivacyAlertContentColor(int a0) { return this; }
        public Builder setPrivacyAlertContentHorizontalMargin(int a0) { return this; }
        public Builder setPrivacyAlertContentTextSize(int a0) { return this; }
        public Builder setPrivacyAlertContentVerticalMargin(int a0) { return this; }
        public Builder setPrivacyAlertCornerRadiusArray(int[] a0) { return this; }
        public Builder setPrivacyAlertEntryAnimation(String a0) { return this; }
        public Builder setPrivacyAlertExitAnimation(String a0) { return this; }
        public Builder setPrivacyAlertHeight(int a0) { return this; }
        public Builder setPrivacyAlertIsNeedAutoLogin(boolean a0) { return this; }
        public Builder setPrivacyAlertIsNeedShow(boolean a0) { return this; }
        public Builder setPrivacyAlertMaskAlpha(float a0) { return this; }
        public Builder setPrivacyAlertMaskIsNeedShow(boolean a0) { return this; }
        public Builder setPrivacyAlertTitleColor(int a0) { return this; }
        public Builder setPrivacyAlertTitleContent(String a0) { return this; }
        public Builder setPrivacyAlertTitleOffsetY(int a0) { return this; }
        public Builder setPrivacyAlertTitleTextSize(int a0) { return this; }
        public Builder setPrivacyAlertTitleTypeface(android.graphics.Typeface a0) { return this; }
        public Builder setPrivacyAlertWidth(int a0) { return this; }
        public Builder setPrivacyMargin(int a0) { return this; }
        public Builder setPrivacyOffsetY(int a0) { return this; }
        public Builder setPrivacyState(boolean a0) { return this; }
        public Builder setScreenOrientation(int a0) { return this; }
        public Builder setSloganOffsetY(int a0) { return this; }
        public Builder setSloganTextColor(int a0) { return this; }
        public Builder setSloganTextSizeDp(int a0) { return this; }
        public Builder setStatusBarColor(int a0) { return this; }
        public Builder setSwitchAccHidden(boolean a0) { return this; }
        public Builder setUncheckedImgPath(String a0) { return this; }
        public Builder setVendorPrivacyPrefix(String a0) { return this; }
        public Builder setVendorPrivacySuffix(String a0) { return this; }
        public Builder setWebViewStatusBarColor(int a0) { return this; }
        public AuthUIConfig create() { return new AuthUIConfig(); }
    }
}
