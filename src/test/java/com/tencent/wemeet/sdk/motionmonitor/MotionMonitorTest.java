/*
 * Checks that the globally set motion listener gets each touch sent through an activity's window
 * exactly once, even with two monitors attached to the same decor view. The listener is shared
 * static state, so the @After step puts the default listener back before the next test runs.
 */
package com.tencent.wemeet.sdk.motionmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MotionMonitorTest {

    @After
    public void reset() {
        MotionMonitor.setMotionListener(DefaultMotionListener.INSTANCE);
    }

    @Test
    public void touchesOfTheWindowReachTheListenerOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new View(activity));
        List<Integer> actions = new ArrayList<>();
        MotionMonitor.setMotionListener((a, event) -> {
            assertSame(activity, a);
            actions.add(event.getActionMasked());
        });
        View decor = activity.getWindow().getDecorView();
        // A second monitor on the same decor view must not double the events: the two touches sent
        // below have to give two recorded actions, not four.
        new MotionMonitor(activity).attach(decor);
        new MotionMonitor(activity).attach(decor);

        activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_UP, 1, 1, 0));

        assertEquals(2, actions.size());
        assertEquals(MotionEvent.ACTION_UP, (int) actions.get(1));
    }
}
