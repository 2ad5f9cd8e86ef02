// Stand-in for Umeng push's PushAgent (not served): onAppStart only records that it ran.
package com.umeng.message;

import android.content.Context;

public final class PushAgent {
    private static PushAgent instance;
    public boolean started;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    public void onAppStart() {
        started = true;
    }
}
