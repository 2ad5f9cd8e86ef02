/*
 * Source of the Android ID and network operator string; either may be null.
 */
package analytics;

import androidx.annotation.Nullable;

public interface DeviceInfoProvider {

    @Nullable
    String getAndroidId();

    @Nullable
    String getNetworkOperator();
}
