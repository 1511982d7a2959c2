/*
 * Stand-in for the Google Mobile Ads SDK entry point (an ad service, not rebuilt): initialises
 * nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}
