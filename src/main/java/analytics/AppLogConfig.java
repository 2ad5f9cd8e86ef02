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

}
