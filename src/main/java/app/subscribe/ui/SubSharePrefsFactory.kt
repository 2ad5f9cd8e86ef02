package app.subscribe.ui

import com.base.subscribe.sp.SubSharePrefs

/**
 * Returns a new SubSharePrefs on every call.
 */
object SubSharePrefsFactory : () -> SubSharePrefs {
    override fun invoke() = SubSharePrefs()
}
