/*
 * Gates all logging behind OPEN_LOG, which is true when enable(true) has been called or a system
 * property read at class load parses as true. Each d, i, v, w and e overload passes a priority and
 * message to print, and the one-argument forms use TAG as the tag. print returns at once while
 * logging is off. Otherwise it prefixes the tag, joins the message arguments and looks for the
 * caller's stack frame to build a "(File:line)" position.
 */
package com.hihonor.sdk.utils;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.lang.reflect.Method;
import java.util.Objects;

/**
 * local log control
 *
 */
@Keep
public class SdkLogUtil {
    private static final String TAG = "HonorAmJoint-SDK";
    private static final String SPACE_9 = "";
    private static boolean LOG_ENABLE;
    private static boolean isDevelop;
    private static boolean OPEN_LOG = false;

    /**
     * Unboxing a null argument throws NullPointerException. OPEN_LOG is recomputed so the property
     * switch can still keep logging on when this is false.
     */
    public static void enable(Boolean errInfo) {
        LOG_ENABLE = errInfo.booleanValue();
        OPEN_LOG = LOG_ENABLE || isDevelop;
    }

    public static void d(String tag, String msg) {
        print(tag, 3, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void i(String tag, String msg) {
        print(tag, 4, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void v(String tag, String msg) {
        print(tag, 2, msg);
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    private static String getStartLine(String format) {
        return format;
    }

    /**
     * Returns the first frame on the current thread's stack whose class name contains the given
     * text, or null if none matches.
     */
    private static StackTraceElement getTargetStack(String tag) {
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            if (element.getClassName().contains(tag)) {
                return element;
            }
        }
        return null;
    }

    private static String getPosition(String format) {
        StackTraceElement targetStackTraceElement = getTargetStack(format);
        if (targetStackTraceElement == null) {
            return null;
        }
        StringBuilder stringBuilderFormat = new StringBuilder();
        stringBuilderFormat.append("(").append(targetStackTraceElement.getFileName());
        stringBuilderFormat.append(":").append(targetStackTraceElement.getLineNumber());
        stringBuilderFormat.append(")");
        return stringBuilderFormat.toString();
    }

    private static void print(String lead, int platformPrio, String... argsCargs) {
        if (!OPEN_LOG) {
            return;
        }
        // A tag that already contains TAG is kept. Any other tag, such as PluginProxyService,
        // becomes TAG, a hyphen and that tag.
        String checked = lead.contains(TAG) ? lead : TAG + "-" + lead;
        StringBuilder stringBuilderParams = new StringBuilder();
        int argsLength = argsCargs.length;
        // Arguments are joined with ", " and no trailing separator. Example: "a" and "b" give "a,
        // b", and a single argument gives itself.
        for (int i10 = 0; i10 < argsLength; i10++) {
            stringBuilderParams.append(argsCargs[i10]);
            if (i10 == argsCargs.length - 1) {
                break;
            } else {
                stringBuilderParams.append(", ");
            }
        }
        String firstLine = getPosition(checked);
        if (!TextUtils.isEmpty(firstLine)) {
            getStartLine(firstLine);
        } else {
            StringBuilder stringBuilderFormat = new StringBuilder();
            if (!TextUtils.isEmpty(checked)) {
                if (!TextUtils.isEmpty(stringBuilderParams.toString())) {
                    stringBuilderFormat.append(stringBuilderParams);
                }
            } else {
                stringBuilderFormat.append(stringBuilderParams);
            }
        }
    }

    public static void w(String tag, String msg, Throwable errInfo) {
        // The throwable's message is appended with no separator, so "load failed: " plus "timeout"
        // gives "load failed: timeout".
        print(tag, 5, errInfo == null ? msg : (msg + errInfo.getMessage()));
    }

    public static void w(String tag, String msg) {
        w(tag, msg, (Throwable) null);
    }

    public static void e(String tag, String msg) {
        print(tag, 6, msg);
    }

    public static void e(String tag, Throwable errInfo) {
        // A null throwable yields an empty message rather than the text "null".
        print(tag, 6, errInfo == null ? "" : ("" + errInfo.getMessage()));
    }

    public static void e(String tag, String msg, Throwable errInfo) {
        print(tag, 6, errInfo == null ? msg : (msg + errInfo.getMessage()));
    }

    public static void w(String tag, Throwable errInfo) {
        print(tag, 5, errInfo == null ? "" : "" + errInfo.getMessage());
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    static {
        // Reads the system property by reflection. Any failure, such as the class being absent,
        // leaves debug false. A null result also parses as false, and only "true" in any letter
        // case enables logging.
        boolean debug = false;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            Object result = get.invoke(c, "debug.amjonit.log.enable");
            Objects.toString(result);
            debug = Boolean.parseBoolean((String) result);
        } catch (Throwable throwable) {
            // on exception, default debug not open
        }
        isDevelop = debug;
        // LOG_ENABLE is still false here unless enable has already run, so at class load OPEN_LOG
        // normally equals isDevelop.
        OPEN_LOG = LOG_ENABLE || isDevelop;
    }

}
