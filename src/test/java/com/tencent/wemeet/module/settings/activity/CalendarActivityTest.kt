/*
 * Tests the calendar settings page in Robolectric. Two tests start the activity, push list and
 * permission state through the "settings" module's native properties, and check the views and the
 * actions sent back. The third checks the account ordering comparator alone, with no activity.
 * setUp sets the activity-context system property and the appCommonLoaded flag, and tearDown
 * clears both again, so one test's setup does not carry into the next.
 */
package com.tencent.wemeet.module.settings.activity

import com.tencent.wemeet.module.settings.modules.SettingsModuleRuntime
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.meeting.settings.calendar.CalendarAccount
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CalendarActivityTest {
    /**
     * Type key of the calendar page's view model; each setProp targets it.
     */
    private val type = 754203152

    @Before
    fun setUp() {
        initTestApp()
        // Must be set before any activity is built, since it governs how Robolectric creates
        // activity contexts; tearDown clears it.
        System.setProperty("robolectric.createActivityContexts", "true")
        NativeCore.initModule(SettingsModuleRuntime, "settings")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        // The SDK context gets an AppCommonHost whose ActivityStackProvider ignores
        // onProcessEvent, plus null as its second argument.
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        // Marks the app-common layer as loaded for the page; tearDown sets it back to false.
        AppCommonStates.appCommonLoaded = true
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    /**
     * Builds and resumes the page, then idles the looper so startup work finishes before the test
     * sets any property.
     */
    private fun open(): CalendarActivity {
        val activity = Robolectric.buildActivity(CalendarActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun choosingASyncCalendarSendsItsId() {
        val activity = open()
        // Two sections of one item each: "a" checked, "b" not. The test expects the list to show
        // exactly these two rows, one per item.
        NativeCore.setProp("settings", type, 338223408, mapOf("sections" to listOf(
            mapOf("items" to listOf(mapOf("id" to "a", "title" to "Work", "checked" to true))),
            mapOf("items" to listOf(mapOf("id" to "b", "title" to "Home", "checked" to false)))
        )))
        ShadowLooper.idleMainLooper()
        val list = activity.findViewById<RecyclerView>(R.id.secondaryList)
        assertEquals(2, list.adapter!!.itemCount)

        // The list sits under the page's sections, inside the window.
        tapThroughWindow(list.findViewHolderForAdapterPosition(1)!!.itemView)
        // Position 1 is the "Home" item, so its id "b" should be the params of the last matching
        // action.
        val sent = NativeCore.actions().last { it.module == "settings" && it.id == 355969344 }
        assertEquals("b", sent.params)
    }

    @Test
    fun switchStaysOffWithoutCalendarPermission() {
        val activity = open()
        // No calendar permission is granted in this test, so setting this property true should
        // still leave the switch off and send false back.
        NativeCore.setProp("settings", type, 434030930, true)
        ShadowLooper.idleMainLooper()
        assertFalse(activity.findViewById<WMSwitch2>(R.id.meetingToCalendarSwitch).isSwitchOn)
        val sent = NativeCore.actions().last { it.module == "settings" && it.id == 142547505 }
        assertEquals(false, sent.params)
    }

    @Test
    fun exchangeThenGoogleThenOthersThenLocal() {
        // The accounts are given in the reverse of the expected order, so a comparator that did
        // nothing would fail.
        val accounts = listOf("local", "x.other", "com.google", "x.exchange").map { CalendarAccount().apply { accountType = it } }
        // Expected order: a type ending in exchange, then "com.google", then other types, then
        // "local" last.
        val sorted = accounts.sortedWith(CalendarActivity.AccountOrderComparator).map { it.accountType }
        assertEquals(listOf("x.exchange", "com.google", "x.other", "local"), sorted)
    }
}
