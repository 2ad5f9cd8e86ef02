/*
 * Static entry point of the SDK. init saves its parameters in public static fields and passes them
 * to SdkInit.init. Each account method builds an ApiRequest holding only a request code and gives
 * it, together with the caller's callback, to RequestSender.send. Outcomes reach the caller only
 * through that callback, since every method returns void.
 */
package com.hihonor.appmarketjointsdk.sdk;

import androidx.annotation.Keep;
import com.hihonor.appmarketjointsdk.bean.ApiRequest;
import com.hihonor.appmarketjointsdk.bean.init.AppParams;
import com.hihonor.appmarketjointsdk.callback.APICallback;

import client.SdkInit;
import client.RequestSender;

/**
 * 联运SDK主接口
 */
@Keep
public class AMJointSdk {
    /**
     * 初始化参数
     */
    public static AppParams initParams;
    /**
     * 初始化回调
     */
    public static APICallback initCallback;

    /**
     * 初始化SDK
     *
     * @param params   参数
     * @param callback 回调
     */
    public static void init(AppParams params, APICallback callback) {
        // Both fields are assigned before SdkInit.init is called, so code reading them during that
        // call already sees the new values.
        initParams = params;
        initCallback = callback;
        SdkInit.init(params, callback);
    }

    /**
     * 取消授权登录
     */
    public static void doAccountAuthCancel(APICallback callback) {
        // Only the code is set; seq and params stay null and resultCode stays -1 when the request
        // is sent.
        RequestSender.send(new ApiRequest(5102), callback);
    }


    /**
     * 获取荣耀用户信息
     *
     * @param callback - 回调
     */
    public static void doAccountInfo(APICallback callback) {
        // Same pattern as the other account calls, using request code 5103.
        RequestSender.send(new ApiRequest(5103), callback);
    }

    /**
     * 登录
     *
     * @param callback - 回调
     */
    public static void doLogin(APICallback callback) {
        // Login uses request code 5101, and the callback receives the outcome.
        RequestSender.send(new ApiRequest(5101), callback);
    }

    /**
     * 退出登录
     *
     * @param callback - 回调
     */
    private static void doLoginOut(APICallback callback) {
        // Request code 5105; the method is private, so callers outside this class cannot reach it.
        RequestSender.send(new ApiRequest(5105), callback);
    }

    /**
     * 用户登录状态查询
     *
     * @param callback - 回调
     */
    public static void isLogin(APICallback callback) {
        // Request code 5104.
        RequestSender.send(new ApiRequest(5104), callback);
    }
}
