/*
 * Keeps the OAID string in the "sub_sp" preferences file through one shared instance, which is
 * created on first access.
 */
package com.base.subscribe.sp

internal class SubSharePrefs : BaseSharePrefs() {

    companion object {
        private const val SP_NAME = "sub_sp"
        private const val KEY_OAID = "setAppOaId"

        val lazyHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SubSharePrefs() }
    }

    override fun getSPName(): String {
        return SP_NAME
    }

    fun getOAId(): String {
        return getString(KEY_OAID, "")
    }

    fun saveOAId(oaid: String?) {
        // A null id is ignored, so any value saved earlier stays in place.
        oaid?.let { putString(KEY_OAID, it) }
    }
}
