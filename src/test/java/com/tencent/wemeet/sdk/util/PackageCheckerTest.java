/*
 * Tests that onGoToSettings opens the system details screen for this app's own package. The intent
 * is started from the application context. Starting an activity from a non-Activity context needs
 * FLAG_ACTIVITY_NEW_TASK, which is checked as a bit of the flags.
 */
package com.tencent.wemeet.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.tencent.wemeet.sdk.app.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageCheckerTest {

    @Test
    public void goToSettingsOpensThisAppsDetailsInNewTask() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.INSTANCE.attach(app);

        PackageChecker.INSTANCE.onGoToSettings();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        // The data is a "package:" URI followed by the app's package name.
        assertEquals("package:" + app.getPackageName(), started.getData().toString());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
