package analytics;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * State the report SDK shares: the app and its config (set by Tracker.init), the report host,
 * and the threads requests run on. start() switches uploads on.
 */
public final class SdkState {
    public static Application application;
    public static Context context;
    public static AppLogConfig config;
    public static String host = "";
    public static String deviceId;
    public static String jchannel;
    public static volatile boolean enabled;
    public static volatile boolean initialized;
    public static boolean realtimeBehavior;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Executor executor = Executors.newCachedThreadPool();

    /** Queues one event for the report_event table; a realtime event is uploaded at once. */
    public static void report(String key, Map<String, Object> params, boolean realtime) {
        ReportDispatcher.post(key, System.currentTimeMillis(), params);
        PrefStore.markEventHappened(key);
        if (realtime) {
            ReportDispatcher.scheduleUpload();
        }
    }

    /** Switches uploads on and sends what is stored. */
    public static void start() {
        context = application;
        initialized = true;
        enabled = true;
        ReportDispatcher.scheduleUpload();
    }

    public static void ensureInitialized() {
        if (application == null) {
            throw new IllegalStateException("Tracker.init has not run");
        }
    }

    public static boolean isLogEnabled() {
        return config != null && config.enableLog;
    }

    public static boolean isDebugEnabled() {
        return isLogEnabled();
    }

    public static String getJchannel() {
        return jchannel;
    }

    public static DeviceInfoProvider telephony() {
        return config.deviceIdProvider;
    }
}
