/*
 * Analytics entry point. The static init runs only in the main process. It stores the application
 * and config in SdkState, then runs one pass of device checks, each of which calls
 * SdkState.report: alive with optional Huawei attribution, model, debuggable build, debugger, USB
 * charging, root, Xposed, an emulator score, accessibility services, VPN, developer options and
 * adb. It then sends a heartbeat and starts SdkState. The singleton's instance methods read the
 * application and config that init stored. They route behavior events to a lazily created
 * background handler, plain events to SdkState.report, and payments to ReportDispatcher.
 */
package analytics;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import device.DeviceInfo;
import heartbeat.Heartbeat;
import logging.AppLogger;

/**
 * 行为分析
 */
public final class Tracker {

    /**
     * Each constant's name is written as the "paymentCurrency" attribute by onPaymentEvent.
     */
    public enum Currency {
        CNY, USD
    }

    /**
     * The singleton holds no fields of its own; all shared state lives in SdkState and the helper
     * classes.
     */
    public static final Tracker instance = new Tracker();

    /**
     * 初始化
     *
     * @param application Application
     * @param config      AppLogConfig
     */
    public static void init(@NonNull Application application, @NonNull AppLogConfig config) {
        // In other processes init stops before storing anything, so SdkState.application and
        // config stay unset there.
        if (!SystemUtils.isMainProcess(application, config.appName)) {
            return;
        }
        // These must be set before any report below, because SdkState.report and the task classes
        // read them.
        SdkState.application = application;
        SdkState.config = config;
        if (config.enableAutoTrack) {
            // With auto-track on, every init wipes all saved preferences. That happens before the
            // xh_alive time is stored below, so the new time survives.
            PrefStore.getPrefs().edit().clear().apply();
        }
        String manufacturer = Build.MANUFACTURER;
        Map<String, Object> params = new HashMap<>();
        // Only on Huawei devices does init query the Huawei app-market content provider for this
        // package's install data.
        if (manufacturer.equalsIgnoreCase("huawei")) {
            Map<String, Object> referrerReportParams = new HashMap<>();
            try {
                Context context = SdkState.application;
                String trackId;
                String referrer;
                String installTime;
                String downloadTime;
                String enterAgTime;
                ContentResolver contentResolver = context.getContentResolver();
                // The package name is passed as the selection arguments with a null selection
                // string.
                String[] selectionArgs = new String[]{context.getPackageName()};
                Uri uri = Uri.parse("content://com.huawei.appmarket.commondata/item/5");
                try (Cursor cursor = contentResolver.query(uri, null, null, selectionArgs, null)) {
                    if (cursor != null) {
                        cursor.moveToFirst();
                        // Indices 1 to 5 are read, so at least six columns are required; with
                        // fewer, the map stays empty.
                        if (cursor.getColumnCount() > 5) {
                            enterAgTime = cursor.getString(1);
                            installTime = cursor.getString(2);
                            downloadTime = cursor.getString(3);
                            trackId = cursor.getString(4);
                            referrer = cursor.getString(5);
                            AppLogger.log("HuaweiAttribution enterAgTime =",
                                    enterAgTime, ", installTime =", installTime,
                                    ", downloadTime =", downloadTime,
                                    ", trackId =", trackId,
                                    ", referrer =", referrer);
                            referrerReportParams.put("enterAgTime", enterAgTime);
                            referrerReportParams.put("installTime", installTime);
                            referrerReportParams.put("downloadTime", downloadTime);
                            referrerReportParams.put("referrer", referrer);
                            referrerReportParams.put("trackId", trackId);
                        }
                    }
                }
            } catch (Exception e) {
                // Any query failure is only logged, and the attribution report below is skipped
                // because the map is empty.
                AppLogger.log("HuaweiAttribution query failed. exception =",
                        Log.getStackTraceString(e));
            }
            // Attribution is sent with realTime true and only when fields were read. The same
            // fields are also merged into the xh_alive parameters.
            if (!referrerReportParams.isEmpty()) {
                SdkState.report("huawei_attribution", referrerReportParams, true);
            }
            params.putAll(referrerReportParams);
        }
        // xh_alive is always reported; on non-Huawei devices its parameter map is empty.
        SdkState.report("xh_alive", params, false);
        PrefStore.setEventTime("xh_alive", System.currentTimeMillis());

        Map<String, Object> deviceParams = new HashMap<>();
        deviceParams.put("model", Build.MODEL); //手机型号
        deviceParams.put("manu", Build.MANUFACTURER); //手机制造商
        SdkState.report("xh_device", deviceParams, false);

        // FLAG_DEBUGGABLE is set for debuggable builds of this app.
        if ((SdkState.application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)
                != 0) {
            SdkState.report("xh_is_db_mode", null, false);
        }

        if (Debug.isDebuggerConnected()) {
            SdkState.report("xh_is_debugger_cond", null, false);
        }

        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Passing a null receiver returns the sticky battery intent without registering anything.
        Intent batteryStatus = SdkState.application.registerReceiver(null, ifilter);
        if (batteryStatus != null) {
            // The default -1 matches no plug type, so a missing extra never counts as USB
            // charging.
            int chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            //从USB获得的充电
            if (chargePlug == BatteryManager.BATTERY_PLUGGED_USB) {
                SdkState.report("xh_is_plugged_usb", null, false);
            }
        }

        String prop = SystemUtils.getSystemProperty("ro.secure");
        // Only a value of exactly "0" marks the device as insecure; a missing property counts as
        // secure. For example, "1" or null gives secure = true.
        boolean secure = prop == null || !"0".equals(prop);
        if (!secure || SystemUtils.isRooted()) {
            SdkState.report("xh_is_root", null, false);
        }

        // The exception is never thrown; it exists only to capture the current call stack. A frame
        // whose class name contains the Xposed bridge class marks the process as hooked.
        Exception exception = new Exception("gg");
        StackTraceElement[] trace = exception.getStackTrace();
        boolean findXp = false;
        for (StackTraceElement traceElement : trace) {
            if (traceElement.getClassName().contains("de.robv.android.xposed.XposedBridge")) {
                findXp = true;
                break;
            }
        }
        if (findXp) {
            SdkState.report("xh_is_xposed_ext", null, false);
        }

        Context context = SdkState.application;
        // The check reads SdkState.application, not the parameter, so the guard protects the
        // PackageManager calls below.
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        // 属性缺失记为可疑，命中特征则直接判定为模拟器
        boolean emulator = false;
        // Each missing property, missing hardware feature or failed shell read adds one. There are
        // seven properties, three features and one shell read, so the count can reach 11.
        int suspectCount = 0;
        // A definite emulator match breaks out of this labeled block and skips all remaining
        // checks, leaving suspectCount at its value so far.
        detect:
        {
            String hardware = SystemUtils.getSystemProperty("ro.hardware");
            // Each check has three states: 0 when the property is missing, which is suspect; 1 on
            // a match, which means emulator; and 2 when the property is present but does not
            // match, which adds nothing.
            int hardwareResult;
            if (hardware == null) {
                hardwareResult = 0;
            } else {
                // The hardware name must equal one of these names exactly, ignoring case; the
                // later properties use substring matches instead.
                switch (hardware.toLowerCase()) {
                    case "android_x86":
                    case "nox":
                    case "vbox86":
                    case "vbox":
                    case "ttvm":
                    case "intel":
                    case "cancro":
                        hardwareResult = 1;
                        break;
                    default:
                        hardwareResult = 2;
                        break;
                }
            }
            if (hardwareResult == 0) {
                suspectCount++;
            } else if (hardwareResult == 1) {
                emulator = true;
                break detect;
            }

            String flavor = SystemUtils.getSystemProperty("ro.build.flavor");
            int result;
            if (flavor == null) {
                result = 0;
            } else {
                flavor = flavor.toLowerCase();
                result = flavor.contains("vbox") || flavor.contains("sdk_gphone") ? 1 : 2;
            }
            if (result == 0) {
                suspectCount++;
            } else if (result == 1) {
                emulator = true;
                break detect;
            }

            String model = SystemUtils.getSystemProperty("ro.product.model");
            if (model == null) {
                result = 0;
            } else {
                model = model.toLowerCase();
                result = model.contains("google_sdk") || model.contains("emulator") ||
                        model.contains("android sdk built for x86") ? 1 : 2;
            }
            if (result == 0) {
                suspectCount++;
            } else if (result == 1) {
                emulator = true;
                break detect;
            }

            String productManufacturer = SystemUtils.getSystemProperty("ro.product.manufacturer");
            if (productManufacturer == null) {
                result = 0;
            } else {
                String s = productManufacturer.toLowerCase();
                result = s.contains("genymotion") || s.contains("netease") ? 1 : 2;
            }
            if (result == 0) {
                suspectCount++;
            } else if (result == 1) {
                emulator = true;
                break detect;
            }

            String board = SystemUtils.getSystemProperty("ro.product.board");
            if (board == null) {
                result = 0;
            } else {
                String s = board.toLowerCase();
                result = s.contains("android") || s.contains("goldfish") ? 1 : 2;
            }
            if (result == 0) {
                suspectCount++;
            } else if (result == 1) {
                emulator = true;
                break detect;
            }

            String platform = SystemUtils.getSystemProperty("ro.board.platform");
            if (platform == null) {
                result = 0;
            } else {
                String s = platform.toLowerCase();
                result = s.contains("android") ? 1 : 2;
            }
            if (result == 0) {
                suspectCount++;
            } else if (result == 1) {
                emulator = true;
                break detect;
            }

            String baseband = SystemUtils.getSystemProperty("gsm.version.baseband");
            if (baseband == null) {
                result = 0;
            } else {
                // Unlike the other properties, the baseband is not lowercased before the substring
                // check.
                result = baseband.contains("1.0.0.0") ? 1 : 2;
            }
            if (result == 0) {
                suspectCount++;
            } else if (result == 1) {
                emulator = true;
                break detect;
            }

            // Each missing hardware feature adds one suspect point but never proves an emulator by
            // itself.
            if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                suspectCount++;
            }

            if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                suspectCount++;
            }

            if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
                suspectCount++;
            }

            Process process = null;
            BufferedOutputStream bufferedOutputStream = null;
            BufferedInputStream bufferedInputStream = null;
            String res = null;
            try {
                // The command is sent to a shell. Stdin is then closed so the shell reaches end of
                // input and exits, which lets waitFor return before the output is read.
                process = Runtime.getRuntime().exec("sh");
                bufferedOutputStream = new BufferedOutputStream(process.getOutputStream());
                bufferedInputStream = new BufferedInputStream(process.getInputStream());

                bufferedOutputStream.write("cat /proc/self/cgroup".getBytes());
                bufferedOutputStream.write('\n');

                bufferedOutputStream.flush();
                bufferedOutputStream.close();
                process.waitFor();
                res = SystemUtils.readStream(bufferedInputStream);
            } catch (Exception e) {
                res = null;
            } finally {
                // These closes run on both paths; the output stream may already be closed from the
                // try block.
                if (bufferedOutputStream != null) {
                    try {
                        bufferedOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bufferedInputStream != null) {
                    try {
                        bufferedInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (process != null) {
                    process.destroy();
                }
            }
            // Only a failure to run or read counts as suspect; the cgroup output itself is never
            // inspected.
            boolean check = res != null;
            if (!check) {
                suspectCount++;
            }
        }

        // Emulator means a definite match or more than three suspect points. For example, a
        // missing ro.hardware plus no flash, camera or Bluetooth gives 4, so xh_is_emulator is
        // reported. Otherwise xh_maybe_emulator carries the count, even when it is 0.
        if (!emulator && suspectCount <= 3) {
            Map<String, Object> params1 = new HashMap<>();
            params1.put("suspectCount", suspectCount);
            SdkState.report("xh_maybe_emulator", params1, false);
        } else {
            SdkState.report("xh_is_emulator", null, false);
        }

        // The raw list is assigned to ArrayList<String> without a check; its elements come from
        // the string splitter.
        ArrayList<String> acbs = AccessibilityServices.getAccessibilityServices(SdkState.application);
        if (!acbs.isEmpty()) {
            Map<String, Object> accParams = new HashMap<>();
            // Entries are joined with a trailing comma; for example, ["a/.S1", "b/.S2"] becomes
            // "a/.S1,b/.S2,". The StringBuilder object itself is stored as the value.
            StringBuilder stringBuilder = new StringBuilder();
            for (String str : acbs) {
                stringBuilder.append(str).append(",");
            }
            accParams.put("acb_ss", stringBuilder);
            SdkState.report("xh_is_acb_enabled", accParams, false);
        }

        // Two separate VPN checks each send their own event, so both may fire.
        if (NetworkUtils.isVpnInterfaceActive()) {
            SdkState.report("xh_is_vpn2", null, false);
        }
        if (NetworkUtils.isVpnNetwork(SdkState.application)) {
            SdkState.report("xh_is_vpn", null, false);
        }

        // A setting that is missing reads as the default 0, meaning disabled, so no event is sent.
        boolean dbEnabled = Settings.Secure.getInt(SdkState.application.getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
        if (dbEnabled) {
            SdkState.report("xh_is_development_enabled", null, false);
        }
        boolean dbModeEnabled = Settings.Secure.getInt(SdkState.application.getContentResolver(),
                Settings.Global.ADB_ENABLED, 0) != 0;
        if (dbModeEnabled) {
            SdkState.report("xh_is_adb_enabled", null, false);
        }

        Heartbeat.report();

        // A null host is normalized to "" before it is stored in SdkState.host.
        String host = config.host;
        if (host == null) {
            host = "";
        }
        SdkState.host = host;
        // With no host, startup waits for DeviceInfo.collect, which is given SdkState::start as
        // its callback; with a host, SdkState starts at once.
        if (TextUtils.isEmpty(host)) {
            DeviceInfo.collect(application, SdkState::start);
        } else {
            SdkState.start();
        }
    }

    /**
     * 行为事件上报
     *
     * @param eventId    事件id
     * @param attributes 事件属性
     */
    public void onBehaviorEvent(@NonNull String eventId, @Nullable Map<String, Object> attributes) {
        // Before init, config is null, so the app name passed here is null.
        if (!SystemUtils.isMainProcess(SdkState.application,
                SdkState.config != null ? SdkState.config.appName : null)) {
            return;
        }
        // The timestamp is taken on the caller's thread, so it records when the event happened,
        // not when the background thread handles it.
        long currentTimeMillis = System.currentTimeMillis();
        // Locking the class means concurrent first calls create only one HandlerThread and
        // Handler.
        synchronized (BehaviorReportHandler.class) {
            if (BehaviorReportHandler.handler == null) {
                HandlerThread handlerThread = new HandlerThread("behavior_report");
                handlerThread.start();
                BehaviorReportHandler.handler = new Handler(handlerThread.getLooper());
            }
        }
        BehaviorReportHandler.handler.post(new BehaviorEventTask(eventId, currentTimeMillis, attributes));
        // This is a debounce: each event cancels any pending flush and schedules a new one for
        // 1000 ms later. A burst of events therefore flushes once, about a second after the last
        // one.
        if (SdkState.realtimeBehavior) {
            Handler handler = BehaviorReportHandler.handler;
            BehaviorFlushTask flushTask = BehaviorReportHandler.flushTask;
            handler.removeCallbacks(flushTask);
            BehaviorReportHandler.handler.postDelayed(flushTask, 1000L);
        }
    }

    /**
     * 上报方法
     *
     * @param eventId    事件id
     * @param attributes 事件属性
     * @param realTime   是否实时上报
     */
    public void onEvent(@NonNull final String eventId,
                        @Nullable final Map<String, Object> attributes,
                        boolean realTime) {
        if (!SystemUtils.isMainProcess(SdkState.application,
                SdkState.config != null ? SdkState.config.appName : null)) {
            return;
        }
        SdkState.report(eventId, attributes, realTime);
    }

    /**
     * 支付上报
     *
     * @param eventId    支付事件名称
     * @param amount     支付金额
     * @param currency   币种
     * @param attributes 其他与支付有关的上报
     */
    public void onPaymentEvent(@NonNull final String eventId, final double amount,
                               @NonNull final Currency currency, @Nullable Map<String, Object> attributes) {
        if (!SystemUtils.isMainProcess(SdkState.application,
                SdkState.config != null ? SdkState.config.appName : null)) {
            return;
        }
        // A null map is replaced with a new one. A non-null map is changed in place, so the
        // caller's map gains the payment keys.
        if (attributes == null) {
            attributes = new HashMap<>();
        }
        attributes.put("paymentAmount", amount);
        switch (currency) {
            case CNY:
                attributes.put("paymentCurrency", "CNY");
                break;
            case USD:
                attributes.put("paymentCurrency", "USD");
                break;
        }
        // Payment details go through ReportDispatcher with the current time. A separate xh_paid
        // event with no attributes then goes through SdkState.report.
        ReportDispatcher.post(eventId, System.currentTimeMillis(), attributes);
        SdkState.report("xh_paid", null, false);
    }

    /**
     * 上报方法
     *
     * @param eventId 事件id
     */
    public void onEvent(@NonNull String eventId) {
        // Shorthand for onEvent with no attributes and realTime false.
        onEvent(eventId, null, false);
    }

    /**
     * 上报方法
     *
     * @param eventId    事件id
     * @param attributes 事件属性
     */
    public void onEvent(@NonNull String eventId, @Nullable Map<String, Object> attributes) {
        // Shorthand for onEvent with realTime false.
        onEvent(eventId, attributes, false);
    }
}
