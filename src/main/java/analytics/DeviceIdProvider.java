/*
 * DeviceInfoProvider that delegates both lookups to DeviceInfo using SdkState.context, so that
 * context must be set before either method is called.
 */
package analytics;

import androidx.annotation.Nullable;

import device.DeviceInfo;

public final class DeviceIdProvider implements DeviceInfoProvider {

    @Override
    @Nullable
    public final String getAndroidId() {
        return DeviceInfo.getAndroidId(SdkState.context);
    }

    @Override
    public final String getNetworkOperator() {
        return DeviceInfo.getNetworkOperator(SdkState.context);
    }
}
