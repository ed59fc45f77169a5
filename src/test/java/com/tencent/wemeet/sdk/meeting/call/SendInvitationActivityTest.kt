/*
 * Opens SendInvitationActivity from the calling link after setting the call prop under type 258,
 * then feeds further props of that type. It checks the receiver and status texts and a cancel tap
 * sent as action id 0. It also checks a response toast that disables cancel unless the response is
 * empty, and a looping ringtone player that is released when ringing stops.
 */
package com.tencent.wemeet.sdk.meeting.call

import android.media.MediaPlayer
import android.media.RingtoneManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import com.tencent.wemeet.sdk.modules.openHomeLink
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The outgoing-call page, opened from its route, shows the call the core reports. */
@RunWith(RobolectricTestRunner::class)
class SendInvitationActivityTest {
    private val type = 258

    @Before
    fun setUp() = initHomeApp()

    @After
    fun tearDown() = closeHomeApp()

    private fun open(): SendInvitationActivity {
        // The call prop is set before the activity is built, so the page finds it when it opens;
        // pending main-looper work is then run.
        NativeCore.setProp("app", type, 269488128, mapOf(
            "nickname" to "Ann", "status_text" to "Calling…", "action_text" to "Cancel", "action_enable" to true))
        val intent = openHomeLink("wemeet://page/calling")
        val activity = Robolectric.buildActivity(SendInvitationActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    private fun SendInvitationActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun callingLinkShowsTheReceiverAndCancelGoesToTheCore() {
        val activity = open()
        assertEquals("Ann", activity.text(R.id.receiverName))
        assertEquals("Calling…", activity.text(R.id.invitationStatus))

        // Moves the main looper's clock one second on, so work the page posted with a delay has
        // run before the tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        activity.findViewById<View>(R.id.btnCancel).performClick()
        // The cancel shows up as the latest app action of type 258, with id 0.
        assertEquals(0, NativeCore.actions().last { it.module == "app" && it.type == type }.id)
    }

    @Test
    fun aResponseShowsTheToastAndDisablesCancelButAnEmptyOneDoesNothing() {
        val activity = open()
        // An empty response leaves the toast gone and cancel enabled.
        NativeCore.setProp("app", type, 260802, "")
        assertEquals(View.GONE, activity.findViewById<View>(R.id.toast).visibility)
        assertTrue(activity.findViewById<View>(R.id.btnCancel).isEnabled)

        NativeCore.setProp("app", type, 260802, "Busy")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.toast).visibility)
        assertEquals("Busy", activity.text(R.id.tvToast))
        assertFalse(activity.findViewById<View>(R.id.btnCancel).isEnabled)
    }

    @Test
    fun theRingPlaysTheRingtoneInALoopUntilTheCoreStopsIt() {
        // Uses the default ringtone, falling back to Settings' default ringtone URI when none is
        // set.
        val ringtone = RingtoneManager.getActualDefaultRingtoneUri(RuntimeEnvironment.getApplication(), RingtoneManager.TYPE_RINGTONE)
            ?: Settings.System.DEFAULT_RINGTONE_URI
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), ringtone), ShadowMediaPlayer.MediaInfo(3000, 0))
        var player: MediaPlayer? = null
        // Captures each MediaPlayer as it is created, so player holds the last one made.
        ShadowMediaPlayer.setCreateListener { mediaPlayer, _ -> player = mediaPlayer }
        open()

        NativeCore.setProp("app", type, 260805, mapOf("is_ringing" to true))
        assertTrue(player!!.isPlaying)
        assertTrue(player!!.isLooping)

        NativeCore.setProp("app", type, 260805, mapOf("is_ringing" to false))
        // END is the state a MediaPlayer enters on release, so ringing false released the player
        // rather than pausing it.
        assertEquals(ShadowMediaPlayer.State.END, org.robolectric.Shadows.shadowOf(player).state)
    }
}
