/*
 * Appends a query string of device, app, install and environment details to a given URL. Costly
 * lookups are cached in static fields after the first call: the hashed device codes here, and the
 * install time, installer, OS brand flag, platform version, root flag and accessibility flag in
 * other classes. String values are URI-encoded, other values are appended as their text, and the
 * HashMap gives no fixed parameter order.
 */
package analytics;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import device.DeviceInfo;
import device.InstallSource;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class ReportParams {
    /**
     * Cached hash of the Android id, reused while it is non-empty.
     */
    public static String deviceCode;
    /**
     * Cached hash of SdkState.deviceId, filled only when that id is present.
     */
    public static String otherCode;

    public static String buildUrl(Context context, String baseUrl) {
        StringBuilder url = new StringBuilder(baseUrl);
        // Picks the separator so existing query parameters are kept, e.g. "u?x=1" gets "&" and "u"
        // gets "?".
        if (baseUrl.contains("?")) {
            url.append("&");
        } else {
            url.append("?");
        }
        Map<String, Object> params = new HashMap<>();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        params.put("w", metrics.widthPixels);
        params.put("h", metrics.heightPixels);
        params.put("model", Build.MODEL);
        params.put("manu", Build.MANUFACTURER);
        params.put("brand", Build.BRAND);
        params.put("sysv", Build.VERSION.SDK_INT);
        params.put("local", Locale.getDefault().getCountry());
        params.put("opcode", SdkState.telephony().getNetworkOperator());
        params.put("net", AppInfoUtils.getNetworkType(context));
        params.put("sdkna", "4.0.8");
        params.put("appv", DeviceInfo.getVersionCode(context));
        params.put("appvn", DeviceInfo.getVersionName(context));
        params.put("app", context.getPackageName());
        params.put("anid", "");
        params.put("oaid", "");
        String aCode;
        // Recomputed while the cached value is null or empty.
        if (TextUtils.isEmpty(deviceCode)) {
            deviceCode = DeviceInfo.hashId(SdkState.telephony().getAndroidId());
        }
        aCode = deviceCode;
        params.put("a_code", aCode);
        String oCode = "";
        String deviceId = SdkState.deviceId;
        // With no device id, o_code is sent empty and otherCode stays unset.
        if (!TextUtils.isEmpty(deviceId)) {
            if (TextUtils.isEmpty(otherCode)) {
                otherCode = DeviceInfo.hashId(deviceId);
            }
            oCode = otherCode;
        }
        params.put("o_code", oCode);
        params.put("tk", SdkState.config != null ? SdkState.config.appId : "");
        params.put("plat", "android");
        params.put("channel", AppInfoUtils.getChannel(context));
        long firstInstallTime = AppInfoUtils.lastFlushTime;
        // A value of -1 or less means not yet looked up; a missing package caches 0 so the lookup
        // is not repeated.
        if (firstInstallTime <= -1L) {
            try {
                AppInfoUtils.lastFlushTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            } catch (PackageManager.NameNotFoundException e) {
                AppInfoUtils.lastFlushTime = 0L;
            }
            firstInstallTime = AppInfoUtils.lastFlushTime;
        }
        params.put("fis", firstInstallTime);
        String installer = InstallSource.installerPackage;
        // null means not yet looked up; a failed or null lookup stores an empty string so it is
        // resolved only once.
        if (installer == null) {
            try {
                InstallSource.installerPackage = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            } catch (Exception ignored) {
            }
            if (InstallSource.installerPackage == null) {
                InstallSource.installerPackage = "";
            }
            installer = InstallSource.installerPackage;
        }
        params.put("installer", installer);
        params.put("ts", System.currentTimeMillis());
        // A vendor build class is probed by reflection once, and any failure caches false.
        if (AppInfoUtils.isHarmonyOs == null) {
            try {
                Class buildEx = Class.forName("com.huawei.system.BuildEx");
                Object osBrand = buildEx.getMethod("getOsBrand").invoke(buildEx);
                AppInfoUtils.isHarmonyOs = osBrand != null && "Harmony".equalsIgnoreCase(osBrand.toString());
            } catch (Throwable e) {
                AppInfoUtils.isHarmonyOs = Boolean.FALSE;
            }
        }
        // The platform version property is read only when the brand check matched, and is cached
        // as an empty string on failure.
        if (AppInfoUtils.isHarmonyOs) {
            if (AppInfoUtils.cachedValue == null) {
                String version;
                try {
                    Class systemProperties = Class.forName("android.os.SystemProperties");
                    version = (String) systemProperties.getDeclaredMethod("get", String.class).invoke(systemProperties, "hw_sc.build.platform.version");
                    if (TextUtils.isEmpty(version)) {
                        version = "";
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    version = "";
                }
                AppInfoUtils.cachedValue = version;
            }
            params.put("harmony_os_vc", AppInfoUtils.cachedValue);
        }
        // Campaign fields are added only when an init config is stored, with missing fields sent
        // as empty strings.
        PromotionInfo promotion = PrefStore.getInitConfig();
        if (promotion != null) {
            params.put("cid", TextUtils.isEmpty(promotion.channel) ? "" : promotion.channel);
            params.put("ad_cpid", TextUtils.isEmpty(promotion.cpid) ? "" : promotion.cpid);
            params.put("ad_aid", TextUtils.isEmpty(promotion.aid) ? "" : promotion.aid);
            params.put("ad_cid", TextUtils.isEmpty(promotion.creativeId) ? "" : promotion.creativeId);
        }
        if (!TextUtils.isEmpty(null)) {
            params.put("accessToken", null);
        }
        Boolean cachedRooted = SystemUtils.rootCheckCache;
        boolean rooted;
        // The root result is cached; ro.secure "0" counts as rooted without calling isRooted.
        if (cachedRooted != null) {
            rooted = cachedRooted;
        } else {
            String secure = SystemUtils.getSystemProperty("ro.secure");
            rooted = "0".equals(secure) || SystemUtils.isRooted();
            SystemUtils.rootCheckCache = rooted;
        }
        params.put("root", rooted);
        params.put("vpn", NetworkUtils.isVpnNetwork(SdkState.application));
        params.put("vpn2", NetworkUtils.isVpnInterfaceActive());
        // Reads the adb setting with a default of 0, so an absent value reports false.
        params.put("adb", Settings.Secure.getInt(SdkState.application.getContentResolver(), "adb_enabled", 0) != 0);
        Application application = SdkState.application;
        Boolean a11yEnabled = AccessibilityServices.cachedEnabled;
        if (a11yEnabled == null) {
            // True when any accessibility service is listed, cached after the first check.
            a11yEnabled = !AccessibilityServices.getAccessibilityServices(application).isEmpty();
            AccessibilityServices.cachedEnabled = a11yEnabled;
        }
        params.put("a11y", a11yEnabled.booleanValue());
        if (!TextUtils.isEmpty(null)) {
            params.put("userId", null);
        }
        String channel = SdkState.getJchannel();
        if (!TextUtils.isEmpty(channel)) {
            params.put("jchannel", channel);
        }
        // Each entry appends key=value&, with strings URI-encoded and other values appended via
        // their string form.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            url.append(entry.getKey());
            url.append("=");
            Object value = entry.getValue();
            if (value instanceof String) {
                value = Uri.encode((String) value);
            }
            url.append(value);
            url.append("&");
        }
        // The map always holds many entries, so this always removes the trailing "&" left by the
        // last one.
        url.deleteCharAt(url.length() - 1);
        return url.toString();
    }
}
