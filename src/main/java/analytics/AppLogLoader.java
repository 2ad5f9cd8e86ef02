/*
 * Decides whether and when to initialise the ByteDance AppLog SDK, using a config cached in
 * preferences under "key_applog_config" or fetched from the "/jinit" endpoint. isEnabled reads the
 * cached config, handleResponse caches and applies a fresh one, and both use the same "code"
 * rules: 1 starts AppLog with the returned key, 0 does nothing, and 2 leads to another request.
 * scheduleRetry spaces out attempts with a growing delay and stops after 200 attempts or once the
 * stored alive time is more than two days old. startAppLog is the only place that builds
 * InitConfig and calls AppLog.init.
 */
package analytics;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.applog.InitConfig;

import logging.AppLogger;
import opengl.uniform.AppLogLoadTask;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppLogLoader extends RetryReporter {

    /**
     * Built eagerly, so the constructor's class probes run when this class is loaded and set the
     * static flags read by isAppLogEnabled.
     */
    public static final AppLogLoader instance = new AppLogLoader();

    /** Whether AppLog module is present. */
    public static boolean appLogAvailable;
    /** Whether BDConvert module is present. */
    public static boolean convertAvailable;

    public AppLogLoader() {
        try {
            // Loading by name means a missing AppLog jar shows up as a caught Throwable here
            // instead of an error wherever AppLog is first used.
            Class.forName("com.bytedance.applog.AppLog");
            appLogAvailable = true;
        } catch (Throwable ignored) {
            appLogAvailable = false;
        }

        try {
            // Touching the singleton fails when BDConvert is not on the class path.
            BDConvert unused = BDConvert.INSTANCE;
            convertAvailable = true;
        } catch (Throwable e) {
            Log.getStackTraceString(e);
            convertAvailable = false;
        }
    }

    /** Return whether AppLog is both present and fully enabled. Warn about each unfulfilled condition. */
    public static boolean isAppLogEnabled(String tag) {
        if (!appLogAvailable) {
            AppLogger.warn(tag, "AppLog not implementation. ignore");
        }
        // A null SdkState.config counts as disabled, so AppLog never starts before the SDK config
        // is set.
        boolean enabled = (SdkState.config != null && SdkState.config.enableRetry);
        if (!enabled) {
            AppLogger.warn(tag, "AppLog not enable. ignore");
        }
        // Both warnings can fire on one call before this returns false.
        return appLogAvailable && enabled;
    }

    @Override
    public boolean isEnabled() {
        String stored = PrefStore.getPrefs().getString("key_applog_config", null);
        AppLogConfig existing = null;
        // A missing, empty or malformed cached string leaves existing null, and the method then
        // returns true.
        if (!TextUtils.isEmpty(stored)) {
            try {
                existing = AppLogConfig.parse(new JSONObject(stored));
            } catch (JSONException ignored) {}
        }

        if (existing == null) {
            SdkState.isLogEnabled();
            return true;
        }
        // Example: a cached {"code":1,"jappkey":"k"} starts AppLog with "k" and returns false. A
        // cached object without "code" parses to -1 and falls to default, which also returns
        // false.
        switch (existing.code) {
            case 1:
                SdkState.isLogEnabled();
                startAppLog(existing.appKey);
                return false;
            case 0:
                SdkState.isLogEnabled();
                return false;
            case 2:
                SdkState.isLogEnabled();
                return true;
            default:
                return false;
        }
    }

    @NonNull
    @Override
    public String getEventPath() {
        return SdkState.getBaseUrl() + "/jinit";
    }

    @NonNull
    @Override
    public String getEventKey() {
        return "AppLogLoader";
    }

    @Override
    public void scheduleRetry(boolean restored) {
        SharedPreferences prefs = PrefStore.getPrefs();
        long prevTime = prefs.getLong("key_event_time_AppLogLoader", 0);
        long aliveTime = PrefStore.getPrefs().getLong("key_event_time_xh_alive", 0);
        // Math.abs makes a clock set backwards count as well. 172,800,000 ms is 48 hours. The
        // check applies only when both timestamps have been stored, so a zero on either side skips
        // it.
        if (prevTime > 0 && aliveTime > 0
                && Math.abs(System.currentTimeMillis() - aliveTime) > 172_800_000L) {
            SdkState.isLogEnabled();
            return;
        }

        int attempt = PrefStore.getEventCount("AppLogLoader");
        // The count is kept per event key in PrefStore, so it carries over between app launches.
        if (attempt >= 200) {
            SdkState.isLogEnabled();
            return;
        }

        long interval = 0;
        if (!restored) {
            // Example: attempt 7 waits 10 s and attempt 25 waits 60 s. When restored is true the
            // interval stays 0 and the attempt is sent right away without posting.
            if (attempt < 3) interval = 1_000;
            else if (attempt < 5) interval = 3_000;
            else if (attempt < 10) interval = 10_000;
            else if (attempt < 20) interval = 15_000;
            else if (attempt < 30) interval = 60_000;
            else interval = 120_000;
        }
        SdkState.isLogEnabled();
        if (restored) {
            sendWithRetry(attempt);
        } else {
            mainHandler.postDelayed(new AppLogLoadTask(this, attempt), interval);
        }
    }

    /** Initialize the system AppLog SDK with the given app key and channel. */
    public void startAppLog(String appKey) {
        // Posted before any check, so the feed runs even when AppLog is missing, disabled or the
        // key is empty.
        SdkState.mainHandler.post(() -> AdSdkResetter.feed(SdkState.appContext));
        if (!isAppLogEnabled("AppLogLoader.startAppLog")) return;
        if (TextUtils.isEmpty(appKey)) { AppLogger.warnEmptyKey(); return; }

        String channel = SdkState.getCustomChannel();
        // A custom channel set in SdkState wins, and the package's channel is only the fallback.
        if (TextUtils.isEmpty(channel)) channel = AppInfoUtils.getChannel(SdkState.appContext);

        InitConfig config = new com.bytedance.applog.InitConfig(appKey, channel);
        config.setUriConfig(0);
        // IMEI, MAC and GAID collection are turned off, while ICCID, serial number and operator
        // info are turned on.
        config.setImeiEnable(false);
        config.setMacEnable(false);
        config.setIccIdEnabled(true);
        config.setSerialNumberEnable(true);
        config.setGaidEnabled(false);
        config.setOperatorInfoEnabled(true);
        config.setAutoTrackEnabled(false);
        config.enableDeferredALink();
        config.setLogEnable(SdkState.isLogEnabled());
        config.setEnablePlay(true);
        // A static AppLog setting, so it is applied before init.
        com.bytedance.applog.AppLog.setEncryptAndCompress(true);

        com.bytedance.applog.AppLog.init(SdkState.appContext, config);
        SdkState.logEvent("applog_init", null, false);
    }

    /** Parsed response of the AppLog config request. */
    public static final class AppLogConfig {
        public String appKey;
        /**
         * Defaults to -1 so that a missing "code" falls to the default branch of both switches.
         */
        public int code = -1;

        public static AppLogConfig parse(JSONObject json) {
            AppLogConfig cfg = new AppLogConfig();
            cfg.code = json.optInt("code", -1);
            // A JSON null or an absent key gives a null appKey, not the string "null".
            cfg.appKey = json.isNull("jappkey") ? null : json.optString("jappkey");
            return cfg;
        }
    }

    @Override
    public boolean handleResponse(@NonNull JSONObject json) {
        AppLogConfig config = AppLogConfig.parse(json);

        // The answer is cached before it is acted on, so the next isEnabled call applies the same
        // code without a request. Any failure while storing is swallowed.
        try {
            JSONObject prefConfig = new JSONObject();
            // JSONObject.put with a null value removes the key, so a null appKey is stored as an
            // absent "jappkey" and parses back to null.
            prefConfig.put("jappkey", config.appKey);
            prefConfig.put("code", config.code);
            PrefStore.getPrefs().edit().putString("key_applog_config", prefConfig.toString()).apply();
        } catch (Exception ignored) {}

        // Only code 2 returns false. Every other code, including unknown ones, returns true.
        switch (config.code) {
            case 1:
                startAppLog(config.appKey);
                break;
            case 0:
                break;
            case 2:
                return false;
            default:
                break;
        }
        return true;
    }
}
