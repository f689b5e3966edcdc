package net.valsato.catechism.managers;

import android.content.Context;
import android.net.NetworkInfo;

import javax.inject.Inject;

/**
 * Tells whether the device has a connected network, from Android's connectivity service.
 */
public class ConnectivityManager {

    @Inject
    protected Context context;

    public boolean isConnected() {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
