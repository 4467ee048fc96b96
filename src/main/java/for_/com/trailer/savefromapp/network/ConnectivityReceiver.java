/*
 * Answers whether Android's ConnectivityManager reports an active network that is connected. It
 * reaches the system service through MyApp.getInstance(), so the MyApp instance must exist before
 * this is called.
 */
package for_.com.trailer.savefromapp.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import for_.com.trailer.savefromapp.MyApp;

/**
 * Tells whether the system reports a connected network.
 */
public class ConnectivityReceiver {

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) MyApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The result is null when no network is active, and that case counts as not connected.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
