package flags

/**
 * Build flags of the base layer. This is a release build: screens and dialogs stay secure.
 */
object BuildFlags {
    @JvmField
    val isDebug = false

    @JvmField
    val allowScreenshots = isDebug
}
