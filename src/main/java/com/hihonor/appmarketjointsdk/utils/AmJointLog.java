/*
 * Static logging helper with five priorities, each callable with the default tag or with a tag the
 * caller gives. Every call funnels into print, which prefixes the tag, joins the message parts and
 * looks up the caller's file and line from the current stack. Only debug messages are gated, by
 * OPEN_LOG. That flag is set once at class load from a system property and is recomputed whenever
 * enable is called.
 */
package com.hihonor.appmarketjointsdk.utils;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import java.lang.reflect.Method;

@Keep
public class AmJointLog {
    private static final String SPACE_9 = "";
    private static final String TAG = "HonorAmJoint";
    // 开发者模式, 由系统属性开启日志
    private static final boolean isDevelop;
    /**
     * Switch set through enable. It starts false, so without the system property debug messages
     * stay off until enable(true) is called.
     */
    private static boolean LOG_ENABLE = false;
    /**
     * Cached debug gate read by d, equal to LOG_ENABLE OR isDevelop. Once the system property is
     * true, enable(false) cannot turn debug messages off.
     */
    private static boolean OPEN_LOG;

    static {
        boolean enb = false;
        String key = "debug.amjonit.log.enable";
        // SystemProperties is a hidden platform class, so it is reached through reflection. Any
        // failure, such as a missing class or method, leaves enb false. Boolean.parseBoolean is
        // true only for the text true in any letter case, so any other value, or "null" from a
        // null result, gives false.
        try {
            Class<?> sp = Class.forName("android.os.SystemProperties");
            Method gets = sp.getMethod("get", String.class);
            Object ret = gets.invoke(sp, key);
            enb = Boolean.parseBoolean(String.valueOf(ret));
        } catch (Throwable ignored) {
        }
        isDevelop = enb;
        OPEN_LOG = LOG_ENABLE || isDevelop;
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void i(String tag, String msg) {
        print(tag, Log.INFO, msg);
    }

    public static void v(String tag, String msg) {
        print(tag, Log.VERBOSE, msg);
    }

    public static void d(String tag, String msg) {
        if (OPEN_LOG) {
            print(tag, Log.DEBUG, msg);
        }
    }

    public static void e(String tag, String msg) {
        print(tag, Log.ERROR, msg);
    }

    public static void w(String tag, String msg) {
        w(tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        // The throwable's message is appended with no separator. For example, msg "load failed: "
        // and message "timeout" give "load failed: timeout". A null message appends the text null.
        if (null != tr) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(msg).append(tr.getMessage());
            msg = stringBuilder.toString();
        }
        print(tag, Log.WARN, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        if (null != t) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(msg).append(t.getMessage());
            msg = stringBuilder.toString();
        }
        print(tag, Log.ERROR, msg);
    }

    /**
     * The builder starts from an empty message, so the result is just t.getMessage(), or an empty
     * string when t is null.
     */
    public static void e(String tag, Throwable t) {
        String msg = "";
        if (null != t) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(msg).append(t.getMessage());
            msg = stringBuilder.toString();
        }
        print(tag, Log.ERROR, msg);
    }

    public static void w(String tag, Throwable t) {
        String msg = "";
        if (null != t) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(msg).append(t.getMessage());
            msg = stringBuilder.toString();
        }
        print(tag, Log.WARN, msg);
    }

    /**
     * 是否开启日志
     *
     * @param enable 日志开关
     */
    public static void enable(Boolean enable) {
        // Unboxing means a null argument throws NullPointerException. OPEN_LOG is a cached value
        // rather than one computed per call, so it must be recomputed here.
        AmJointLog.LOG_ENABLE = enable;
        OPEN_LOG = LOG_ENABLE || isDevelop;
    }

    private static void print(String tag, int priority, String... strings) {
        // A tag that lacks the base tag gets it as a prefix, so "net" becomes "HonorAmJoint-net".
        // The default tag already contains it and stays unchanged.
        if (!tag.contains(TAG)) {
            tag = TAG + "-" + tag;
        }
        StringBuilder s = new StringBuilder();
        // Parts are joined with ", " and no trailing separator, so {"a", "b"} gives "a, b" and a
        // single part is used as is.
        for (int i = 0, len = strings.length; i < len; i++) {
            s.append(strings[i]);
            if (i == len - 1) {
                continue;
            }
            s.append(", ");
        }
        // The lookup uses the prefixed tag, so it matches only stack frames whose class name
        // contains that full prefixed text.
        String msgPod = getPosition(tag);
        if (TextUtils.isEmpty(msgPod)) {
            StringBuilder msg = new StringBuilder();
            if (!TextUtils.isEmpty(tag)) {
                if (!TextUtils.isEmpty(s.toString())) {
                    msg.append(s);
                }
            } else {
                msg.append(s);
            }
        } else {
            getStartLine(msgPod);
        }
    }

    private static String getStartLine(String msg) {
        return msg;
    }

    private static String getPosition(String tag) {
        StackTraceElement stack = getTargetStack(tag);
        if (stack == null) {
            return null;
        }
        // Formats the frame as "(File.java:42)". When no frame matches, null is returned instead.
        String linePod = "(" + stack.getFileName() + ":" + stack.getLineNumber() + ")";
        return linePod;
    }

    private static StackTraceElement getTargetStack(String tag) {
        // Scans the current thread's frames from the innermost outward. It returns the first frame
        // whose class name contains tag as a substring, or null if none does.
        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        for (StackTraceElement item : stacks) {
            if (item.getClassName().contains(tag)) {
                return item;
            }
        }
        return null;
    }
}
