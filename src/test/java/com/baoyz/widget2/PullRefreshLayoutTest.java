/*
 * Builds a PullRefreshLayout around a 100-item ListView inside a Robolectric activity and counts
 * onRefresh calls in refreshes. Gestures come from drag, which the downloads page test also uses
 * on the real screen. Each test checks that no refresh happened and that the list's top is back at
 * 0.
 */
package com.baoyz.widget2;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PullRefreshLayoutTest {

    private PullRefreshLayout layout;
    private ListView list;
    private int refreshes;

    /** A finger going down at y 10 and up at y 10 + distance, as the screen delivers it. */
    public static void drag(View view, float distance) {
        long time = SystemClock.uptimeMillis();
        // Every event shares the down time and x 50; only y and the event time change.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int step = 1; step <= 4; step++) {
            // Example: distance 128 gives moves at y 42, 74, 106 and 138.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * step, MotionEvent.ACTION_MOVE, 50, 10 + distance * step / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 50, 10 + distance, 0));
        // Runs the main-looper work that is due before the test checks state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void showList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new PullRefreshLayout(activity, null);
        list = new ListView(activity);
        String[] items = new String[100];
        Arrays.fill(items, "item");
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        layout.addView(list);
        layout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }
        });
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shortDragGoesBackWithoutRefresh() {
        // A drag of exactly the final offset moves the list only half that far, so it snaps back.
        drag(layout, layout.getFinalOffset());
        assertEquals(0, refreshes);
        assertEquals(0, list.getTop());
    }

    @Test
    public void dragWhileListIsScrolledDownDoesNotPull() {
        // Scrolling to item 50 makes canScrollVertically(-1) true, so track never starts a drag.
        list.setSelection(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.canScrollVertically(-1));

        // Three times the final offset would refresh if the list were at its top.
        drag(layout, layout.getFinalOffset() * 3);
        assertEquals(0, refreshes);
        assertEquals(0, list.getTop());
    }
}
