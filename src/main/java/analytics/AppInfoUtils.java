/*
 * Static helpers for app and device metadata: getChannel reads the build channel from manifest
 * meta-data once and caches it in a static field, getNetworkType asks TelephonyManager for the
 * data network type only when phone-state permission is granted, and jsonToMap flattens one
 * JSONObject level into a HashMap.
 */
package analytics;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class AppInfoUtils {
    public static String cachedValue;
    public static String channel = "";
    public static Boolean debugOverride;

    public static String getChannel(Context context) {
        // An empty channel means not yet resolved; if the meta-data bundle is null it stays empty,
        // so the package lookup runs again on the next call.
        if (TextUtils.isEmpty(channel)) {
            try {
                BaseBundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                if (metaData != null) {
                    // Bundle.getString returns the default "unknown" when the key is absent.
                    channel = metaData.getString("app.build.channel", "unknown");
                    SdkState.isDebugEnabled();
                }
            } catch (PackageManager.NameNotFoundException e) {
                channel = "unknown";
            }
        }
        return channel;
    }

    public static int getNetworkType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null
                && context.checkPermission(Manifest.permission.READ_PHONE_STATE, Process.myPid(), Process.myUid()) == 0) {
            // Uses getDataNetworkType on API level 24 and up and the older getNetworkType below
            // it; a result of 0 from checkPermission means granted.
            return Build.VERSION.SDK_INT >= 0x18 ? telephonyManager.getDataNetworkType() : telephonyManager.getNetworkType();
        }
        return TelephonyManager.NETWORK_TYPE_UNKNOWN;
    }

    public static long lastFlushTime = -1L;
    public static Boolean enableLogOverride;
    public static Boolean isHarmonyOs;

    public static HashMap<String, Object> jsonToMap(JSONObject json) {
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // opt keeps nested JSONObject, JSONArray and JSONObject.NULL values as they are, so
            // only the top level becomes map entries; an empty object gives an empty map.
            map.put(key, json.opt(key));
        }
        return map;
    }
}
