/*
 * Holds the state of a one-key phone login screen: the activity and PhoneNumberAuthHelper it works
 * with, flags for agreement, SMS login, auto login, loading and dialog display, and the style
 * object taken from OneKeyLoginCache. The constructor can override that style from a theme.
 * openProtocolPage hands a protocol link and a cleaned title to a call that runs on a background
 * thread.
 */
package app.login.support

import android.app.Activity
import android.os.Bundle
import com.callaren.phonelogin.R
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import phone.login.OneKeyLoginCache

class OneKeyLoginViewConfig {

    @JvmField
    val authHelper: PhoneNumberAuthHelper

    @JvmField
    val activity: Activity

    var isAgreementChecked: Boolean = false

    var isSmsLoginEnabled: Boolean = false

    var isAutoLoginEnabled: Boolean = false

    var isLoadingShown: Boolean = false

    var isDialogShown: Boolean = false

    /**
     * Taken from OneKeyLoginCache.uiConfig when the object is built, and the constructor writes
     * theme overrides into this same object.
     */
    val style: OneKeyUiConfig = OneKeyLoginCache.uiConfig

    constructor(activity: Activity, authHelper: PhoneNumberAuthHelper) {
        this.activity = activity
        activity.applicationContext
        this.authHelper = authHelper

        // When themeId is -1, no attributes are read and the style keeps every cached value.
        if (OneKeyLoginCache.uiParam.themeId != -1) {
            // Reads the pl_oneKey_login_attr attributes defined by that theme id. If the activity
            // has no theme, styleable is null and no override or recycle happens.
            val styleable = activity.theme?.obtainStyledAttributes(
                OneKeyLoginCache.uiParam.themeId,
                R.styleable.pl_oneKey_login_attr
            )
            styleable?.let {
                // A field is replaced only when the theme defines that attribute, because
                // getString returns null for a missing one. For example, a theme that sets only
                // the login button text changes loginBtnText and leaves every other field as
                // cached.
                it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_phone_number_color)?.also { style.phoneNumberColor = it }
                it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_phone_auth_color)?.also { style.phoneAuthColor = it }
                it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_protocol_selected_icon_file_path)?.also { style.selectedIconPath = it }
                it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_protocol_unselect_icon_file_path)?.also { style.unselectedIconPath = it }
                it.getString(R.styleable.pl_oneKey_login_attr_pl_user_protocol_name)?.also { style.userProtocolName = it }
                it.getString(R.styleable.pl_oneKey_login_attr_pl_privacy_protocol_name)?.also { style.privacyProtocolName = it }
                it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_protocol_content_color)?.also { style.protocolContentColor = it }
                it.getString(R.styleable.pl_oneKey_login_attr_pl_protocol_color)?.also { style.protocolColor = it }
                it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_login_btn_background_file_path)?.also { style.loginBtnColorBackgroundFilePath = it }
                it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_login_btn_text)?.also { style.loginBtnText = it }
                it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_login_btn_text_color)?.also { style.loginBtnTextColor = it }
                it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_sms_login_content_text)?.also { style.smsLoginContentText = it }
                it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_sms_login_content_color)?.also { style.smsLoginContentColor = it }
                // Icons are read as drawables instead of strings, with the same rule that a
                // missing attribute leaves the field unchanged.
                it.getDrawable(R.styleable.pl_oneKey_login_attr_pl_oneKey_sms_icon)?.also { style.smsIcon = it }

                it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_title_text)?.also { style.secondDialogTitleText = it }
                it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_title_color)?.also { style.secondDialogTitleColor = it }
                it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_content_color)?.also { style.secondDialogContentColor = it }
                it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_done_text)?.also { style.secondDialogBtnDoneText = it }
                it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_done_text_color)?.also { style.secondDialogBtnDoneTextColor = it }
                it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_done_background_file_path)?.also { style.secondDialogBtnDoneBackgroundFilePath = it }
                it.getDrawable(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_cancel_background)?.also { style.secondDialogBtnCancelBackground = it }
                it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_cancel_text)?.also { style.secondDialogBtnCancelText = it }
                it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_cancel_text_color)?.also { style.secondDialogBtnCancelTextColor = it }
            }
            // Recycling returns the TypedArray for reuse, so it must come after the last read.
            styleable?.recycle()
        }
    }

    fun openProtocolPage(url: String?, title: String) {
        val bundle = Bundle()
        // A null url is stored as null under "url".
        bundle.putString("url", url)
        // Every occurrence of the values derived from str_pl_left_protocol_symbol and
        // str_pl_right_protocol_symbol is removed from the title before it is stored.
        bundle.putString(
            "title",
            title.replace(
                kotlinx.coroutines.internal.e_2.x(R.string.str_pl_left_protocol_symbol),
                ""
            )
                .replace(
                    kotlinx.coroutines.internal.e_2.x(R.string.str_pl_right_protocol_symbol),
                    ""
                )
        )
        // Each call starts a new thread, so the call with the activity and bundle runs off the
        // caller's thread.
        Thread { kotlinx.coroutines.internal.e_2.o(activity, bundle) }.start()
    }
}
