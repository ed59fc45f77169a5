/*
 * Launches the activity the manifest marks as launcher through the same path Start uses, then
 * checks that it is MainActivity and that one view was set as its content.
 */
package com.garvevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherActivityComesUp() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Start.launch builds the activity from this intent's component class name, runs the
        // controller's setup and idles the main looper before returning it.
        Activity activity = Start.launch(launch);
        assertTrue(activity instanceof MainActivity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content frame holds what the activity set as its content, so a count of one means a
        // single root view.
        assertEquals(1, content.getChildCount());
    }
}
