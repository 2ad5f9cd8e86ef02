/*
 * Tracks whether the device has a usable network. The constructor gets the ConnectivityManager
 * from the login library's application, stores the current state in connected, then creates a
 * NetworkStateCallback with this monitor. A shared instance comes from lazyInstance.
 */
package app.login.support;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.callaren.phonelogin.PhoneLoginHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import app.subscribe.ui.NetworkStateCallback;

/**
 * 网络监控
 */
public final class NetworkMonitor {

    /**
     * With SYNCHRONIZED mode, BeanFactory.instance runs at most once, even under concurrent first
     * access.
     */
    public static final Lazy lazyInstance =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, BeanFactory.instance);

    /** 连接状态标记 */
    public boolean connected;

    /** 系统连接服务 */
    public final ConnectivityManager connectivityManager;

    public NetworkMonitor() {
        this.connectivityManager =
                ContextCompat.getSystemService(
                        PhoneLoginHelper.INSTANCE.getApplication$phoneloginlib_release(),
                        ConnectivityManager.class);

        this.connected = isNetworkAvailable();

        // 注册监听
        new NetworkStateCallback(1, this);
    }

    public final boolean isNetworkAvailable() {
        ConnectivityManager cm = connectivityManager;
        // A missing ConnectivityManager is reported as no network.
        if (cm == null) return false;

        if (Build.VERSION.SDK_INT >= 23) {
            final Network activeNetwork = cm.getActiveNetwork();
            final NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(activeNetwork);
            // The active network must report capability 12; null capabilities, as when no network
            // is active, give false.
            boolean capabilityValidated =
                    networkCapabilities != null && networkCapabilities.hasCapability(12);
            return capabilityValidated;
        }

        // getActiveNetwork needs API 23, so older devices fall back to NetworkInfo availability.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return (info != null) && info.isAvailable();
    }
}
