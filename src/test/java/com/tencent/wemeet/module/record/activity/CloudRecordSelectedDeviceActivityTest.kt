/*
 * Robolectric test of the device picker activity. A core property fills a three-column grid of
 * candidate devices, the selected mark follows select_index, and confirming sends the tapped
 * device's index back as an action of the same view-model type. setUp sets the activity-context
 * property first and registers RecordModuleRuntime directly, without loading the module. tearDown
 * clears that property and the loaded flag. The test builds the activity, sets the prop, drains
 * the looper, and then measures and lays the list out at 1080x1920 so its rows exist before they
 * are read.
 */
package com.tencent.wemeet.module.record.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.record.R
import com.tencent.wemeet.module.record.activity.cloudrecord.CloudRecordSelectedDeviceActivity
import com.tencent.wemeet.module.record.modules.RecordModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.modules.apart
import com.tencent.wemeet.sdk.modules.contrastOn
import com.tencent.wemeet.sdk.modules.groundOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CloudRecordSelectedDeviceActivityTest {
    /**
     * Serves both as the type of the prop the page reads and as the filter for the confirm action
     * it sends.
     */
    private val type = 6713916

    @Before
    fun setUp() {
        initTestApp()
        System.setProperty("robolectric.createActivityContexts", "true")
        NativeCore.initModule(RecordModuleRuntime, "record")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    /**
     * Builds one candidate entry; of the fields, only index, name and whether it is the current
     * device vary.
     */
    private fun device(index: Int, name: String, current: Boolean) = mapOf(
        "index" to index, "device_name" to name, "device_type" to "Desktop", "icon_type" to 1,
        "is_current_device" to current, "current_device_text" to "This device"
    )

    /** Opened by class (the target of wemeet://page/cloud_record_instance_select); a tapped device is the one confirmed. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun devicesShowInThreeColumnsAndConfirmSendsTheTappedOnesIndex() {
        val activity = Robolectric.buildActivity(CloudRecordSelectedDeviceActivity::class.java).setup().get()
        NativeCore.setProp("record", type, 1221777441, mapOf(
            "title" to "Record on", "sub_title" to "Choose a device", "select_index" to 7, "confirm_text" to "OK",
            "candidate_list" to listOf(device(7, "Mac", true), device(9, "Phone", false))
        ))
        // Delivers the posted property update before any view is read.
        ShadowLooper.idleMainLooper()
        val list = activity.findViewById<RecyclerView>(com.garvevan.R.id.rvDeviceList)
        assertEquals(3, (list.layoutManager as androidx.recyclerview.widget.GridLayoutManager).spanCount)
        // Measures and lays the list out at a fixed 1080x1920, so both rows are attached before
        // childCount is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals("Record on", activity.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(2, list.childCount)

        // Only the current device carries the label; the selection follows select_index.
        val first = list.getChildAt(0)
        val second = list.getChildAt(1)
        assertEquals(View.VISIBLE, first.findViewById<View>(com.garvevan.R.id.tvCurrentDevice).visibility)
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.ivSelected).visibility)
        assertEquals(View.GONE, second.findViewById<View>(R.id.ivSelected).visibility)
        // The chosen card's ground stands apart from the other's at a glance; its name reads on it.
        val chosen = groundOf(first.findViewById(com.garvevan.R.id.layoutItem))
        // The thresholds are more than 30 for the difference between the two grounds and at least
        // 4.5 for the name's contrast on the chosen ground.
        assertTrue(apart(chosen, groundOf(second.findViewById(com.garvevan.R.id.layoutItem))) > 30)
        assertTrue(contrastOn(chosen, first.findViewById(com.garvevan.R.id.tvDeviceName)) >= 4.5)

        // A tap on the row, as the list's gesture listener sees it.
        second.dispatchTouchEvent(android.view.MotionEvent.obtain(0L, 0L, android.view.MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        second.dispatchTouchEvent(android.view.MotionEvent.obtain(0L, 50L, android.view.MotionEvent.ACTION_UP, 5f, 5f, 0))
        ShadowLooper.idleMainLooper()
        // Confirm is pressed only after the tap is handled, so the sent index is the tapped
        // device's 9 and not the preselected 7.
        activity.findViewById<TextView>(R.id.tvConfirm).performClick()
        ShadowLooper.idleMainLooper()
        val confirm = NativeCore.actions().last { it.module == "record" && it.type == type }
        assertEquals(889747531, confirm.id)
        // Compared through Number, so the index passes whether it arrives as an Int or a Long.
        assertEquals(9L, (confirm.params as Number).toLong())
    }
}
