package com.tencent.wemeet.module.scanqrcode

import android.graphics.Bitmap
import android.os.Looper
import com.tencent.qbar.QBar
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
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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
    fun scanPageSendsAPicturesCodeToTheCore() {
        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true")
        val activity = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
        val picture = folder.newFile("code.png")
        FileOutputStream(picture).use {
            QBar.toQR("wemeet://page/join?code=123456789", 300, 300, 12, 1, "UTF-8", 4)
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        activity.findViewById<ScanMVVMView>(R.id.scanView).decodeFile(picture.path)
        for (i in 0 until 500) {
            if (NativeCore.actions().any { it.id == 855157 }) break
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }

        val verify = NativeCore.actions().last { it.id == 855157 }.params as Map<*, *>
        assertEquals("wemeet://page/join?code=123456789", verify["ScanQrcodeVerifyQrcodeFields_kStringText"])
        assertEquals(2, (verify["ScanQrcodeVerifyQrcodeFields_kIntegerFrom"] as Number).toInt())
    }
}
