/*
 * Injection hook that InjectableApplication.onCreate calls once on the app component.
 */
package com.quarolia.resources;

public interface Injector {
    void inject();
}
