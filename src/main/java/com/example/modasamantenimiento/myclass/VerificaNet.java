/*
 * Offers two static connectivity checks. One asks the ConnectivityManager about the active
 * network. The other runs a single ping and reports whether it exited with status 0.
 */
package com.example.modasamantenimiento.myclass;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class VerificaNet {
    public static boolean isConnectedToNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = false;
        if (manager != null) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            // A network that is still connecting counts as connected here, so true can come back
            // before the link is fully up.
            if (networkInfo != null && networkInfo.isAvailable() &&
                    networkInfo.isConnectedOrConnecting()) {
                connected = true;
            }
        }
        return connected;
    }

    /**
     * Pings the host of the setting (system property) verificanet.host, google.com by default.
     */
    public static boolean isDataConnected() {
        try {
            Process process = Runtime.getRuntime().exec("ping -c 1 " + System.getProperty("verificanet.host", "google.com"));
            // waitFor blocks the calling thread until ping exits. Any exception, including a
            // missing ping binary, makes the method return false.
            int returnVal = process.waitFor();
            process.destroy();
            boolean reachable = (returnVal==0);
            return reachable;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
