package app.login.support.callback

/** A callback with no arguments. */
typealias VoidCallback = () -> Unit
