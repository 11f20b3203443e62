package com.baoyz.widget2;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Base of the drawable that PullRefreshLayout draws above its list. The layout hands on the pull
 * percent with a(float), offset deltas with a(int) and the color scheme with a(int[]).
 */
abstract class d extends Drawable implements Animatable {

    private PullRefreshLayout layout;

    public d(Context context, PullRefreshLayout layout) {
        this.layout = layout;
    }

    public PullRefreshLayout d() {
        return layout;
    }

    public abstract void a(float percent);

    public abstract void a(int offset);

    public abstract void a(int[] colors);

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
