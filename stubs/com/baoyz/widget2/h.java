/*
 * Stand-in for the ad service's start-up call: only logs it.
 */
package com.baoyz.widget2;

import android.content.Context;
import android.util.Log;

public class h {

    public static void a(Context context, String applicationId) {
        Log.i("Ads", "initialized");
    }
}
