/*
 * Both the intercept and touch callbacks go through track, so one dragging flag decides when the
 * layout takes a gesture from the list. moveTo is the only place the child and the drawable are
 * shifted, and it gives both the same delta. That keeps offset and the drawable's summed offset
 * equal. The drawable is drawn before the child in dispatchDraw, and onLayout puts offset back
 * after each layout pass so a pulled list stays pulled.
 */
package com.baoyz.widget2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Wraps one list. A downward drag while the list is at its top moves the list down and draws the
 * water drop above it; released past the final offset it starts refreshing and calls the
 * listener, released short it goes back. setRefreshing(false) ends the refresh.
 */
public class PullRefreshLayout extends FrameLayout {

    /**
     * Finger travel is halved, so a 100 px drag moves the list 50 px.
     */
    private static final float DRAG_RATE = .5f;

    private RefreshDrawable drawable;
    private int finalOffset;
    private int touchSlop;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean dragging;
    private float initialY;
    /**
     * Current downward shift of the child in pixels, kept by moveTo and reapplied by onLayout.
     */
    private int offset;

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 64 dp in pixels, so density 2 gives 128; a drag must end beyond it to refresh,
        // and a refresh holds the list there.
        finalOffset = (int) (64 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        drawable = new WaterDropDrawable(context, this);
        drawable.setColorSchemeColors(new int[]{Color.rgb(0xC9, 0x34, 0x37), Color.rgb(0x37, 0x5B, 0xF1),
                Color.rgb(0xF7, 0xD2, 0x3E), Color.rgb(0x34, 0xA3, 0x50)});
        drawable.setCallback(this);
    }

    public int getFinalOffset() {
        return finalOffset;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        // A repeated value does nothing, so the animation starts and stops once per change.
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing) {
            moveTo(finalOffset);
            drawable.start();
        } else {
            drawable.stop();
            moveTo(0);
        }
    }

    // A drag starts once the finger has gone down by more than the touch slop from where it
    // touched, and only while the list can't scroll up and no refresh runs.
    private boolean track(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            initialY = event.getY();
            dragging = false;
        } else if (!dragging && !refreshing && !getChildAt(0).canScrollVertically(-1)) {
            dragging = event.getY() - initialY > touchSlop;
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // ACTION_DOWN only records the start point; every later event of an accepted drag moves
        // the list.
        if (track(event) && action != MotionEvent.ACTION_DOWN) {
            // Example: a finger 300 px below its start gives 150, past a final offset of 128;
            // upward travel is clamped at 0.
            moveTo(Math.max(0, (int) ((event.getY() - initialY) * DRAG_RATE)));
            drawable.setPercent(Math.min(1f, offset / (float) finalOffset));
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                dragging = false;
                // Only a release past the final offset refreshes; a cancel or a short release
                // snaps back to 0.
                if (action == MotionEvent.ACTION_UP && offset > finalOffset) {
                    setRefreshing(true);
                    if (listener != null) listener.onRefresh();
                } else {
                    moveTo(0);
                }
            }
        }
        // Returning true even on ACTION_DOWN keeps the rest of the gesture coming here when the
        // list did not take it.
        return true;
    }

    private void moveTo(int target) {
        // Shifting by the difference, not by target, lets repeated moves land exactly on target.
        getChildAt(0).offsetTopAndBottom(target - offset);
        drawable.offsetTopAndBottom(target - offset);
        offset = target;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Layout puts the child back at its laid-out top, so the current offset is applied again.
        getChildAt(0).offsetTopAndBottom(offset);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The drawable spans the whole layout, and this also gives it the width of its curve.
        drawable.setBounds(0, 0, w, h);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        drawable.draw(canvas);
        super.dispatchDraw(canvas);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepting the drawable lets its invalidateSelf redraw this view.
        return who == drawable || super.verifyDrawable(who);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
