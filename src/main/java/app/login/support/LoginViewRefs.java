/*
 * Mutable holder for three references; it has no logic of its own.
 */
package app.login.support;

import app.subscribe.ui.ErrorHandler;

/**
 * 登录视图引用的简单封装
 */
public final class LoginViewRefs {
    public OneKeyLoginCallback uiConfig;
    public LoginAction pnsConfig;
    public ErrorHandler authHelper;
}
