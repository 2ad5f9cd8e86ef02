package phone.auth

/** The short class name of the receiver, used as a log tag. */
fun Any.simpleClassName(): String = javaClass.simpleName
