/*
 * Abstract app-level component type that declares no members of its own. It combines Injector,
 * NetworkComponent and the Hilt entry points for the fragment-context flag and the
 * retained-component builder.
 */
package com.quarolia.resources;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponent;
import network.NetworkComponent;

public abstract class AppEntryPoint implements Injector, NetworkComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {
}
