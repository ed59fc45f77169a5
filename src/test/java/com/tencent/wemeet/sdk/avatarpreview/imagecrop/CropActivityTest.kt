/*
 * Runs the image-cropping screen under Robolectric, between initHomeApp and closeHomeApp. One test
 * writes a 400×300 JPEG into the app's files directory and starts the screen with that path and
 * request method 2. It waits for the crop view to receive a drawable, taps the bottom bar's
 * complete text, and then waits for the screen to finish. The result intent must point to an
 * existing square image whose width is the crop view's smaller side, capped at 1080. The other
 * test starts the screen with no extras and expects it to be finishing straight after setup.
 */
package com.tencent.wemeet.sdk.avatarpreview.imagecrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CropActivityTest {

    @Before
    fun setUp() {
        initHomeApp()
        System.setProperty("robolectric.createActivityContexts", "true")
    }

    @After
    fun tearDown() = closeHomeApp()

    /**
     * Polls the condition every 20 ms for up to 5 seconds, idling the main looper between checks
     * so work posted to it can run. On timeout it returns quietly and leaves the failure to the
     * assertion that follows.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun completeSavesTheFramedPictureForTheAvatarPage() {
        val app = RuntimeEnvironment.getApplication()
        val picked = File(app.filesDir, "Temp/picked.jpg").apply { parentFile!!.mkdirs() }
        // A blank 400×300 bitmap compressed to JPEG gives the screen a real file to decode.
        picked.outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // As the avatar page's picker listener opens it.
        val intent = Intent(app, CropActivity::class.java)
            .putExtra("input_image_path", picked.absolutePath)
            .putExtra("request_method", 2)
        val activity = Robolectric.buildActivity(CropActivity::class.java, intent).setup().get()
        val crop = activity.findViewById<WMCropImageView>(R.id.cropImage)
        // Completing before the picture is shown would leave nothing to crop, so the tap waits for
        // the drawable.
        waitFor { crop.drawable != null }

        activity.findViewById<BottomActionBar>(R.id.layoutBottomActionBar).binding.completeText.performClick()
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val output = File(shadowOf(activity).resultIntent.getStringExtra("output_image_path")!!)
        assertTrue(output.exists())
        // The saved square is the frame's side, at most 1080.
        val side = minOf(crop.width, crop.height, 1080)
        // For example, a 480×600 crop view gives min(480, 600, 1080) = 480, so the decoded output
        // must be 480 pixels wide.
        assertEquals(side, BitmapFactory.decodeFile(output.absolutePath).width)
    }

    @Test
    fun withoutAPictureThePageCloses() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CropActivity::class.java)
        val activity = Robolectric.buildActivity(CropActivity::class.java, intent).setup().get()
        // With no input_image_path extra, the screen is expected to finish during setup, so no
        // waiting is needed.
        assertTrue(activity.isFinishing)
    }
}
