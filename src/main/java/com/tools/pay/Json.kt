/*
 * Gives the pay package one shared Gson from GsonSingleton and builds JSON request bodies from
 * parameter maps, sent as UTF-8 JSON.
 */
package com.tools.pay

import com.google.gson.Gson
import com.mellalin.base.utils.GsonSingleton
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

internal object GsonProvider {
    fun gson(): Gson = GsonSingleton.gson
}

internal val GSON: Gson
    get() = GsonProvider.gson()

internal fun jsonRequestBody(params: Map<String, Any?>): RequestBody =
    GSON.toJson(params).toRequestBody("application/json; charset=utf-8".toMediaType())
