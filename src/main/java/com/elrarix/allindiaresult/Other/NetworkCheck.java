package com.elrarix.allindiaresult.Other;

import android.content.Context;

import com.example.allindiaresult.ConnectionDetector;

/**
 * Whether a network is connected now; the same check as the older screens' ConnectionDetector.
 */
public class NetworkCheck {

    public boolean isNetworkAvailable(Context context) {
        return new ConnectionDetector(context).isConnectingToInternet();
    }
}
