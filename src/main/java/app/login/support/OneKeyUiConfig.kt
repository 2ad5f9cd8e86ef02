/*
 * Holds the texts, icons, colors and drawable resource names for the one-key login screen and its
 * second confirmation dialog. Texts and drawables that have no default come in through the
 * constructor. The styling properties in the body start with defaults, and callers may reassign
 * them. A data class only builds equals, hashCode and toString from constructor parameters, so all
 * three are written by hand here to cover the body properties as well. Any property added later
 * has to be added to all three, or configs that differ only in that property will compare equal.
 */
package app.login.support

import android.graphics.drawable.Drawable

data class OneKeyUiConfig(
    var userProtocolName: String, //用户协议
    var privacyProtocolName: String,//隐私协议

    var loginBtnText: String, //一键登录按钮文字
    var smsLoginContentText: String, //短信登录文字
    var smsIcon: Drawable,

    var secondDialogTitleText: String, //弹窗标题
    var secondDialogBtnDoneText: String, //弹窗登录按钮
    var secondDialogBtnCancelBackground: Drawable, //弹窗取消按钮
    var secondDialogBtnCancelText: String, //弹窗取消按钮文字
) {
    /**
     * Colors are kept as "#RRGGBB" strings, not parsed ints, so a wrong value is only noticed
     * where the string gets parsed.
     */
    var phoneNumberColor = "#303233" //手机号
    var phoneAuthColor = "#808080" //认证服务提供商

    /**
     * These are resource names, not file paths, so they are looked up by name wherever this config
     * is applied.
     */
    var selectedIconPath = "ic_one_key_login_selected" //选中图标路径
    var unselectedIconPath = "ic_one_key_login_unselect" //未选中图标路径

    var protocolContentColor = "#808080" //协议描述文字颜色
    var protocolColor = "#2782FF" //协议颜色

    /**
     * The background is named by a resource name string, while the dialog cancel background comes
     * in as a ready Drawable.
     */
    var loginBtnColorBackgroundFilePath = "shape_one_key_login_btn_normal" //一键登录按钮背景
    var loginBtnTextColor = "#FFFFFF" //一键登录按钮文字颜色
    var smsLoginContentColor = "#808080" //短信登录文字颜色

    var secondDialogTitleColor = "#000000" //弹窗标题颜色
    var secondDialogContentColor = "#000000"

    var secondDialogBtnDoneTextColor = "#FFFFFF" //弹窗登录按钮文字颜色
    var secondDialogBtnDoneBackgroundFilePath = "shape_second_dialog_done_btn" //弹窗登录按钮背景

    var secondDialogBtnCancelTextColor = "#999999" //弹窗取消按钮文字颜色

    //所有字段都参与比较、哈希和输出
    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next property's hash. For two
        // fields with hashes 1 and 2 this gives 31 * 1 + 2 = 33. The order differs from
        // declaration order, but that only changes the hash numbers, not their agreement with
        // equals. Because every property is a var, changing one after the config is stored as a
        // hash key changes its hash, so the lookup no longer finds it.
        var result = phoneNumberColor.hashCode()
        result = 31 * result + phoneAuthColor.hashCode()
        result = 31 * result + selectedIconPath.hashCode()
        result = 31 * result + unselectedIconPath.hashCode()
        result = 31 * result + userProtocolName.hashCode()
        result = 31 * result + privacyProtocolName.hashCode()
        result = 31 * result + protocolContentColor.hashCode()
        result = 31 * result + protocolColor.hashCode()
        result = 31 * result + loginBtnColorBackgroundFilePath.hashCode()
        result = 31 * result + loginBtnText.hashCode()
        result = 31 * result + loginBtnTextColor.hashCode()
        result = 31 * result + smsLoginContentText.hashCode()
        result = 31 * result + smsLoginContentColor.hashCode()
        // Drawables take part through their own equals and hashCode, so two configs with
        // separately loaded drawables are equal only if Drawable's equals says so.
        result = 31 * result + smsIcon.hashCode()
        result = 31 * result + secondDialogTitleText.hashCode()
        result = 31 * result + secondDialogTitleColor.hashCode()
        result = 31 * result + secondDialogContentColor.hashCode()
        result = 31 * result + secondDialogBtnDoneText.hashCode()
        result = 31 * result + secondDialogBtnDoneTextColor.hashCode()
        result = 31 * result + secondDialogBtnDoneBackgroundFilePath.hashCode()
        result = 31 * result + secondDialogBtnCancelBackground.hashCode()
        result = 31 * result + secondDialogBtnCancelText.hashCode()
        result = 31 * result + secondDialogBtnCancelTextColor.hashCode()
        return result
    }

    /**
     * The printed label is OneKeyUiBean, so search logs for that text rather than the class name.
     */
    override fun toString(): String =
        "OneKeyUiBean(phoneNumberColor=$phoneNumberColor" +
                ", phoneAuthColor=$phoneAuthColor, selectedIconPath=$selectedIconPath" +
                ", unselectedIconPath=$unselectedIconPath, userProtocolName=$userProtocolName" +
                ", privacyProtocolName=$privacyProtocolName, protocolContentColor=$protocolContentColor" +
                ", protocolColor=$protocolColor, loginBtnColorBackgroundFilePath=$loginBtnColorBackgroundFilePath" +
                ", loginBtnText=$loginBtnText, loginBtnTextColor=$loginBtnTextColor" +
                ", smsLoginContentText=$smsLoginContentText, smsLoginContentColor=$smsLoginContentColor" +
                ", smsIcon=$smsIcon, secondDialogTitleText=$secondDialogTitleText" +
                ", secondDialogTitleColor=$secondDialogTitleColor, secondDialogContentColor=$secondDialogContentColor" +
                ", secondDialogBtnDoneText=$secondDialogBtnDoneText, secondDialogBtnDoneTextColor=$secondDialogBtnDoneTextColor" +
                ", secondDialogBtnDoneBackgroundFilePath=$secondDialogBtnDoneBackgroundFilePath" +
                ", secondDialogBtnCancelBackground=$secondDialogBtnCancelBackground, secondDialogBtnCancelText=$secondDialogBtnCancelText" +
                ", secondDialogBtnCancelTextColor=$secondDialogBtnCancelTextColor)"

    /**
     * Compares exactly the properties that hashCode uses, which keeps equal configs at equal
     * hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OneKeyUiConfig) return false
        return phoneNumberColor == other.phoneNumberColor &&
                phoneAuthColor == other.phoneAuthColor &&
                selectedIconPath == other.selectedIconPath &&
                unselectedIconPath == other.unselectedIconPath &&
                userProtocolName == other.userProtocolName &&
                privacyProtocolName == other.privacyProtocolName &&
                protocolContentColor == other.protocolContentColor &&
                protocolColor == other.protocolColor &&
                loginBtnColorBackgroundFilePath == other.loginBtnColorBackgroundFilePath &&
                loginBtnText == other.loginBtnText &&
                loginBtnTextColor == other.loginBtnTextColor &&
                smsLoginContentText == other.smsLoginContentText &&
                smsLoginContentColor == other.smsLoginContentColor &&
                smsIcon == other.smsIcon &&
                secondDialogTitleText == other.secondDialogTitleText &&
                secondDialogTitleColor == other.secondDialogTitleColor &&
                secondDialogContentColor == other.secondDialogContentColor &&
                secondDialogBtnDoneText == other.secondDialogBtnDoneText &&
                secondDialogBtnDoneTextColor == other.secondDialogBtnDoneTextColor &&
                secondDialogBtnDoneBackgroundFilePath == other.secondDialogBtnDoneBackgroundFilePath &&
                secondDialogBtnCancelBackground == other.secondDialogBtnCancelBackground &&
                secondDialogBtnCancelText == other.secondDialogBtnCancelText &&
                secondDialogBtnCancelTextColor == other.secondDialogBtnCancelTextColor
    }

}
