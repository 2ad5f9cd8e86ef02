/*
 * Exposes one shared Gson, created by a per-thread initializer on whichever thread first reads
 * gson, then reused by every thread.
 */
package com.mellalin.base.utils

import com.google.gson.Gson

object GsonSingleton {
    private class GsonThreadLocal : ThreadLocal<Gson>() {
        override fun initialValue(): Gson {
            return Gson()
        }
    }
    private val gsonThreadLocal = GsonThreadLocal()
    val gson: Gson by lazy {
        gsonThreadLocal.get()
    }
}
