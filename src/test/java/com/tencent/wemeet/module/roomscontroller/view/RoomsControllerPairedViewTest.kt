package com.tencent.wemeet.module.roomscontroller.view

import android.view.View
import android.widget.TextView
import com.tencent.wemeet.module.roomscontroller.R
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.widget.HeaderView
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** "rooms_controller" without routes: its activities are not in the build yet. */
private object RoomsViewsConfig : ModuleRuntime.ModuleConfig {
    override val moduleName = "rooms_controller"
    override val routerMapping: RouterMapping = object : RouterMapping() {
        override val SCHEME_MAP: Map<String, RouterTarget> = emptyMap()
    }
    override val viewMapping: ViewMapping = object : ViewMapping() {}
}

private object RoomsViewsRuntime : ModuleRuntime(RoomsViewsConfig)

/** Shows the paired screen's layout, as the paired activity does. */
class PairedHostActivity : MVVMActivity() {
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tmsdk_activity_rooms_controller_paired)
    }
}

@RunWith(RobolectricTestRunner::class)
class RoomsControllerPairedViewTest {
    private val type = 1092595071
    private val uiData = 1051819

    @Before
    fun setUp() {
        initTestApp()
        NativeCore.initModule(RoomsViewsRuntime, "rooms_controller")
    }

    private fun paired(joinShown: Boolean) = mapOf(
        "RoomsControllerPairedUiDataFields_kStringControllerTitle" to "Controlling",
        "RoomsControllerPairedUiDataFields_kStringControllerUnpairTitle" to "Unpair",
        "RoomsControllerPairedUiDataFields_kStringControllerJoinTitle" to "Join meeting",
        "RoomsControllerPairedUiDataFields_kStringRoomsName" to "Room 5F-Lake",
        "RoomsControllerPairedUiDataFields_kBooleanIsJoinMeetingShow" to joinShown,
    )

    private fun open(): PairedHostActivity {
        val activity = Robolectric.buildActivity(PairedHostActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun pairedRoomShownAndJoinTapGoesToTheViewModel() {
        NativeCore.setProp("rooms_controller", type, uiData, paired(joinShown = true))
        val activity = open()

        assertEquals("Room 5F-Lake", activity.findViewById<TextView>(R.id.tvRoomsName).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ivRoomsJoin).visibility)

        // Clicks are throttled by time since boot; the first counts once a second has passed.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        activity.findViewById<View>(R.id.tvRoomsJoin).performClick()
        assertEquals(754797, NativeCore.actions().last().id)
    }

    @Test
    fun joinRowAndIconHiddenWhenTheCoreSaysSo() {
        NativeCore.setProp("rooms_controller", type, uiData, paired(joinShown = false))
        val activity = open()

        assertEquals(View.GONE, activity.findViewById<View>(R.id.layoutRoomsJoin).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ivRoomsJoin).visibility)
    }

    @Test
    fun backInTheHeaderClosesTheScreen() {
        NativeCore.setProp("rooms_controller", type, uiData, paired(joinShown = true))
        val activity = open()
        activity.findViewById<HeaderView>(R.id.headerView).getLeftContainer().performClick()
        assertTrue(activity.isFinishing)
    }
}
