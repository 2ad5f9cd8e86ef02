package com.mellalin.base.network.exception

import java.io.IOException

/** An HTTP answer other than 200 from the app's servers; an IOException so OkHttp hands it to the caller. */
class StatusCodeException(val statusCode: Int) : IOException("HTTP $statusCode")
