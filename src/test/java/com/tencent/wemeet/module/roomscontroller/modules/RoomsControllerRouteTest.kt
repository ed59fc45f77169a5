package com.tencent.wemeet.module.roomscontroller.modules

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.garvevan.MainApplication
import com.garvevan.TencentMeetingManager
import com.garvevan.TencentMeetingManagerTest.settle
import com.tencent.wemeet.module.roomscontroller.R
import com.tencent.wemeet.module.roomscontroller.activity.RoomsControllerActivity
import com.tencent.wemeet.module.roomscontroller.activity.RoomsControllerPairedActivity
import com.tencent.wemeet.module.roomscontroller.view.RoomsControllerPairView
import com.tencent.wemeet.module.screenshare.modules.ScreenShareModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.router.WeMeetRouterNavigator
import com.tencent.wemeet.sdk.base.widget.HeaderView
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import com.tencent.wemeet.tmsdk.TMSDK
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RoomsControllerRouteTest {
    @Before
    fun setUp() {
        initTestApp()
        NativeCore.initModule(RoomsControllerModuleRuntime, "rooms_controller")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
        WeMeetRouterNavigator.init()
    }

    @After
    fun tearDown() {
        // Set by openPairPage and by the paired test. It is cleared here so it doesn't carry into
        // other classes run in the same JVM.
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    @Test
    fun prePairLinkOpensThePairPage() {
        NativeCore.openLink("wemeet://page/rooms_controller/pre_pair")
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity is null if nothing started. The safe calls then turn a route that
        // didn't fire into an assertion mismatch instead of an exception.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(RoomsControllerActivity::class.java.name, started?.component?.className)
    }

    /** The pair page as its link opens it. */
    private fun openPairPage(): RoomsControllerPairView {
        // The page's device list is screen share's.
        NativeCore.initModule(ScreenShareModuleRuntime, "screen_share")
        System.setProperty("robolectric.createActivityContexts", "true")
        NativeCore.openLink("wemeet://page/rooms_controller/pre_pair")
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Built from the routed intent, so whatever the link put into it reaches the activity.
        val activity = Robolectric.buildActivity(RoomsControllerActivity::class.java, started).setup().get()
        // Runs the page's posted status-bar setup, which reads the device list's bottom.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The pair view is looked up only after the posted setup has run.
        return activity.findViewById(R.id.roomsControllerPairView)
    }

    @Test
    fun thePairPageOpensAndSendsTheTypedCode() {
        val page = openPairPage()
        page.binding.etPairCode.setText("123456")
        tapThroughWindow(page.binding.btnRoomsControllerPair)
        // Takes the newest action for this module and type, skipping any sent by screen share. The
        // expected id is 402434, with the typed code as "pair_code".
        val sent = NativeCore.actions().last { it.module == "rooms_controller" && it.type == 288509691 }
        assertEquals(402434, sent.id)
        assertEquals(mapOf("pair_code" to "123456"), sent.params)
    }

    @Test
    fun theKeyboardsDoneSendsTheTypedCode() {
        val page = openPairPage()
        page.binding.etPairCode.setText("123456")
        // The keyboard's Done reaches the field as the system hands it an editor action.
        page.binding.etPairCode.onEditorAction(EditorInfo.IME_ACTION_DONE)
        val sent = NativeCore.actions().last { it.module == "rooms_controller" && it.type == 288509691 }
        assertEquals(402434, sent.id)
        assertEquals(mapOf("pair_code" to "123456"), sent.params)
    }

    @Test
    fun thePairPagesClearGuideAndDevicesTakeTheirOwnTapsNotPairs() {
        val page = openPairPage()
        // Strings for the pair form; the max-device tip is sent empty along with the others.
        NativeCore.setProp("rooms_controller", 288509691, 112786, mapOf(
            "RoomsControllerPairUiDataFields_kStringPairBtnTitle" to "Pair a Rooms device",
            "RoomsControllerPairUiDataFields_kStringPairBtnSubTitle" to "Enter the code on its screen",
            "RoomsControllerPairUiDataFields_kStringPairBtnStartTitle" to "Pair",
            "RoomsControllerPairUiDataFields_kStringPairBtnIntroduceTitle" to "How to pair",
            "RoomsControllerPairUiDataFields_kStringPairMaxDeviceTips" to ""))
        // Devices found nearby, listed below the form.
        NativeCore.setProp("screen_share", 672800207, 140795, listOf(mapOf("name" to "Room A", "code" to "111")))
        // Lets the device list bind its row and lay out before positions are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Counts the actions so far, so that sent() sees only those that follow.
        val before = NativeCore.actions().size
        // Ids of the pair-type actions sent after this point, in the order they were sent.
        fun sent() = NativeCore.actions().drop(before).filter { it.module == "rooms_controller" && it.type == 288509691 }.map { it.id }

        page.binding.etPairCode.setText("123")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        tapThroughWindow(page.binding.ibClearPairCode)
        // The clear button empties the field.
        assertEquals("", page.binding.etPairCode.text.toString())
        tapThroughWindow(page.binding.tvRoomsControllerGuide)
        // Only the guide tap sent an action of this type; the clear tap added none, so the list
        // holds only 407520.
        assertEquals(listOf(407520), sent())
        val list = page.binding.rcDevicesBleList.screenShareDevicesRecyclerView
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // getLocationInWindow fills [x, y], so index 1 is the view's top edge in window
        // coordinates.
        fun topOf(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
        val guide = page.binding.tvRoomsControllerGuide
        // The device row must begin at or below the guide's bottom edge, so the two don't overlap.
        assertTrue(topOf(row) >= topOf(guide) + guide.height)
        tapThroughWindow(row.findViewById<View>(com.tencent.wemeet.module.screenshare.R.id.ivRoomsShare))
        // Tapping the share icon on a device row adds no action of the pair type.
        assertEquals(listOf(407520), sent())
    }

    @Test
    fun thePairedPageFromItsLinkUnpairsAndGoesBackByATap() {
        // This test goes through the app's TencentMeetingManager to initialize the meeting SDK,
        // and settle is given TMSDK.isInitialized() as its condition before the link is opened.
        val app = RuntimeEnvironment.getApplication() as MainApplication
        (app.reactNativeHost.getNativeModule("TencentMeetingManager") as TencentMeetingManager)
            .initMeeting("host-app", "sdk-id", "sdk-token", "", "en-us")
        settle { TMSDK.isInitialized() }
        NativeCore.openLink("wemeet://page/rooms_controller/pre_paired")
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(RoomsControllerPairedActivity::class.java.name, started?.component?.className)
        // Set only after routing, just before the paired activity is built from the started
        // intent.
        System.setProperty("robolectric.createActivityContexts", "true")
        val activity = Robolectric.buildActivity(RoomsControllerPairedActivity::class.java, started).setup().get()
        NativeCore.setProp("rooms_controller", 1092595071, 1051819, mapOf(
            "RoomsControllerPairedUiDataFields_kStringControllerTitle" to "Controlling",
            "RoomsControllerPairedUiDataFields_kStringControllerUnpairTitle" to "Unpair",
            "RoomsControllerPairedUiDataFields_kStringControllerJoinTitle" to "Join meeting",
            "RoomsControllerPairedUiDataFields_kStringRoomsName" to "Room 5F-Lake",
            "RoomsControllerPairedUiDataFields_kBooleanIsJoinMeetingShow" to true))
        // Taps are throttled to one a second from the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("Room 5F-Lake", activity.findViewById<TextView>(R.id.tvRoomsName).text.toString())
        fun sent() = NativeCore.actions().last { it.module == "rooms_controller" && it.type == 1092595071 }.id

        // Unpair must send 207983 on the paired page's type.
        tapThroughWindow(activity.findViewById(R.id.tvRoomsControllerUnPair))
        assertEquals(207983, sent())
        // The one-second idle puts the join tap outside the throttle window of the unpair tap, so
        // join is counted and sends 754797.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tapThroughWindow(activity.findViewById(R.id.tvRoomsJoin))
        assertEquals(754797, sent())
        // The header's left container acts as back and finishes the activity.
        tapThroughWindow(activity.findViewById<HeaderView>(R.id.headerView).getLeftContainer())
        assertTrue(activity.isFinishing)
    }
}
