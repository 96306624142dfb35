package com.lanlevio.parties.banner.pti.pmln.ppp.utils;

import android.content.Context;

/**
 * Connection check for the screens that fetch pictures from the server.
 */
public class ConnDectect {
    private final Context context;

    public ConnDectect(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        return Util.isNetworkAvailable(context);
    }
}
