/*
 * Reads and writes encrypted string settings in the vkeyid_settings preference file. writeSetting
 * encrypts a value with CryptoUtil's key and saves it through PrefsStore, and readSetting loads
 * the stored text and decrypts it with the same key. Both methods are synchronized on the class
 * and swallow failures, giving a null result or a skipped write.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import crypto.CryptoUtil;

import text.TextChecks;

import java.util.HashMap;

public final class VKeyIdStorage {
    public static synchronized String readSetting(Context ctx, String key) {
        if (null != ctx // context的null判断下
            && !TextChecks.isEmpty("vkeyid_settings") && !TextChecks.isEmpty(key)) {
            try {

                SharedPreferences preferences = ctx.getSharedPreferences("vkeyid_settings", 0);
                String encode = preferences.getString(key, "");

                // A missing key reads as "" and returns null here, so an absent setting and a
                // failed read look the same to callers.
                if (TextChecks.isEmpty(encode)) {

                    return null;
                }
                return CryptoUtil.decrypt(CryptoUtil.getKey(), encode);
            } catch (Throwable e) {
            }
        }
        return null;
    }

    public static synchronized void writeSetting(Context ctx, String key, String value) {
        if (!TextChecks.isEmpty("vkeyid_settings") && !TextChecks.isEmpty(key) && null != ctx) {
            try {
                String encode = CryptoUtil.encrypt(CryptoUtil.getKey(), value);


                HashMap<String, String> pairs = new HashMap<String, String>();
                pairs.put(key, encode);
                PrefsStore.save(ctx, "vkeyid_settings", pairs);
            } catch (Throwable e) {

            }
        }
    }
}
