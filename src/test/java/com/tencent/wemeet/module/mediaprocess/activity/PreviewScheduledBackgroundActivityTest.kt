/*
 * Builds PreviewScheduledBackgroundActivity, reaches its VbgScheduledPreviewView through the
 * positive button and drives it with property maps pushed by NativeCore.setProp, checking the
 * binding's views and the newest action in NativeCore.actions(). One test covers the meeting info,
 * camera visibility and the join tap; the other covers the camera-permission property, whose
 * outcome turns on its "action" value. setUp and tearDown set and clear the same process-wide
 * state as the other media_process page tests.
 */
package com.tencent.wemeet.module.mediaprocess.activity

import android.Manifest
import android.view.View
import com.tencent.wemeet.module.mediaprocess.R
import com.tencent.wemeet.module.mediaprocess.modules.MediaProcessModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The scheduled-background preview, opened by class name (no route names it). */
@RunWith(RobolectricTestRunner::class)
class PreviewScheduledBackgroundActivityTest {
    private val type = 595699229

    @Before
    fun setUp() {
        initTestApp()
        System.setProperty("robolectric.createActivityContexts", "true")
        NativeCore.initModule(MediaProcessModuleRuntime, "media_process")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    @Test
    fun thePreviewShowsTheMeetingAndCameraAndJoinSendsTheMicAndSpeakerChoice() {
        val activity = Robolectric.buildActivity(PreviewScheduledBackgroundActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // The preview is found as the button's direct parent, so this cast fails if the button is
        // moved into a nested layout.
        val preview = activity.findViewById<View>(R.id.btnPositive).parent as VbgScheduledPreviewView

        NativeCore.setProp("media_process", type, 197476624, mapOf("subject" to "Weekly sync", "meeting_code" to "123 456 789"))
        assertEquals("Weekly sync", preview.binding.meetingInfoView.subjectText.text.toString())
        // open_camera_selected true makes the video view visible; the second test pushes false and
        // sees it gone.
        NativeCore.setProp("media_process", type, 65010293, mapOf("open_camera_selected" to true, "mirror_horiz" to false))
        assertEquals(View.VISIBLE, preview.binding.videoView.visibility)

        // The mic and speaker flags pushed here are what the join tap sends back, under the keys
        // mic_on and speaker_on.
        NativeCore.setProp("media_process", type, 707468212, mapOf(
            "positive_button_title" to "Join", "open_mic_selected" to true, "open_speaker_selected" to false
        ))
        preview.binding.btnPositive.performClick()
        // Read straight after the click with no idling, so the join report has to be sent during
        // the click itself.
        val sent = NativeCore.actions().last()
        assertEquals(240234249, sent.id)
        assertEquals(mapOf("mic_on" to true, "speaker_on" to false), sent.params)
        // A second tap can't send again.
        assertFalse(preview.binding.btnPositive.isEnabled)
    }

    @Test
    fun aGrantedCameraReportsTheNamedActionOrElseTurnsTheCameraOn() {
        val activity = Robolectric.buildActivity(PreviewScheduledBackgroundActivity::class.java).setup().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        val preview = activity.findViewById<View>(R.id.btnPositive).parent as VbgScheduledPreviewView
        // A non-zero action makes the page report a different id from the action 0 case further
        // down, where the camera is turned on instead.
        NativeCore.setProp("media_process", type, 317207, mapOf("permission" to Manifest.permission.CAMERA, "action" to 251566))
        ShadowLooper.idleMainLooper()
        assertEquals(1210094672, NativeCore.actions().last().id)
        NativeCore.setProp("media_process", type, 65010293, mapOf("open_camera_selected" to false, "mirror_horiz" to true))
        assertEquals(View.GONE, preview.binding.videoView.visibility)

        // Action 0 sends the camera-on id with params true and shows the video view again, undoing
        // the false pushed just above.
        NativeCore.setProp("media_process", type, 317207, mapOf("permission" to Manifest.permission.CAMERA, "action" to 0))
        ShadowLooper.idleMainLooper()
        assertEquals(1118587234, NativeCore.actions().last().id)
        assertEquals(true, NativeCore.actions().last().params)
        assertEquals(View.VISIBLE, preview.binding.videoView.visibility)
    }
}
