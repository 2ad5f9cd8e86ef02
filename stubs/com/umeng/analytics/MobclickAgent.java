// Stand-in for Umeng's MobclickAgent (its served classes fail the JVM verifier under
// Robolectric): keeps the events it is given in memory; talks to no server.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    public static PageMode pageMode = PageMode.AUTO;
    public static final List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<>());

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, new HashMap<>());
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        Map<String, String> event = new HashMap<>(params);
        event.put("eventId", eventId);
        events.add(event);
    }
}
