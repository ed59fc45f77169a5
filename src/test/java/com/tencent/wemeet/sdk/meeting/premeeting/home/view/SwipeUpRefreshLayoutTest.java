/*
 * Drives a SwipeUpRefreshLayout inside a Robolectric activity with synthetic drags and checks when
 * an upward pull starts a refresh. layout() builds a fresh layout whose listener bumps the shared
 * refreshes counter. drag() feeds it one down, two moves and an up. Each test then reads
 * isRefreshing and the counter.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeUpRefreshLayoutTest {

    /**
     * Bumped only by the listener set in layout(); JUnit makes a new instance for each test
     * method, so it starts at zero in every test.
     */
    private int refreshes;

    private SwipeUpRefreshLayout layout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeUpRefreshLayout layout = new SwipeUpRefreshLayout(activity);
        layout.addView(new View(activity));
        layout.setOnRefreshListener(() -> refreshes++);
        // Hosting the layout as the activity's content puts it in a window before any touch is
        // dispatched to it.
        activity.setContentView(layout);
        return layout;
    }

    private void drag(SwipeUpRefreshLayout layout, float fromY, float toY) {
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        // The first move goes to the midpoint, so drag(600, 300) passes y 450 and then ends at
        // 300.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, (fromY + toY) / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, toY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void pullingUpPastTheDistanceStartsRefreshing() {
        SwipeUpRefreshLayout layout = layout();
        // 600 down to 300 is a 300 px upward pull, expected to pass the trigger distance and call
        // the listener exactly once.
        drag(layout, 600, 300);
        assertTrue(layout.isRefreshing());
        assertEquals(1, refreshes);

        layout.setRefreshing(false);
        assertFalse(layout.isInRefreshing());
    }

    @Test
    public void shortPullOrDisabledLayoutDoesNotRefresh() {
        SwipeUpRefreshLayout layout = layout();
        // A 40 px pull (600 to 560) is expected to fall short, so nothing starts.
        drag(layout, 600, 560);
        assertFalse(layout.isRefreshing());

        // Even a 400 px pull must not refresh once disabled, and neither drag reaches the
        // listener.
        layout.setEnabled(false);
        drag(layout, 600, 200);
        assertFalse(layout.isRefreshing());
        assertEquals(0, refreshes);
    }
}
