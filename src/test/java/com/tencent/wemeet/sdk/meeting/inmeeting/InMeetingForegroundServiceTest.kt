/*
 * Tests the ordering rules of InMeetingForegroundService's floating window and its start guard on
 * Robolectric. In the floating-window tests, the application is attached to AppContextHolder and
 * the service is built with a controller that has not yet created it. The static
 * startFloatingWindow and stopFloatingWindow are then called before or after create(). A request
 * made while no instance exists must therefore take effect once onCreate runs, or be dropped if a
 * stop came first. The last two tests turn starts off with setAllowStart(false).
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.WindowManager
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
class InMeetingForegroundServiceTest {

    @Test
    fun floatingWindowAskedBeforeTheServiceRunsShowsOnceItStarts() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.attach(app)
        // buildService only constructs the service; onCreate waits for create(), so the start
        // request on the next line meets no running instance.
        val controller = Robolectric.buildService(InMeetingForegroundService::class.java)
        InMeetingForegroundService.startFloatingWindow(Variant.newMap().apply { set("share_audio_visible", true) })
        // nextStartedService pops the intent that the static call started from the application,
        // showing the request went out as a start of this service class.
        assertEquals(InMeetingForegroundService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        val service = controller.create().get()
        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        // Counted from the shadow of the application's window manager after onCreate has run, so
        // the request made before creation took effect then.
        assertEquals(2, windows.views.size)
        assertNotNull(shadowOf(service).lastForegroundNotification)
        controller.destroy()
    }

    @Test
    fun floatingWindowStoppedBeforeTheServiceRunsStaysClosed() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.attach(app)
        val controller = Robolectric.buildService(InMeetingForegroundService::class.java)
        InMeetingForegroundService.startFloatingWindow(Variant.newMap().apply { set("share_audio_visible", true) })
        InMeetingForegroundService.stopFloatingWindow()

        controller.create()
        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        // Views may exist, but none may be visible: a stop issued before creation wins over the
        // start before it.
        assertTrue(windows.views.none { it.visibility == View.VISIBLE })
        controller.destroy()
    }

    @Test
    fun floatingWindowClosedWithItsRecordMarkHiddenLeavesNoWindow() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.attach(app)
        val controller = Robolectric.buildService(InMeetingForegroundService::class.java)
        InMeetingForegroundService.startFloatingWindow(Variant.newMap().apply { set("share_audio_visible", true) })
        controller.create()
        InMeetingForegroundService.stopFloatingWindow()
        shadowOf(Looper.getMainLooper()).idle()
        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        // Zero views, stricter than the hidden-only check of the test where the stop precedes
        // create().
        assertEquals(0, windows.views.size)
        controller.destroy()
    }

    @Test
    fun serviceStoppedForALaunchItDidNotAskForStaysOutOfTheForeground() {
        InMeetingForegroundService.setAllowStart(false)
        // startCommand(0, 1) delivers onStartCommand with flags 0 and start id 1, a launch that
        // the static controller did not ask for.
        val service = Robolectric.buildService(InMeetingForegroundService::class.java).create().startCommand(0, 1).get()
        assertNull(shadowOf(service).lastForegroundNotification)
    }

    @Test
    fun serviceNotStartedThroughTheControllerStopsItself() {
        InMeetingForegroundService.setAllowStart(false)
        val service = Robolectric.buildService(InMeetingForegroundService::class.java).create().get()
        // isStoppedBySelf is set once the service has called stopSelf, here already during
        // onCreate.
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
