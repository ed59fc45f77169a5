/*
 * Adds the in-meeting member menu to a bound activity and builds its rows from two core props: one
 * lists the items, the other lists their ids. The test checks row order and separators, that a tap
 * sends an action and then hides the menu, and that the title follows the member's role.
 */
package com.tencent.wemeet.module.member.view

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.member.modules.MemberModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.BoundActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class InMeetingMemberMenuDialogViewTest {
    /**
     * View-model type for the menu's props and actions.
     */
    private val type = 740634804

    @Before
    fun setUp() {
        initTestApp()
        NativeCore.initModule(MemberModuleRuntime, "member")
    }

    private fun open(): InMeetingMemberMenuDialogView {
        val activity = Robolectric.buildActivity(BoundActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        val menu = InMeetingMemberMenuDialogView(activity)
        parent.addView(menu)
        ShadowLooper.idleMainLooper()
        return menu
    }

    /**
     * Reads each menu row's text. Children that are not TextViews become "|", so separators show
     * up in the compared list.
     */
    private fun rowTexts(menu: InMeetingMemberMenuDialogView): List<String> =
        (0 until menu.menuView.childCount).map { (menu.menuView.getChildAt(it) as? TextView)?.text?.toString() ?: "|" }

    /** The core's actions become the member's menu: the kick-out last, groups set apart; a tap sends the action. */
    @Test
    fun menuIsBuiltFromTheCoreActionsAndSendsTheTappedOne() {
        val menu = open()
        // Items arrive as remove, mute, cohost, with ids 11, 4, 12 in a second prop. The expected
        // order (mute, separator, cohost, separator, remove) differs from the sent order, so the
        // menu reorders and groups rows rather than keeping prop order.
        NativeCore.setProp("member", type, 261032271, listOf(
            mapOf("item_text" to "remove", "item_enable" to true),
            mapOf("item_text" to "mute", "item_enable" to true),
            mapOf("item_text" to "cohost", "item_enable" to true)))
        NativeCore.setProp("member", type, 199929179, listOf(11, 4, 12))

        assertEquals(listOf("mute", "|", "cohost", "|", "remove"), rowTexts(menu))
        // The clock moves on a second before the tap and again after it. The menu is asserted GONE
        // only after the second advance.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        menu.menuView.getChildAt(0).performClick()
        val sent = NativeCore.actions().last { it.module == "member" && it.type == type }
        // Row 0 is "mute", and tapping it must send this action id.
        assertEquals(621251082, sent.id)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(View.GONE, menu.visibility)
    }

    /** Showing a host's card titles it as host; a plain member's remark loses its brackets. */
    @Test
    fun titleFollowsTheMemberRole() {
        val menu = open()
        // The same menu is reused. show() is called after each change to userInfo, and the title
        // is read after it.
        menu.userInfo = Variant.ofMap("nickname" to "Ann", "host" to true)
        menu.show()
        assertEquals(menu.resources.getString(R.string.tmsdk_inMeetingMemberMenuHost), menu.title)

        menu.userInfo = Variant.ofMap("nickname" to "Bo", "remark" to "(guest)")
        menu.show()
        // The remark "(guest)" turns into the title "guest" without its brackets.
        assertEquals("guest", menu.title)
    }
}
