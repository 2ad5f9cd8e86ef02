/*
 * Mutable holder for the SDK's setup options: app identity and version, region and host, logging,
 * auto-tracking, encryption and retry switches, a listener for lifecycle callbacks and a device
 * info provider.
 */
package analytics;

import androidx.annotation.Nullable;

import java.util.List;

public final class AppLogConfig {
    public String appId;
    public String appName;
    public String versionName;
    public String versionCode;
    public String region;
    public String host;
    public boolean enableEncrypt;
    public boolean enableLog;
    public boolean enableAutoTrack;
    @Nullable
    public List<Class<?>> excludedClasses = null;
    public boolean enableRetry = true;
    public AppLogListener listener;
    public DeviceInfoProvider deviceIdProvider;

    /**
     * Parameters are positional and their order differs from the field order, so callers must
     * follow this signature, e.g. listener comes third and host last; every field, including
     * enableRetry, is overwritten here.
     */
    public AppLogConfig(String appId, String appName, AppLogListener listener,
                        @Nullable List<Class<?>> excludedClasses, boolean enableLog,
                        boolean enableAutoTrack, boolean enableEncrypt, String versionName,
                        String versionCode, DeviceInfoProvider deviceIdProvider, String region,
                        boolean enableRetry, String host) {
        this.appId = appId;
        this.appName = appName;
        this.listener = listener;
        this.excludedClasses = excludedClasses;
        this.enableLog = enableLog;
        this.enableAutoTrack = enableAutoTrack;
        this.enableEncrypt = enableEncrypt;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.deviceIdProvider = deviceIdProvider;
        this.region = region;
        this.enableRetry = enableRetry;
        this.host = host;
    }

}
