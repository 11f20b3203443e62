/*
 * Stand-in for the ad service's interstitial: no ads. a(c_2) logs the request and reports
 * "loaded" to the listener; a() shows it, which only logs.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.baoyz.widget2.c_2;

public class g {

    private a_2 listener;

    public g(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(c_2 request) {
        Log.i("Ads", "interstitial requested");
        if (listener != null) listener.a();
    }

    public void a() {
        Log.i("Ads", "interstitial shown");
    }
}
