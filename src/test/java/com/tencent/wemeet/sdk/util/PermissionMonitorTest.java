/*
 * Tests PermissionMonitor watching only CAMERA. The monitor is started on the application, and a
 * listener records "permission=granted" strings. The test proves that results for unwatched
 * permissions are ignored. It also proves that a grant made outside the app is reported once an
 * activity comes back to the foreground.
 */
package com.tencent.wemeet.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionMonitorTest {

    @Test
    public void tellsListenersOfChangesOnlyForWatchedPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        PermissionMonitor monitor = new PermissionMonitor(new String[] {Manifest.permission.CAMERA});
        List<String> changes = new ArrayList<>();
        monitor.start(app, true);
        monitor.addListener((permission, granted) -> changes.add(permission + "=" + granted));

        // Neither call is recorded. RECORD_AUDIO is not watched, and CAMERA reported as denied
        // gives no change.
        monitor.onPermissionResult(Manifest.permission.RECORD_AUDIO, true);
        monitor.onPermissionResult(Manifest.permission.CAMERA, false);
        assertEquals(0, changes.size());

        // Granted in the system settings; seen when a screen comes back.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // setup drives a new activity to resumed, and exactly one CAMERA=true change must follow.
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(List.of(Manifest.permission.CAMERA + "=true"), changes);
    }
}
