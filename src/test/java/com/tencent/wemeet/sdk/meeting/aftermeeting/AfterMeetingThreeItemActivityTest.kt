/*
 * Sets up the app, its context and the SDK context before each test, then sets a card prop in
 * NativeCore and launches AfterMeetingThreeItemActivity. With three items, the page shows the
 * title and reports a tapped item's id and URL as an action of type 160 and id 728343; the detail
 * button sends id 721329. With two items, the page finishes. appCommonLoaded is a shared flag, so
 * tearDown resets it.
 */
package com.tencent.wemeet.sdk.meeting.aftermeeting

import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AfterMeetingThreeItemActivityTest {

    @Before
    fun setUp() {
        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true")
        initTestApp()
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        // BaseSDKContext gets an AppCommonHost whose activity stack provider ignores process
        // events.
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
    }

    @After
    fun tearDown() {
        // Clears the property set in setUp, so later test classes get default activity contexts.
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    private fun card(items: Int) = mapOf(
        "AfterMeetingAwardDataFields_kStringTitle" to "Thanks for joining",
        "AfterMeetingAwardDataFields_kStringTitleColor" to "#000000",
        "AfterMeetingAwardDataFields_kStringContent" to "Pick one",
        "AfterMeetingAwardDataFields_kStringContentColor" to "#333333",
        "AfterMeetingAwardDataFields_kStringBackgroundUrl" to "",
        "AfterMeetingAwardDataFields_kStringItemList" to (1..items).map {
            mapOf(
                "AfterMeetingAwardDataFields_kStringIvBackgroundUrl" to "",
                "AfterMeetingAwardDataFields_kStringOpenUrl" to "https://example.com/$it",
                "AfterMeetingAwardDataFields_kStringId" to "item$it",
            )
        },
    )

    @Test
    fun showsTheCardAndOpensTheTappedItem() {
        // Set before the activity is built, so the card is in place when the page first reads it.
        NativeCore.setProp("app", 160, 547155, card(3))
        val activity = Robolectric.buildActivity(AfterMeetingThreeItemActivity::class.java).setup().get()
        // Runs the queued main-looper work before the title is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Thanks for joining", activity.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertFalse(activity.isFinishing)

        activity.findViewById<ImageView>(R.id.ivItem2).performClick()
        // The last action matching both type and id is read, so earlier actions in the log do not
        // matter; its params are a map.
        val open = NativeCore.actions().last { it.type == 160 && it.id == 728343 }.params as Map<*, *>
        assertEquals("item2", open["id"])
        assertEquals("https://example.com/2", open["url"])

        val detail = activity.findViewById<TextView>(R.id.btnDetail)
        assertEquals(activity.getString(R.string.tmsdk_after_meeting_three_item_detail), detail.text.toString())
        tapThroughWindow(detail)
        // The most recent type 160 action is checked, and its id must be 721329.
        assertEquals(721329, NativeCore.actions().last { it.type == 160 }.id)
    }

    @Test
    fun aCardWithoutThreeItemsClosesThePage() {
        NativeCore.setProp("app", 160, 547155, card(2))
        val activity = Robolectric.buildActivity(AfterMeetingThreeItemActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Two items are too few for the three-item page, so it finishes.
        assertTrue(activity.isFinishing)
    }
}
