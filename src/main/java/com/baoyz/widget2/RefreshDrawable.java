/*
 * Declares the three hooks the layout drives and keeps the layout so subclasses can read its final
 * offset. Alpha and color filter requests are ignored, and the drawable always reports itself
 * translucent.
 */
package com.baoyz.widget2;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Base of the drawable that PullRefreshLayout draws above its list. The layout hands on the pull
 * percent, offset deltas and the color scheme.
 */
abstract class RefreshDrawable extends Drawable implements Animatable {

    private PullRefreshLayout layout;

    public RefreshDrawable(Context context, PullRefreshLayout layout) {
        this.layout = layout;
    }

    public PullRefreshLayout getRefreshLayout() {
        return layout;
    }

    public abstract void setPercent(float percent);

    public abstract void offsetTopAndBottom(int offset);

    public abstract void setColorSchemeColors(int[] colors);

    /**
     * Alpha is dropped because subclasses paint with their own color.
     */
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
