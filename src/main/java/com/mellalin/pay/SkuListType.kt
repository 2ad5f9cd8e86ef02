/*
 * Captures the generic type List<ProductSku> so Gson can deserialize JSON into it.
 */
package com.mellalin.pay

import com.google.gson.reflect.TypeToken
import model.ProductSku

class SkuListType : TypeToken<List<ProductSku>>()
