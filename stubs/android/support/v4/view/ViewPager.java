/*
 * Stand-in for the support library's ViewPager: shows the adapter's page for the current item,
 * pages on setCurrentItem and on a horizontal swipe, and tells its listener f when the page
 * changes.
 */
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.r;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {

    private final GestureDetector swipes;
    private r adapter;
    private f listener;
    private int current;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipes = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                int next = current + (velocityX < 0 ? 1 : -1);
                if (Math.abs(velocityX) <= Math.abs(velocityY) || next < 0 || next >= adapter.b()) {
                    return false;
                }
                setCurrentItem(next);
                return true;
            }
        });
    }

    public void setAdapter(r adapter) {
        this.adapter = adapter;
        adapter.show(this, current);
    }

    public void setCurrentItem(int item) {
        if (item != current) {
            current = item;
            adapter.show(this, item);
            if (listener != null) listener.a(item);
        }
    }

    public void setOnPageChangeListener(f listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (adapter != null) swipes.onTouchEvent(event);
        super.dispatchTouchEvent(event);
        return true;
    }

    public interface f {
        void a(int position);

        void a(int position, float positionOffset, int positionOffsetPixels);

        void b(int state);
    }
}
