/*
 * Supplies device identifiers for the analytics interface. Each call passes the app held by the
 * given AppInitializer to DeviceUtils, and nothing is cached here.
 */
package com.quarolia.resources;

import device.DeviceUtils;

public final class DeviceInfoProvider implements analytics.DeviceInfoProvider {

    public final AppInitializer component;

    public DeviceInfoProvider(AppInitializer component) {
        this.component = component;
    }

    @Override
    public final String getAndroidId() {
        return DeviceUtils.getAndroidId(component.app);
    }

    @Override
    public final String getNetworkOperator() {
        return DeviceUtils.getNetworkOperator(component.app);
    }
}
