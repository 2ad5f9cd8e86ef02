package netcallback

/** The app's hook into the common request parameters (OkHttpClientHelper.init). */
interface AndroidIdReader {
    fun getLanguage(): String

    fun getExtraParams(): Map<String, String>
}
