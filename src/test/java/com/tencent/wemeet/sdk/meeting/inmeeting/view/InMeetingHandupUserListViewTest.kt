package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.meeting.inmeeting.WebinarHandupPanel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class InMeetingHandupUserListViewTest {
    class HostActivity : BaseActivity(), BaseBottomSheetFragment.BottomSheetHost {
        override fun getLayoutId(): Int = com.tencent.wemeet.sdk.util.R.layout.tmsdk_wm_progress_dialog
        override fun castActivity(): BaseActivity = this
    }

    private val rowType = 341950359
    private val menuType = 341950360

    @Before
    fun setUp() {
        System.setProperty("robolectric.createActivityContexts", "true")
        initTestApp()
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
    }

    private fun section(name: String, loaded: Int) = mapOf("section_name" to name, "total_count" to loaded, "loaded_count" to loaded)

    /** The meeting's hands-up sheet lists each section under its header; a member row shows whom its view model sends. */
    @Test
    fun theHandupSheetListsTheRaisedHands() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        WebinarHandupPanel.show(activity)
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.findFragmentByTag("dialog_webinar_handup_users")!!
        val list = sheet.requireView().findViewById<InMeetingHandupUserListView>(R.id.webinarHandupUserList)
        list.setData(Variant.ofMap(
            "RaiseHandMemberListRaiseHandListFields_kPtrPanelist" to section("Panelists", 1),
            "RaiseHandMemberListRaiseHandListFields_kPtrAttendee" to section("Attendees", 2)))
        NativeCore.setProp("app", rowType, 100008, mapOf("nickname" to "Ann"))
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        assertEquals(5, list.adapter!!.itemCount)
        fun text(position: Int, id: Int) =
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()
        assertEquals("Panelists", text(0, R.id.handupHeaderTitle))
        assertEquals("Attendees", text(2, R.id.handupHeaderTitle))
        assertEquals("Ann", text(1, R.id.tvUserName))
        assertTrue(NativeCore.actions().any { it.type == rowType && it.id == 100007 && (it.params as Map<*, *>)["type"].toString() == "2" })
    }

    /** A tapped row opens its member's menu; an item goes to the core, and rename opens the name dialog. */
    @Test
    fun aMemberMenuItemReachesTheCore() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val root = FrameLayout(activity)
        activity.setContentView(root)
        val list = InMeetingHandupUserListView(activity)
        val menu = InMeetingHandupMemberMenuDialogView(activity)
        root.addView(list)
        root.addView(menu)
        list.setMemberMenuDialogView(menu)
        list.setData(Variant.ofMap("RaiseHandMemberListRaiseHandListFields_kPtrPanelist" to section("Panelists", 1)))
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        ShadowLooper.idleMainLooper()

        list.findViewHolderForAdapterPosition(1)!!.itemView.performAccessibilityAction(
            android.view.accessibility.AccessibilityNodeInfo.ACTION_CLICK, null)
        assertEquals(View.VISIBLE, menu.visibility)
        assertTrue(NativeCore.actions().any { it.type == menuType && it.id == 100007 })

        NativeCore.setProp("app", menuType, 100009, listOf(mapOf("item_type" to 8, "item_text" to "Rename")))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        menu.menuView.getChildAt(0).performClick()
        val click = NativeCore.actions().last { it.type == menuType && it.id == 898507 }
        assertEquals("8", (click.params as Map<*, *>)["RaiseHandListMenuMenuItemClickFields_kIntegerItemType"].toString())
        assertTrue((ShadowDialog.getLatestDialog() as UsernameEditDialogV2).isShowing)
    }
}
