/*
 * Records two activities in the shared tracker and checks that the newer one is reported as top
 * and found by class. With the second flag true, a finished activity is passed over. Recording
 * both as destroyed empties the records, and then no top activity remains.
 */
package com.tencent.wemeet.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {

    @Test
    public void tracksCreatedActivitiesNewestOnTop() {
        ActivityTracker tracker = ActivityTracker.INSTANCE;
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentActivity second = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tracker.recordCreated(first);
        tracker.recordCreated(second);

        assertSame(second, tracker.getTopActivity(false, false));
        // first is a plain Activity, not a FragmentActivity, so only second can match.
        assertSame(second, tracker.findActivity(FragmentActivity.class));

        second.finish();
        assertSame(first, tracker.getTopActivity(false, true));

        tracker.recordDestroyed(second);
        tracker.recordDestroyed(first);
        assertEquals(0, tracker.getActivityRecords().size());
        assertNull(tracker.getTopActivity(false, false));
    }
}
