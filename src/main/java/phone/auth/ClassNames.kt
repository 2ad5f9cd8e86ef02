package phone.auth

/**
 * The receiver's class name, used as a log tag.
 */
fun Any.simpleClassName(): String = javaClass.simpleName
