/*
 * Stand-in for the ad service's interstitial: no ads. loadAd logs the request and reports
 * "loaded" to the listener; show only logs.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "interstitial requested");
        // This callback comes synchronously, inside loadAd; the real ad reports loading later,
        // after a network fetch.
        if (listener != null) listener.onAdLoaded();
    }

    public void show() {
        Log.i("Ads", "interstitial shown");
    }
}
