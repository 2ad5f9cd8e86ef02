/*
 * Reports whether the device has internet connectivity through ConnectivityManager. The
 * constructor reads the active network's capabilities once to seed connected, and builds a
 * NetworkStateCallback that holds this monitor. isNetworkAvailable returns that stored flag on API
 * 24 and above, and on older versions queries the active network afresh on each call. An instance
 * is available through a synchronized Lazy whose initializer is StubProvider.INSTANCE.
 */
package app.subscribe.ui;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.base.subscribe.SubInitManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class NetworkStateMonitor {
    public final ConnectivityManager connectivityManager;
    public boolean connected;
    public final NetworkStateCallback networkCallback;
    public static final Lazy lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, StubProvider.INSTANCE);

    public NetworkStateMonitor() {
        ConnectivityManager connectivityManager = (ConnectivityManager) ContextCompat.getSystemService(SubInitManager.INSTANCE.getAppContext(), ConnectivityManager.class);
        this.connectivityManager = connectivityManager;
        NetworkCapabilities networkCapabilities = connectivityManager != null ? connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork()) : null;
        boolean connected = false;
        // Capability 12 is NET_CAPABILITY_INTERNET. A missing manager or missing capabilities
        // leaves connected false.
        if (networkCapabilities != null && networkCapabilities.hasCapability(12)) {
            connected = true;
        }
        this.connected = connected;
        this.networkCallback = new NetworkStateCallback(0, this);
    }

    public final boolean isNetworkAvailable() {
        NetworkCapabilities networkCapabilities;
        // From API 24 the stored flag is returned as is, so it is only as current as whatever last
        // wrote connected. Below that, a null manager, null capabilities or a missing capability
        // 12 each give false.
        if (Build.VERSION.SDK_INT >= 24) {
            return this.connected;
        }
        ConnectivityManager connectivityManager = this.connectivityManager;
        return (connectivityManager == null || (networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork())) == null || !networkCapabilities.hasCapability(12)) ? false : true;
    }
}
