/*
 * Two independent VPN checks: one scans the device's network interfaces for tunnel-like names, the
 * other asks ConnectivityManager whether the active network carries a VPN transport.
 */
package analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

public final class NetworkUtils {

    public static boolean isVpnInterfaceActive() {
        try {
            // Holds the name of the most recent interface that was up; interfaces that are down
            // leave it unchanged.
            String tunName = "";

            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            if (en != null) {
                for (Iterator<NetworkInterface> it = Collections.list(en).iterator(); it.hasNext(); ) {
                    NetworkInterface intf = it.next();
                    if (intf.isUp())
                        tunName = intf.getName();

                    // Substring matches, so names such as tun0 or ppp0 count; a SocketException
                    // ends the scan and the method returns false.
                    if (tunName.contains("tun") || tunName.contains("ppp") || tunName.contains("pptp")) {
                        return true;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean isVpnNetwork(Context context) {
        // getActiveNetwork needs API level 23, so older devices report no VPN; a null service,
        // network or capabilities object also yields false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        Network activeNetwork = cm.getActiveNetwork();
        if (activeNetwork == null) {
            return false;
        }
        NetworkCapabilities props = cm.getNetworkCapabilities(activeNetwork);
        if (props == null) {
            return false;
        }

        return props.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }
}
