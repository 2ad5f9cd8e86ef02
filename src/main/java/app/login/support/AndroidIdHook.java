package app.login.support;

import android.content.ContentResolver;
import android.provider.Settings;
import android.text.TextUtils;

import com.quarolia.resources.App;
import com.quarolia.zsdd.base.config.AppSpConfig;
import com.mellalin.base.utils.log.LogHelper;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Proxy;
import me.ele.lancet.base.annotations.TargetClass;

/**
 * 拦截 Settings.Secure.getString，优先返回缓存的 androidId
 */
public final class AndroidIdHook {

    /**
     * Lancet sends every Settings.Secure.getString call in scope ALL to this method. Other keys
     * are read from the system. For the Android ID, with the flag off, or on any exception, it
     * returns an empty string.
     */
    @TargetClass(scope = Scope.ALL, value = "android.provider.Settings$Secure")
    @Proxy("getString")
    public static String getAndroidId3(ContentResolver receiver, String name) {
        if (!Settings.Secure.ANDROID_ID.equals(name)) {
            return Settings.Secure.getString(receiver, name);
        }
        try {
            if (AppSpConfig.Companion.getInstance(App.instance).isFlagEnabled()) {
                String androidId = AppSpConfig.Companion.getInstance(App.instance).getAndroidId();
                LogHelper.INSTANCE.i("AopHook", "androidId from sp is :" + androidId);
                // An empty cached id causes one system read, and the result is stored for later
                // calls.
                if (TextUtils.isEmpty(androidId)) {
                    androidId = Settings.Secure.getString(receiver, android.provider.Settings.Secure.ANDROID_ID);
                    AppSpConfig.Companion.getInstance(App.instance).setAndroidId(androidId);
                }
                return androidId;
            }
        } catch (Exception e) {
            LogHelper.INSTANCE.e("AopHook", "mwAndroidId error :", e);
        }
        return "";
    }

}
