/*
 * Reports whether a connected active network exists. It uses the context held by the
 * FileDownLoadManager singleton, which must be set up first, and needs the network-state
 * permission.
 */
package com.elvelor.filedownload.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elvelor.filedownload.FileDownLoadManager;

public class NetworkUtil {

    public static boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) FileDownLoadManager.getInstance()
                .getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // This returns null when there is no default network, and that case counts as
        // disconnected.
        NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();

        if (networkinfo == null || !networkinfo.isConnected()) {
            return false;
        }

        return true;
    }
}
