/*
 * Wraps the time-tick handler as a LiveData Observer. Equality and hash code follow the wrapped
 * handler, so two adapters around the same handler count as the same observer and removing one can
 * find the other.
 */
package com.quarolia.zsdd.home

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LifecycleObserverAdapter(private val function: HomeActivity.TimeTickHandler) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override val functionDelegate: Function<*>
        get() = function
}
