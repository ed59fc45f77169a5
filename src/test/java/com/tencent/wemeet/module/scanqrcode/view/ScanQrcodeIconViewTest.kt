/*
 * Tests the scan module's toolbar icon under Robolectric. setUp registers the scan module's
 * runtime with NativeCore and builds a bare host activity. icon() then builds the view from the
 * "extension:scan_qrcode.icon" layout id into that activity. Each test sends a prop or a click and
 * reads NativeCore.actions() to see what the view sent back. The runtime must be registered before
 * icon() runs, and the clock must move on before any tap.
 */
package com.tencent.wemeet.module.scanqrcode.view

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.tencent.wemeet.module.scanqrcode.modules.ScanQrcodeModuleRuntime
import com.tencent.wemeet.module.scanqrcode.modules.ScanViewMapping
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutIdImpl
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.BaseActivity
import java.time.Duration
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

/** The scan icon of the toolbar, made from the scan module's extension slot as the core asks for it. */
@RunWith(RobolectricTestRunner::class)
class ScanQrcodeIconViewTest {
    /**
     * BaseActivity needs some layout, so the progress dialog layout from the sdk util resources is
     * borrowed; icon() replaces the content view anyway.
     */
    class HostActivity : BaseActivity() {
        override fun getLayoutId(): Int = com.tencent.wemeet.sdk.util.R.layout.tmsdk_wm_progress_dialog
    }

    private lateinit var activity: HostActivity

    @Before
    fun setUp() {
        // Set before the activity is built so Robolectric gives it an activity context, and
        // cleared in tearDown so later test classes start without it.
        System.setProperty("robolectric.createActivityContexts", "true")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        AppCommonStates.appCommonLoaded = true
        initTestApp()
        NativeCore.initModule(ScanQrcodeModuleRuntime, "scan_qrcode")
        activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    private fun icon(): View {
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        // The empty Variant map means the slot gets no parameters; the view is looked up only by
        // its extension layout id.
        val view = ScanViewMapping.getTargetLayout(LayoutIdImpl("extension:scan_qrcode.icon"), Variant.ofMap()).createView(activity, parent)
        parent.addView(view)
        // Taps within 1 s of the clock's start are dropped as repeats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return view
    }

    @Test
    fun iconSlotShowsTheScanIconAndATapGoesToTheCore() {
        val view = icon()
        assertTrue(view is ScanQrcodeIconView)
        view.performClick()
        assertEquals(108621, NativeCore.actions().last().id)
    }

    @Test
    fun grantedCameraSendsTheRequestsAction() {
        // Granted before icon() so the permission is already held when the prop below reaches the
        // view.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        icon()
        // The prop names a permission and an action id; since 4242 comes back as the last action's
        // id, the view answers a held camera permission by sending the action it was given.
        NativeCore.setProp("scan_qrcode", 165408748, 773132, mapOf("permission" to Manifest.permission.CAMERA, "action" to 4242))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4242, NativeCore.actions().last().id)
    }

    @Test
    fun anotherGrantedPermissionSendsNothing() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        icon()
        // The count is taken first because the last action may be an older one; an unchanged count
        // proves this prop sent nothing.
        val before = NativeCore.actions().size
        NativeCore.setProp("scan_qrcode", 165408748, 773132, mapOf("permission" to Manifest.permission.RECORD_AUDIO, "action" to 4242))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before, NativeCore.actions().size)
    }
}
