/*
 * Reads device and package facts for reports, returning "" or 0 when a value can't be read instead
 * of throwing. collect stores the Android id in SdkState before running its callback, so the
 * callback can rely on it being set.
 */
package device;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.math.BigInteger;
import java.security.MessageDigest;

import analytics.SdkState;

/** Device and app facts sent with reports. */
public final class DeviceInfo {

    /** Takes the device id (the Android id) for o_code, then runs onReady. */
    public static void collect(Application app, Runnable onReady) {
        // The id is set before onReady runs; code in the callback reads a filled-in deviceId.
        SdkState.deviceId = getAndroidId(app);
        onReady.run();
    }

    public static String getAndroidId(Context context) {
        // Settings.Secure can return null here, which is turned into "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getNetworkOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service the result is "".
        return tm == null ? "" : tm.getNetworkOperator();
    }

    public static long getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // Falls back to 0 when the package can't be read.
        return info == null ? 0 : info.getLongVersionCode();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // A missing package or version name gives "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** MD5 of the id as 32 hex digits; "" for an empty id. */
    public static String hashId(String id) {
        // A null or empty id never reaches the digest.
        if (id == null || id.isEmpty()) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(id.getBytes("UTF-8"));
            // BigInteger with signum 1 reads the 16 bytes as a positive number, and %032x pads
            // with leading zeros. For example, a digest starting with byte 0x0a still gives 32
            // digits starting "0a".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Any digest or encoding failure gives "".
            return "";
        }
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 asks for the basic package info of this app's own package.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            // Any failure, such as the package not being found, gives null, which the getters turn
            // into their defaults.
            return null;
        }
    }
}
