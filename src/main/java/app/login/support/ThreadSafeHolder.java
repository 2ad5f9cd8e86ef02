/*
 * ObjectPool subclass built with 2; lazyHolder gets its value from ListenerFactory.instance,
 * created once under a lock.
 */
package app.login.support;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import pool.ObjectPool;

public final class ThreadSafeHolder extends ObjectPool {

    public static final Lazy lazyHolder =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, ListenerFactory.instance);

    public ThreadSafeHolder() {
        super(2);
    }
}
