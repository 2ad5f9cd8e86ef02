// Stand-in for Umeng push's PushAgent (not served): onAppStart only records that it ran; it keeps
// the message handler the app registers and hands it only the messages test code (or the start's
// push: step) delivers.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public final class PushAgent {
    private static PushAgent instance;
    public boolean started;
    private UmengMessageHandler messageHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    public void onAppStart() {
        started = true;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    /** The push service's side (test code, the start's push:): a message arrives and goes to the handler. */
    public void deliver(Context context, UMessage message) {
        if (messageHandler != null) messageHandler.dealWithNotificationMessage(context, message);
    }
}
