package app.subscribe.ui

/**
 * Equality uses class and creation time in milliseconds, so two same-class instances created
 * within one millisecond compare equal.
 */
abstract class TimestampedAction {
    val createdAt: Long = System.currentTimeMillis()

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as TimestampedAction
        return (createdAt == other.createdAt)
    }

    final override fun hashCode(): Int {
        return createdAt.hashCode()
    }
}
