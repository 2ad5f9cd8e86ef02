package app.subscribe.ui;

import android.net.ConnectivityManager;
import android.net.Network;

import app.login.support.NetworkMonitor;

/**
 * Keeps a network monitor's connected flag up to date; it registers itself with the monitor's
 * ConnectivityManager. kind 0 is the subscribe pages' NetworkStateMonitor, kind 1 the login
 * library's NetworkMonitor.
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final int kind;
    public final Object monitor;

    public NetworkStateCallback(int kind, Object monitor) {
        this.kind = kind;
        this.monitor = monitor;
        ConnectivityManager cm = kind == 0 ? ((NetworkStateMonitor) monitor).connectivityManager
                : ((NetworkMonitor) monitor).connectivityManager;
        if (cm != null) {
            cm.registerDefaultNetworkCallback(this);
        }
    }

    @Override
    public void onAvailable(Network network) {
        setConnected(true);
    }

    @Override
    public void onLost(Network network) {
        setConnected(false);
    }

    private void setConnected(boolean connected) {
        if (kind == 0) {
            ((NetworkStateMonitor) monitor).connected = connected;
        } else {
            ((NetworkMonitor) monitor).connected = connected;
        }
    }
}
