// Stand-in for Umeng push's message handler (push is not served): an app subclasses it to take the
// messages PushAgent delivers; the base does nothing with them.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }
}
