/*
 * Reads the secure setting that lists enabled accessibility services and logs the setting key
 * first. Any exception is logged and turned into an empty string, so callers only ever get the
 * stored value, null, or "".
 */
package analytics;

import android.content.ContentResolver;
import android.provider.Settings;

import com.mellalin.base.utils.log.LogHelper;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Proxy;
import me.ele.lancet.base.annotations.TargetClass;

public final class AccessibilityHook {
    @TargetClass(value = "android.provider.Settings$Secure", scope = Scope.ALL)
    @Proxy("getString")
    public static String getEnabledAccessibilityServices(ContentResolver contentResolver) {
        try {
            LogHelper.INSTANCE.i("AopHook", "getString name is :" + Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            // Settings.Secure.getString returns null when the setting has never been written, so
            // callers must handle null as well as "".
            return Settings.Secure.getString(contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        } catch (Exception e) {
            LogHelper.INSTANCE.e("AopHook", "mwAndroidId error :", e);
            // An empty result splits into no entries in AccessibilityServices, so a failed read
            // looks the same as having no enabled services.
            return "";
        }
    }
}
