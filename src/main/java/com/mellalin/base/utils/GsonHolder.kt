/*
 * Supplies Gson instances: a ThreadLocal gives each thread its own Gson, while gsonLazy, using the
 * default synchronized lazy, keeps the instance of whichever thread reads it first.
 */
package com.mellalin.base.utils

import com.google.gson.Gson

object GsonHolder {
    /**
     * 每个线程各自持有一个 Gson 实例
     */
    val gsonThreadLocal = object : ThreadLocal<Gson?>() {
        override fun initialValue(): Gson? {
            return Gson()
        }
    }

    private class GsonProvider : () -> Gson {
        companion object{
            /**
             * 单例
             */
            val instance = GsonProvider()
        }

        override fun invoke(): Gson {
            // initialValue always builds a Gson, so get() is not null here.
            return gsonThreadLocal.get()!!
        }
    }

    val gsonLazy:Lazy<Gson> = lazy(GsonProvider.instance)
}
