/*
 * Reports whether the device has a connected active network by asking the system
 * ConnectivityManager.
 */
package com.e.datingwebsite_faisalqureshi.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckInternetConnection {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null, and that counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
