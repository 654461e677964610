/*
 * Reports whether the device has connectivity by asking ConnectivityManager for the active
 * network.
 */
package id.co.ralrovan.cloudacademic.politap.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import id.co.ralrovan.cloudacademic.politap.commons.helpers.debugs.Logger;

public class NetworkUtils {

    /**
     * Returns true whenever the system reports any active network and false when it reports none,
     * and logs the outcome either way. The NetworkInfo it gets back is not inspected any further.
     */
    public static boolean isConnected(Context context){
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null) {
            Logger.v("INTERNET_ACCESS", "Your device is connected.");
            return true;
        }
        else {
            Logger.v("INTERNET_ACCESS", "Your device is not connected.");
            return false;
        }
    }
}
