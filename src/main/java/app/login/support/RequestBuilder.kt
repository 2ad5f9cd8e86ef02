package app.login.support

/** A request to run off the main thread, with what to do with its result or its error. */
class RequestBuilder<T> {
    var request: (suspend () -> T)? = null
    var onSuccess: ((T?) -> Unit)? = null
    var onError: ((Throwable) -> Unit)? = null
}
