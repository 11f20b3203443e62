/*
 * Stand-in for the ad service's banner view: no ads, a(c_2) only logs the request.
 */
package com.baoyz.widget2;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(c_2 request) {
        Log.i("Ads", "banner requested");
    }
}
