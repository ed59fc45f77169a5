/*
 * One test checks that WakeLockController holds its wake lock only while the activity is resumed
 * and the lock has been requested. Each step reads the state through the shadow's latest wake
 * lock.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.app.Activity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowPowerManager

@RunWith(RobolectricTestRunner::class)
class WakeLockControllerTest {

    @Test
    fun heldOnlyWhileResumedAndAskedFor() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val controller = WakeLockController(activity)

        // Asking for the lock before onResume must not acquire it.
        controller.updateWakeLockState(true)
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld)
        controller.onResume()
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld)
        controller.onPause()
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld)
        controller.onResume()
        // While resumed, withdrawing the request releases the lock.
        controller.updateWakeLockState(false)
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld)
    }
}
