package app.login.support

import android.text.TextUtils
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import kotlinx.coroutines.internal.e_2

internal object PhoneLoginConstants {
    /**
     * Default lazy mode is synchronized, so each initializer runs once, on first access, even
     * across threads.
     */
    val lazyPhoneInfo = lazy(PhoneInfoInitializer)

    val lazySimInfo = lazy(SimInfoInitializer)

    val lazyNetInfo = lazy(NetInfoInitializer)

    val lazyDeviceInfo = lazy(DeviceInfoInitializer)

    val lazyAppInfo = lazy(AppInfoInitializer)

    val lazyTextResources = lazy(TextResourcesInitializer)

    val lazyColorResources = lazy(ColorResourcesInitializer)

    val lazyLayoutResources = lazy(LayoutResourcesInitializer)

    val lazyDrawableResources = lazy(DrawableResourcesInitializer)

    /**
     * Unlike the lazy values, sdkVersion and channel are read once when this object is first used;
     * later changes to params.ch are not seen.
     */
    val sdkVersion = android.os.Build.VERSION.SDK_INT.toString()

    val lazyLocale = lazy(LocaleInitializer)

    val lazyLanguage = lazy(LanguageInitializer)

    val appPlatform = "android"

    val lazyConfig = lazy(ConfigInitializer)

    val lazyTimeout = lazy(TimeoutInitializer)

    val lazyRetry = lazy(RetryInitializer)

    val channel = PhoneLoginHelper.params.ch

    fun getCurrentLanguage() =
        e_2.x(R.string.pl_current_language).let { currentLanguage ->
            e_2.c.firstOrNull {
                // Matches element 1 plus element 2 against the pl_current_language string. If no
                // entry matches, the result is "English".
                TextUtils.equals(
                    it[1] + it[2],
                    currentLanguage
                )
            }?.run {
                // An entry with "pt" and "BR" gives "pt-BR"; if element 2 is empty, element 1 is
                // returned alone.
                if (TextUtils.isEmpty(this[2])) this[1] else this[1] + "-" + this[2]
            }
        } ?: "English"
}
