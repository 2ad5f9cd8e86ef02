/*
 * Status codes the SDK reports, each pairing a numeric code with a text message. Codes group by
 * their leading digits: 100xx for initialization and privacy-agreement steps, 107xxx for region
 * and agreement state, 202xxx and 207xxx for account sign-in, and 307xxx for joint SDK token and
 * interface results. Each constant carries its own @Keep so shrinking keeps its name, which keeps
 * name() and valueOf stable. Callers read the number and text through getCode and getMessage or
 * the public fields.
 */
package com.hihonor.appmarketjointsdk.cons;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * 错误码定义
 */
@Keep
public enum ErrorCode {

    @Keep
    SDK_INIT_FAILED(10008, "sdk初始化失败"),
    @Keep
    SDK_LOAD_FAILED(10009, "sdk加载插件失败"),
    @Keep
    GRS_INIT_SUCCESS(10010, "grs初始化成功"),
    @Keep
    GRS_INIT_FAILD(10011, "grs初始化失败"),

    @Keep
    PROTOCOL_INIT_SUCCESS(10020, "隐私协议初始化成功，已同意协议签署"),
    @Keep
    PROTOCOL_INIT_FAILD(10021, "隐私协议初始化失败，隐私协议未签署"),
    @Keep
    PROTOCOL_INIT_NO_PERMISSION(10022, "/隐私协议签署，ipc调用无权限"),
    @Keep
    PROTOCOL_INIT_SIGIN_ERROR(10023, "/隐私协议签署失败"),

    @Keep
    USER_PRIVACY_NOT_AGREE(10030, "User agreement not agreed"),
    @Keep
    USER_PRIVACY_CHECKING_TASK(10031, "no need to repeat check"),
    @Keep
    USER_PRIVACY_MARKET_PRIVACY_ERROR(10032, "market agreement error"),

    @Keep
    SDK_STATE_NO_SUPPORT(107006, "The current region does not support this service"),
    @Keep
    GAME_STATE_DISAGREE_PROTOCOL(107014, "用户不同意联运隐私协议。"),

    /**
     * The message is empty, so getMessage gives callers no text for this code.
     */
    @Keep
    SIGN_IN_AUTH(202002, ""),
    /**
     * 用户未登录荣耀id账号
     */
    @Keep
    USER_ACCOUNT_NOT_LOGIN(207013, "Not login in the Honor account"),
    @Keep
    REMOVE_ACCOUNT(207014, "remove Honor account"),
    @Keep
    NOT_INSTALLED_HONHORID(207016, "not installed honorid"),
    @Keep
    USER_ACCOUNT_NOT_AUTH(207017, "login auth has not been approved, please doLogin first"),

    /**
     * 联运sdk返回码
     */
    @Keep
    SDK_TOKEN_INVALID(307001, "sdk token is invalid"),
    @Keep
    SDK_TOKEN_EXPIRED(307002, "sdk token has expired"),
    @Keep
    SDK_TOKEN_LOGIN_INVALID(307003, "sdk login status invalid"),
    @Keep
    GAME_STATE_FAILED(307005, "Common sdk interface failure return code."),
    @Keep
    GAME_STATE_CALLBACK_NULL(307013, "Data returns empty"),
    /**
     * Declaration order is not numeric order here, since 307007 comes after 307013, so ordinal()
     * cannot stand in for ordering by code.
     */
    @Keep
    GAME_STATE_NOT_APPROVED(307007, "The current application has not been approved")
    ;


    /**
     * 状态码
     */
    public int code;
    /**
     * 描述消息
     */
    public String message;

    /**
     * Stores the pair as given; both fields are public and not final, so any later assignment
     * through a constant is seen by every user of that constant.
     */
    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the code and the quoted message, so SIGN_IN_AUTH shows message=''.
        return "ErrorCode{" +
                "code=" + code +
                ", message='" + message + '\'' + '}';
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
