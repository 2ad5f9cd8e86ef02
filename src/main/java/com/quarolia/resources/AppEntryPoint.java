package com.quarolia.resources;

import components.InjectedComponent;
import entrypoints.ComponentEntryPoints;
import network.NetworkComponent;

/**
 * Application-level interfaces. Injector supplies the inject() called from InjectableApplication.
 */
public abstract class AppEntryPoint implements Injector, NetworkComponent, ComponentEntryPoints.SingletonEntryPoint,
        dagger.hilt.android.internal.managers.c_2.a_2, InjectedComponent {
}
