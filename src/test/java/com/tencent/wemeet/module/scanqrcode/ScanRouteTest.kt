/*
 * Drives the scan page under Robolectric. The scan link routes to ScanActivity; without the camera
 * permission the page shows a readable dialog whose Allow asks the system; and a decoded code,
 * several codes or none at all drive the page's actions and views. Decoding finishes off the main
 * thread, so await() and the loop in scanPageSendsAPicturesCodeToTheCore poll with real sleeps
 * while advancing the main looper, stopping after 500 rounds of 10 ms. scanning() registers a back
 * camera, grants the permission, opens the page by its link and drains the camera thread before
 * any tap. Pictures go into the TemporaryFolder rule's directory, which the rule deletes after
 * each test.
 */
package com.tencent.wemeet.module.scanqrcode

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.Camera
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.tencent.qbar.QBar
import com.tencent.scanlib.ScanCameraTest
import com.tencent.scanlib.camera.CameraManager
import com.tencent.wemeet.module.scanqrcode.activity.ScanActivity
import com.tencent.wemeet.module.scanqrcode.modules.ScanQrcodeModuleRuntime
import com.tencent.wemeet.module.scanqrcode.view.ScanMVVMView
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.router.WeMeetRouterNavigator
import com.tencent.wemeet.sdk.modules.contrastOn
import com.tencent.wemeet.sdk.modules.groundOf
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import com.tencent.wemeet.sdk.util.R as UtilR

@RunWith(RobolectricTestRunner::class)
class ScanRouteTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun setUp() {
        initTestApp()
        NativeCore.initModule(ScanQrcodeModuleRuntime, "scan_qrcode")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
        WeMeetRouterNavigator.init()
    }

    @After
    fun tearDown() {
        AppCommonStates.appCommonLoaded = false
        System.clearProperty("robolectric.createActivityContexts")
    }

    @Test
    fun scanLinkOpensTheScanPage() {
        NativeCore.openLink("wemeet://page/scan_qrcode")
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ScanActivity::class.java.name, intent.component?.className)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theScanPageSaysWhyItAsksForTheCameraAndItsAllowAsksTheSystem() {
        NativeCore.openLink("wemeet://page/scan_qrcode")
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        System.setProperty("robolectric.createActivityContexts", "true")
        // Built from the routed intent with the camera not granted, so the permission dialog
        // appears.
        val activity = Robolectric.buildActivity(ScanActivity::class.java, started).setup().get()
        // Taps within 1 s of the clock's start are dropped as repeats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The camera isn't granted: the dialog's message and its buttons, in plain words, read on its card.
        val dialog = ShadowDialog.getLatestDialog()
        val message = dialog.findViewById<TextView>(UtilR.id.tvContent)
        // Only the end of the sentence is checked, so whatever text comes before it can differ.
        assertTrue(message.text.endsWith(" needs camera access to scan QR codes."))
        val buttons = listOf(UtilR.id.btnNegative, UtilR.id.btnPositive).map { dialog.findViewById<TextView>(it) }
        assertEquals(listOf("Don't allow", "Allow"), buttons.map { it.text.toString() })
        // groundOf gives the background color behind the dialog's content. Each button and the
        // message must reach a contrast of at least 4.5 against it, and the failure message
        // reports the value actually measured.
        val card = groundOf(message.parent as View)
        (buttons + message).forEach { assertTrue("${it.text} reads at ${contrastOn(card, it)}", contrastOn(card, it) >= 4.5) }
        tapThroughWindow(buttons[1])
        // The request is read from the activity's shadow; no grant follows.
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun scanPageSendsAPicturesCodeToTheCore() {
        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true")
        // Built directly, not through the link, because only the decoding path is checked.
        val activity = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
        val picture = folder.newFile("code.png")
        FileOutputStream(picture).use {
            // Encodes the join link into a 300 by 300 QR bitmap, which is written out as PNG at
            // quality 100.
            QBar.toQR("wemeet://page/join?code=123456789", 300, 300, 12, 1, "UTF-8", 4)
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // decodeFile finishes off the main thread; the loop below waits for its result.
        activity.findViewById<ScanMVVMView>(R.id.scanView).decodeFile(picture.path)
        // At most 500 rounds of a 10 ms real sleep plus 10 ms of looper time, about 5 s. The loop
        // stops once action 855157 appears.
        for (i in 0 until 500) {
            if (NativeCore.actions().any { it.id == 855157 }) break
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }

        // If the action never came, last throws NoSuchElementException here instead of the loop
        // failing.
        val verify = NativeCore.actions().last { it.id == 855157 }.params as Map<*, *>
        assertEquals("wemeet://page/join?code=123456789", verify["ScanQrcodeVerifyQrcodeFields_kStringText"])
        // A code read from a picture file is expected to report 2 in the from field.
        assertEquals(2, (verify["ScanQrcodeVerifyQrcodeFields_kIntegerFrom"] as Number).toInt())
    }

    /** Runs the main looper, its clock with the wall's, until done holds, or 5 s have passed. */
    private fun await(done: () -> Boolean) {
        for (i in 0 until 500) {
            if (done()) break
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    /** The scan page opened by its link, the back camera granted and scanning. */
    private fun scanning(): ScanActivity {
        // Camera 0, facing back and mounted at 90 degrees, is the camera the page opens.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        NativeCore.openLink("wemeet://page/scan_qrcode")
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        System.setProperty("robolectric.createActivityContexts", "true")
        val activity = Robolectric.buildActivity(ScanActivity::class.java, started).setup().get()
        // open, start preview, take the first shot: one camera-thread step each
        repeat(4) {
            // Each latch counts down only after the camera thread reaches this posted task, so
            // everything queued before it has run. Each wait lasts up to 5 s.
            val done = CountDownLatch(1)
            CameraManager.getInstance().post { done.countDown() }
            done.await(5, TimeUnit.SECONDS)
        }
        // Taps within 1 s of the clock's start are dropped as repeats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity
    }

    @Test
    fun theScanPagesBackAndAlbumButtonsTakeATap() {
        val activity = scanning()
        val before = NativeCore.actions().size
        tapThroughWindow(activity.findViewById(R.id.gallery))
        // drop(before) limits the search to actions sent after scanning began; the gallery tap is
        // expected to send 936325.
        assertEquals(936325, NativeCore.actions().drop(before).last { it.module == "scan_qrcode" }.id)
        tapThroughWindow(activity.findViewById(R.id.back))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cancelOnSeveralCodesGoesBackToScanning() {
        val activity = scanning()
        val view = activity.findViewById<ScanMVVMView>(R.id.scanView)
        // The frame is built at the camera's preview size and holds two different codes, and it is
        // fed straight into onPreviewFrame.
        val size = view.mScanCamera.getPreviewSize()
        view.onPreviewFrame(ScanCameraTest.sensorFrame(size, ScanCameraTest.code("wemeet://page/scan?id=1"), ScanCameraTest.code("wemeet://page/scan?id=2")), view.mScanCamera)
        val cancel = activity.findViewById<View>(R.id.cancel)
        // The cancel button appears once decoding finds more than one code.
        await { cancel.visibility == View.VISIBLE }
        // Another second passes so that the cancel tap isn't dropped by the tap throttle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tapThroughWindow(cancel)
        // Cancel hides itself and brings the scan prompt back.
        assertEquals(View.GONE, cancel.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.scanText).visibility)
    }

    @Test
    fun aPictureWithoutACodeSaysSoAndATapScansAgain() {
        val activity = scanning()
        val blank = folder.newFile("blank.png")
        FileOutputStream(blank).use {
            // A 200 by 200 all-white bitmap, which holds no code to find.
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        activity.findViewById<ScanMVVMView>(R.id.scanView).decodeFile(blank.path)
        val noResults = activity.findViewById<View>(R.id.noResults)
        // isShown needs the view and every ancestor to be visible, and width > 0 then shows that
        // it was laid out.
        await { noResults.isShown }
        assertTrue(noResults.width > 0)
        tapThroughWindow(activity.findViewById(R.id.tapToScan))
        // tapToScan hides the no-results view again.
        assertEquals(View.GONE, noResults.visibility)
    }
}
