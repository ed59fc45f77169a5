/*
 * Opens AvatarPreviewActivity from its link inside a started home app and checks its lifecycle and
 * results. One test sees PermissionChecker.callback set while the page lives and cleared on
 * destroy. Another sends a failed crop result and expects the retry toast. The last walks a
 * gallery pick: the core's prop opens PictureSelectorActivity, a real PNG is returned to it, and
 * the page then starts CropActivity for a result.
 */
package com.tencent.wemeet.sdk.avatarpreview

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.avatarpreview.imagecrop.CropActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.PictureSelectorActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.permissions.PermissionChecker
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import com.tencent.wemeet.sdk.modules.openHomeLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The avatar preview page, opened from its route. */
@RunWith(RobolectricTestRunner::class)
class AvatarPreviewActivityTest {

    @Before
    fun setUp() = initHomeApp()

    @After
    fun tearDown() = closeHomeApp()

    /**
     * Builds the activity from the intent openHomeLink gives for the preview link and runs it
     * through setup.
     */
    private fun open() = Robolectric.buildActivity(AvatarPreviewActivity::class.java, openHomeLink("wemeet://page/avatar/preview")).setup()

    @Test
    fun previewLinkOpensThePageWhichHoldsThePickersPermissionNoticeUntilItCloses() {
        val controller = open()
        assertFalse(controller.get().isFinishing)
        assertNotNull(PermissionChecker.callback)

        controller.destroy()
        assertNull(PermissionChecker.callback)
    }

    @Test
    fun aCropThatFailedToLoadTheImageAsksToRetry() {
        val activity = open().get()
        // Request code 1000 is the crop request seen in the last test. Result 101 with null data
        // must show the load-failure retry toast.
        shadowOf(activity).callOnActivityResult(1000, 101, null)
        assertEquals(activity.getString(R.string.tmsdk_load_image_failed_retry), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPickedAvatarGoesThroughTheCropPage() {
        val activity = open().get()
        // The core asks for a picture from the gallery.
        NativeCore.setProp("app", 2, 16842752, mapOf("state" to 3))
        // The picker is built from the intent the page started, so it receives the page's extras.
        val picker = Robolectric.buildActivity(PictureSelectorActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val picked = File(activity.cacheDir, "picked.png")
        // A 20 by 20 bitmap is written out as PNG so the picker has a readable image file.
        picked.outputStream().use { Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val request = shadowOf(picker).nextStartedActivityForResult
        // The picker's own request for an image is answered with RESULT_OK and the file's Uri.
        shadowOf(picker).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))

        // The picker copies and compresses off the main thread and finishes once it has answered.
        val end = System.currentTimeMillis() + 5000
        // Real time has to pass for the background work. Each 20 ms sleep is followed by idling
        // the main looper so posted results are delivered, and after 5000 ms the loop gives up,
        // leaving the assertions to fail.
        while (!picker.isFinishing && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The page must then have started CropActivity with request code 1000, request_method 2
        // and an input path that exists on disk.
        val crop: ShadowActivity.IntentForResult? = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CropActivity::class.java.name, crop!!.intent.component?.className)
        assertEquals(1000, crop.requestCode)
        assertEquals(2, crop.intent.getIntExtra("request_method", 0))
        assertTrue(File(crop.intent.getStringExtra("input_image_path")!!).exists())
    }
}
