package analytics;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.lang.reflect.Method;

/** OS / process introspection helpers. */
public final class SystemUtils {

    /**
     * Cached after the first lookup. An empty or null result is looked up again on the next call.
     */
    public static String processName;

    /**
     * Determines whether the current OS process is the app's main process, or the named
     * sub-process when a suffix is given. Returns {@code true} when the process name is unknown
     * or does not belong to the package.
     *
     * @param suffix process name part after {@code ':'}, or {@code null} for the main process
     */
    public static boolean isMainProcess(Context context, String suffix) {
        if (TextUtils.isEmpty(processName)) {
            // API 28 and later have a public getter. Older versions use the hidden ActivityThread
            // through reflection, and fall back to the package name if that fails.
            if (Build.VERSION.SDK_INT >= 28) {
                processName = Application.getProcessName();
            } else {
                try {
                    Class<?> activityThread = Class.forName("android.app.ActivityThread");
                    processName = (String) activityThread
                            .getDeclaredMethod("currentProcessName")
                            .invoke(null);
                } catch (Exception e) {
                    processName = context.getPackageName();
                }
            }
        }
        String current = processName;
        String packageName = context.getPackageName();
        // An unknown process name, or one not starting with the package name, counts as a match,
        // so callers act rather than skip.
        if (TextUtils.isEmpty(current) || !current.startsWith(packageName)) {
            return true;
        }
        // For example, package "p.q" with suffix "push" matches only "p.q:push", and with a null
        // suffix only "p.q" itself.
        if (suffix == null) return packageName.equals(current);
        return (packageName + ":" + suffix).equals(current);
    }

    /** Reads a stream into a String until the end of the stream. */
    public static String readStream(BufferedInputStream stream) {
        byte[] buffer = new byte[512];
        StringBuilder builder = new StringBuilder();
        try {
            int read;
            // The loop continues until a read reports the end of the stream. Short reads do not
            // end the loop.
            do {
                read = stream.read(buffer);
                if (read > 0) builder.append(new String(buffer, 0, read));
            } while (read != -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /** Reads an Android system property by key. Returns {@code null} if unavailable. */
    public static String getSystemProperty(String key) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method getter = cls.getMethod("get", String.class);
            Object result = getter.invoke(null, key);
            // A missing key yields whatever the property getter returns. Null comes back only on a
            // reflection failure or a null result.
            return result != null ? (String) result : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static Boolean rootCheckCache;

    /** Detects whether the device is rooted by probing common SU binary paths. */
    public static boolean isRooted() {
        String[] knownPaths = {
            "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su"
        };
        // Only existence is tested. The first listed path found returns true.
        for (String path : knownPaths) {
            if (new File(path).exists()) return true;
        }
        return false;
    }
}
