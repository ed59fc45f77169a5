/*
 * Tests the Rooms device list shown by ScreenShareDeviceRecyclerContainerView. The container is
 * created through the activity's layout inflater by class name, placed in a 1080 by 1920 frame on
 * a bare BaseActivity, and fed device lists as prop 140795. The test checks that the second
 * device's row shows its name, that tapping its share icon passes the device map to the listener,
 * and that an empty list hides both the list and its header.
 */
package com.tencent.wemeet.module.screenshare.view

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.wemeet.module.screenshare.R
import com.tencent.wemeet.module.screenshare.modules.ScreenShareModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.BaseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A page of the app, as the rooms-setting page that holds the device list. */
class DeviceListHostActivity : BaseActivity() {
    /**
     * Borrows an SDK layout so the activity has content to set up with; the test later replaces it
     * with its own frame.
     */
    override fun getLayoutId(): Int = com.tencent.wemeet.sdk.util.R.layout.tmsdk_wm_progress_dialog
}

/** The scanned Rooms devices, as the rooms-setting page's device container shows them. */
@RunWith(RobolectricTestRunner::class)
class ScreenShareDeviceListTest {
    private val type = 672800207

    @Before
    fun setUp() {
        System.setProperty("robolectric.createActivityContexts", "true")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        AppCommonStates.appCommonLoaded = true
        initTestApp()
        NativeCore.initModule(ScreenShareModuleRuntime, "screen_share")
    }

    @After
    fun tearDown() {
        AppCommonStates.appCommonLoaded = false
        System.clearProperty("robolectric.createActivityContexts")
    }

    /**
     * A device entry as the list reads it: name and code strings.
     */
    private fun device(name: String, code: String) = mapOf("name" to name, "code" to code)

    @Test
    fun scannedDevicesAreListedAndTappingOnesIconHandsItOn() {
        val activity = Robolectric.buildActivity(DeviceListHostActivity::class.java).setup().get()
        val root = FrameLayout(activity)
        // Made by class name, as a layout names it.
        val container = activity.layoutInflater.createView(activity,
            ScreenShareDeviceRecyclerContainerView::class.java.name, null, Robolectric.buildAttributeSet().build()) as ScreenShareDeviceRecyclerContainerView
        root.addView(container, FrameLayout.LayoutParams(1080, 1920))
        activity.setContentView(root)
        // Drains the main looper so attaching and any posted setup finish before the list is used.
        shadowOf(Looper.getMainLooper()).idle()
        val list = container.screenShareDevicesRecyclerView
        val tapped = mutableListOf<String>()
        list.setOnRoomsShareIconClickListener(object : ScreenShareDevicesRecyclerView.OnRoomsShareIconClickListener {
            override fun onShareIconClick(data: Variant.Map) { tapped += data.getString("code") }
        })

        NativeCore.setProp("screen_share", type, 140795, listOf(device("Room A", "111"), device("Room B", "222")))
        // Measures and lays out the list by hand so the RecyclerView binds its rows and position 1
        // has a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        assertEquals(View.VISIBLE, list.visibility)
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Room B", second.findViewById<TextView>(R.id.tvDeviceName).text.toString())
        // Past the icon's click throttle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        second.findViewById<View>(R.id.ivRoomsShare).performClick()
        // The listener gets the tapped row's map, whose code reads "222" for Room B.
        assertEquals(listOf("222"), tapped)

        // No devices left: the list and its header hide.
        NativeCore.setProp("screen_share", type, 140795, emptyList<Any>())
        assertEquals(View.GONE, list.visibility)
        assertEquals(View.GONE, container.screenShareDevicesRecyclerHeaderFooterView.visibility)
    }
}
