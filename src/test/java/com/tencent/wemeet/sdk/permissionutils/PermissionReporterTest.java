/*
 * Checks that a runtime permission request sets the clipboard utility's permission-requested flag,
 * and that the flag stays set for a while after the result arrives. Robolectric's paused main
 * looper lets the test move time forward by hand: the flag still holds after 1000 ms and is clear
 * by 1600 ms.
 */
package com.tencent.wemeet.sdk.permissionutils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.tencent.wemeet.sdk.util.ClipboardUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionReporterTest {

    @Test
    public void clipboardReadsPauseWhileSystemPermissionDialogIsUp() {
        String[] permissions = {Manifest.permission.CAMERA};
        PermissionReporter.INSTANCE.onRequestPermissions(Manifest.permission.CAMERA, permissions);
        assertTrue(ClipboardUtil.getPermissionRequested());

        // Result 0 is PackageManager.PERMISSION_GRANTED. The flag clears only after main-looper
        // time passes, not at once.
        PermissionReporter.INSTANCE.onRequestPermissionsResult(permissions, new int[] {0});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(ClipboardUtil.getPermissionRequested());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(ClipboardUtil.getPermissionRequested());
    }
}
