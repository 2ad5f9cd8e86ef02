package app.subscribe.ui

import kotlin.jvm.internal.Lambda

/**
 * Mutable container for an optional block, suspend block and fallback; all three start as null.
 */
class LambdaHolder {
    var block: Lambda<*>? = null

    // holds a suspend lambda
    var suspendBlock: Function<*>? = null

    var fallback: Lambda<*>? = null
}
