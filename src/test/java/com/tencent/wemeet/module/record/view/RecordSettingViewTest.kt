/*
 * Checks two record views that other modules reach only by class name. The first is the record
 * settings page shown inside the member module's InMeetingMoreSubSettingsActivity; the second is
 * RecordMainButtonView, inflated from a ViewStub by ModuleViewInflater. setUp starts the home app,
 * then loads chat before record through ModuleLoadApi and hands each returned runtime to
 * NativeCore; tearDown closes the home app. Both tests set a record prop, check what the view
 * shows, then tap and read the newest action whose module is "record".
 */
package com.tencent.wemeet.module.record.view

import android.content.Intent
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.base.ModuleViewInflater
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.module.loader.ModuleLoadApi
import com.tencent.wemeet.module.member.activity.InMeetingMoreSubSettingsActivity
import com.tencent.wemeet.module.record.R
import com.tencent.wemeet.module.record.modules.RecordModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.mvvm.BoundActivity
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** Record's views that other modules inflate by class name, once the start has loaded the module. */
@RunWith(RobolectricTestRunner::class)
class RecordSettingViewTest {

    @Before
    fun setUp() {
        initHomeApp()
        // Loaded as the core loads the modules SdkModuleLoader names: library, then runtime.
        listOf("chat" to "com.tencent.wemeet.module.chat.modules.ChatModuleRuntime", "record" to RecordModuleRuntime::class.java.name)
            .forEach { (name, runtime) ->
                ModuleLoadApi.load(name, "")
                // getRuntime returns a nullable runtime, so a module that fails to load stops
                // setUp here with an exception.
                NativeCore.initModule(ModuleLoadApi.getRuntime(name, runtime)!!, name)
            }
    }

    @After
    fun tearDown() = closeHomeApp()

    @Test
    fun theMoreSettingsPageShowsTheRecordPageWhoseRowsReachTheCore() {
        // Set before the activity is built so that it gets a display-bound context.
        System.setProperty("robolectric.createActivityContexts", "true")
        // With the "type" extra set to 2, the record page inside this activity is expected to be
        // visible.
        val intent = Intent(RuntimeEnvironment.getApplication(), InMeetingMoreSubSettingsActivity::class.java).putExtra("type", 2)
        val activity = Robolectric.buildActivity(InMeetingMoreSubSettingsActivity::class.java, intent).setup().get()
        val page = activity.findViewById<RecordSettingView>(BaseR.id.userRecordModeSettingView)
        assertEquals(View.VISIBLE, page.visibility)
        assertEquals(activity.getString(R.string.tmsdk_record_setting_title), page.findViewById<TextView>(BaseR.id.settingTitle).text.toString())

        // Three entries are sent, but the one with type 9 and no "checked" key must not become a
        // row: the list expects two items.
        NativeCore.setProp("record", 880621907, 180900, listOf(
            mapOf("type" to 1, "wording" to "Everyone", "checked" to true),
            mapOf("type" to 2, "wording" to "Auto record", "checked" to false),
            mapOf("type" to 9, "wording" to "unknown")))
        // Lets the adapter bind and the list lay out before its view holders are read.
        ShadowLooper.idleMainLooper()
        val list = page.findViewById<RecyclerView>(BaseR.id.settingList)
        assertEquals(2, list.adapter!!.itemCount)
        // the chosen row shows its check mark
        assertTrue(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(BaseR.id.itemChecked).run { isShown && width > 0 })
        // Tapping the first row sends that item back; its "wording" entry is checked in the params
        // map.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Filtering by module skips actions from chat; last throws NoSuchElementException if none
        // match.
        assertEquals("Everyone", (NativeCore.actions().last { it.module == "record" }.params as Map<*, *>)["wording"])

        // the member page's back listener closes it
        page.leftBackButton.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theRecordButtonInflatesByNameAndSendsItsTap() {
        val activity = Robolectric.buildActivity(BoundActivity::class.java).setup().get()
        val stub = ViewStub(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(stub) })
        // Replaces the stub with the view named by its fully qualified class name and returns that
        // view.
        val button = ModuleViewInflater.inflateModuleView(activity, stub, "com.tencent.wemeet.module.record.view.RecordMainButtonView")
        ShadowLooper.idleMainLooper()
        // The button's title arrives as this prop's value.
        NativeCore.setProp("record", 437128596, 1, "Record")
        assertEquals("Record", button.findViewById<TextView>(R.id.recordTitle).text.toString())
        // taps closer than the throttle's interval to the clock's start are dropped
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        button.performClick()
        // The tap, made after the 1 s idle, is expected to send action id 0.
        assertEquals(0, NativeCore.actions().last { it.module == "record" }.id)
    }
}
