/*
 * ThreadLocal that gives each thread its own empty HashMap on first get.
 */
package app.subscribe.ui;

import java.util.HashMap;

public final class ThreadLocalHashMap extends ThreadLocal {
    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        return new HashMap();
    }
}
