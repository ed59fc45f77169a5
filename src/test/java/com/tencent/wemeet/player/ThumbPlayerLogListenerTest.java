/*
 * Checks ThumbPlayerLogListener's level filter. With the logger cleared, debug lines are dropped,
 * and warning and error lines reach logcat under the tag WMLog as "[tag] message". lines()
 * collects ShadowLog's entries for that tag and renders each as its priority number and message,
 * so the whole output compares as one list.
 */
package com.tencent.wemeet.player;

import static org.junit.Assert.assertEquals;

import android.util.Log;
import com.tencent.wemeet.sdk.util.log.LoggerWrapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ThumbPlayerLogListenerTest {

    private static List<String> lines() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WMLog")) {
            // Each entry becomes its priority int, a space, then the message as logged.
            lines.add(item.type + " " + item.msg);
        }
        return lines;
    }

    @Test
    public void onlyWarningsAndErrorsPassWhileFeaturesAreOff() {
        // features stay off until a host of a test environment turns them on; lines go to logcat
        LoggerWrapper.INSTANCE.setLogger(null);
        ThumbPlayerLogListener.INSTANCE.d("TPPlayer", "prepared");
        ThumbPlayerLogListener.INSTANCE.w("TPPlayer", "slow network");
        // A null message is still logged, printed as the text "null".
        ThumbPlayerLogListener.INSTANCE.e("TPPlayer", null);
        // Log.WARN and Log.ERROR are the priorities 5 and 6, so the list reads "5 [TPPlayer] slow
        // network" then "6 [TPPlayer] null", and the debug line is absent.
        assertEquals(List.of(Log.WARN + " [TPPlayer] slow network", Log.ERROR + " [TPPlayer] null"), lines());
    }
}
