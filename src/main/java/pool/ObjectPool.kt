/*
 * An abstract base whose storage depends on the constructor: the list constructor keeps values
 * under type 0, type 2 opens a private SharedPreferences file, and any other type starts an empty
 * ArrayDeque used as a pool of PoolItem objects. obtain falls back to the subclass's create() when
 * the pool is empty.
 */
package pool

import com.callaren.phonelogin.PhoneLoginHelper
import entry.ValueEntry
import item.PoolItem
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Queue

internal abstract class ObjectPool : ValueSource {
    val type: Int
    val storage: Any

    constructor(values: List<Any>) {
        this.type = 0
        this.storage = values
    }

    constructor(type: Int) {
        this.type = type
        this.storage =
            if (type == 2) {
                PhoneLoginHelper.application.getSharedPreferences("sp_phone_login_device_uuid", 0)
            } else {
                ArrayDeque<PoolItem>(20)
            }
    }

    /**
     * Only the list constructor gives list storage for this cast and the one in isBlank. Blank
     * means no values, or a single value whose isConstant() is true.
     */
    override val values: List<Any>
        get() = storage as List<Any>

    override val isBlank: Boolean
        get() {
            val values = storage as List<*>
            return values.isEmpty() || values.size == 1 && (values[0] as ValueEntry).isConstant()
        }

    fun obtain(): PoolItem =
        (storage as Queue<PoolItem>).poll() ?: create()

    fun recycle(item: PoolItem) {
        val pool = storage as Queue<PoolItem>
        // The pool keeps at most 20 items; any item recycled beyond that is dropped.
        if (pool.size < 20) pool.offer(item)
    }

    override fun toString(): String =
        when (type) {
            0 -> {
                // Gives "values=[a, b]" for two values and an empty string when there are none.
                buildString {
                    val values = values
                    if (values.isNotEmpty()) {
                        append("values=")
                        append(Arrays.toString(values.toTypedArray<Any>()))
                    }
                }
            }

            else -> super.toString()
        }

    protected abstract fun create(): PoolItem
}
