/*
 * Static helpers over one lazily opened SharedPreferences file holding ad counters, per-event
 * flags, times and counts, and cached JSON configs. SdkState.application must be set before the
 * first call, because getPrefs opens the file from it. The JSON getters return null when the value
 * is missing, empty or cannot be parsed.
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PrefStore {
    public static SharedPreferences prefs;

    /**
     * Only "result" is kept, as the count, defaulting to 0; the "iss" read has no effect.
     */
    public static RetryCounter getIbuConfig() {
        String raw = getPrefs().getString("key_ibu_config", null);
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(raw);
            RetryCounter config = new RetryCounter();
            config.count = json.optInt("result", 0);
            json.optInt("iss", 0);
            return config;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static SharedPreferences getPrefs() {
        Context context = SdkState.application;
        if (prefs == null) {
            // Mode 0 is Context.MODE_PRIVATE.
            prefs = context.getSharedPreferences("report_ad_counter", 0);
        }
        return prefs;
    }

    /**
     * Per-event values are keyed by a prefix plus the event key, e.g. "abc" is stored under
     * key_event_time_abc; apply writes asynchronously.
     */
    public static void setEventTime(String key, long timestamp) {
        getPrefs().edit().putLong("key_event_time_" + key, timestamp).apply();
    }

    public static int getEventCount(String key) {
        return getPrefs().getInt("key_event_count_" + key, 0);
    }

    public static PromotionInfo getInitConfig() {
        String raw = getPrefs().getString("key_init_config", null);
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        try {
            return PromotionInfo.fromJson(new JSONObject(raw));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns false until markEventHappened has stored true for the same key.
     */
    public static boolean hasEventHappened(String key) {
        return getPrefs().getBoolean("key_event_happened_" + key, false);
    }

    public static void markEventHappened(String key) {
        getPrefs().edit().putBoolean("key_event_happened_" + key, true).apply();
    }
}
