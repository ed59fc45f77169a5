/*
 * Opens RoomsControllerPairedActivity directly, without routing, after storing the paired-room map
 * as the rooms_controller prop. It checks the room name, the join row's visibility and tap, and
 * the header's back. Each test sets the prop before open(), so the data is already there when the
 * activity binds; open() builds the activity and idles the main looper once. setUp and tearDown
 * set and reset the activity-context property and appCommonLoaded, both of which are process-wide.
 */
package com.tencent.wemeet.module.roomscontroller.view

import android.view.View
import android.widget.TextView
import com.tencent.wemeet.module.roomscontroller.R
import com.tencent.wemeet.module.roomscontroller.activity.RoomsControllerPairedActivity
import com.tencent.wemeet.module.roomscontroller.modules.RoomsControllerModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.widget.HeaderView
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

@RunWith(RobolectricTestRunner::class)
class RoomsControllerPairedViewTest {
    /**
     * Prop type and ui-data id used by every setProp call here. They match the ones the route test
     * uses for the paired page.
     */
    private val type = 1092595071
    private val uiData = 1051819

    @Before
    fun setUp() {
        initTestApp()
        NativeCore.initModule(RoomsControllerModuleRuntime, "rooms_controller")
        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true")
        // The SDK context gets an AppCommonHost whose ActivityStackProvider does nothing on
        // process events.
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    /**
     * Only the join flag varies. With joinShown=false, both layoutRoomsJoin and ivRoomsJoin are
     * expected to be GONE.
     */
    private fun paired(joinShown: Boolean) = mapOf(
        "RoomsControllerPairedUiDataFields_kStringControllerTitle" to "Controlling",
        "RoomsControllerPairedUiDataFields_kStringControllerUnpairTitle" to "Unpair",
        "RoomsControllerPairedUiDataFields_kStringControllerJoinTitle" to "Join meeting",
        "RoomsControllerPairedUiDataFields_kStringRoomsName" to "Room 5F-Lake",
        "RoomsControllerPairedUiDataFields_kBooleanIsJoinMeetingShow" to joinShown,
    )

    private fun open(): RoomsControllerPairedActivity {
        val activity = Robolectric.buildActivity(RoomsControllerPairedActivity::class.java).setup().get()
        // One idle so that bindings posted during setup have run before the assertions.
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun pairedRoomShownAndJoinTapGoesToTheViewModel() {
        // The prop is stored before the activity exists, and the page must show it once it binds.
        NativeCore.setProp("rooms_controller", type, uiData, paired(joinShown = true))
        val activity = open()

        assertEquals("Room 5F-Lake", activity.findViewById<TextView>(R.id.tvRoomsName).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ivRoomsJoin).visibility)

        // Clicks are throttled by time since boot; the first counts once a second has passed.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        activity.findViewById<View>(R.id.tvRoomsJoin).performClick()
        // 754797 is the same id the route test expects from the join tap.
        assertEquals(754797, NativeCore.actions().last().id)
    }

    @Test
    fun joinRowAndIconHiddenWhenTheCoreSaysSo() {
        NativeCore.setProp("rooms_controller", type, uiData, paired(joinShown = false))
        val activity = open()

        // The whole join row hides, not only its text.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layoutRoomsJoin).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ivRoomsJoin).visibility)
    }

    @Test
    fun backInTheHeaderClosesTheScreen() {
        NativeCore.setProp("rooms_controller", type, uiData, paired(joinShown = true))
        val activity = open()
        // Clicked right after open, without the 2 s idle the join tap needs, and the activity
        // still finishes.
        activity.findViewById<HeaderView>(R.id.headerView).getLeftContainer().performClick()
        assertTrue(activity.isFinishing)
    }
}
