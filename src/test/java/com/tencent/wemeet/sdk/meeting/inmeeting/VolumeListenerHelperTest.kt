/*
 * One test registers a listener on VolumeListenerHelper and starts it. It then changes the
 * voice-call stream volume and fires content-change notifications on settings URIs. It checks
 * which up and down events reach the listener. The events list is filled from the callbacks, and
 * waitFor polls the main looper until enough events arrive.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.Context
import android.media.AudioManager
import android.os.Looper
import android.provider.Settings
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VolumeListenerHelperTest {

    private val events = mutableListOf<String>()

    /**
     * Idles the main looper up to 100 times with 20 ms sleeps, about 2 s in all, and returns once
     * count events exist. It never fails on timeout, so the final assertion is what catches
     * missing or extra events.
     */
    private fun waitFor(count: Int) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (events.size >= count) return
            Thread.sleep(20)
        }
    }

    @Test
    fun callVolumeChangesAreReportedByDirection() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.attach(app)
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)
        val helper = VolumeListenerHelper(app)
        helper.addListener(object : VolumeListenerHelper.VolumeListener {
            override fun onVolumeUp(args: Variant.Map) { events.add("up") }
            override fun onVolumeDown(args: Variant.Map) {
                events.add("down min=${args.getBoolean("is_previous_volume_minimum")}")
            }
        })
        helper.start()
        val voice = Settings.System.getUriFor("volume_voice_speaker")

        // first change: only a volume at a limit is reported
        audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, max, 0)
        app.contentResolver.notifyChange(voice, null)
        waitFor(1)
        audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, max - 1, 0)
        app.contentResolver.notifyChange(voice, null)
        waitFor(2)
        // another setting's uri is not followed
        app.contentResolver.notifyChange(Settings.System.getUriFor("volume_music_speaker"), null)
        // No third event is expected, so this wait runs the full polling loop and gives any stray
        // report time to arrive.
        waitFor(3)
        helper.stop()

        // Setting the volume to max gives "up"; dropping it to max - 1 gives a down whose previous
        // volume was not the minimum.
        assertEquals(listOf("up", "down min=false"), events)
    }
}
