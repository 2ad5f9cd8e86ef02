/*
 * Builds a list of enabled accessibility service entries. It checks the global accessibility
 * switch, reads the colon-separated service setting through AccessibilityHook, and splits that
 * string into one list element per entry.
 */
package analytics;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;

public final class AccessibilityServices {
    public static Boolean cachedEnabled;

    /**
     * Returns an empty list when accessibility is off, the setting is null, or any exception is
     * thrown. Otherwise it returns one element per colon-separated piece; for example,
     * "a/.S1:b/.S2" gives ["a/.S1", "b/.S2"].
     */
    public static ArrayList getAccessibilityServices(Context context) {
        ArrayList accArray = new ArrayList();
        try {
            // getInt without a default throws when the setting is missing; the catch below turns
            // that into an empty list.
            int accessibilityEnabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
            TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');
            // Only the exact value 1 counts as enabled; any other value skips the read.
            if (accessibilityEnabled == 1) {
                String enable = AccessibilityHook.getEnabledAccessibilityServices(context.getApplicationContext().getContentResolver());
                if (enable != null) {
                    mStringColonSplitter.setString(enable);
                    while (mStringColonSplitter.hasNext()) {
                        accArray.add(mStringColonSplitter.next());
                    }
                }
            }
        } catch (Exception e) {
            // 读取失败时返回空列表
        }
        return accArray;
    }
}
