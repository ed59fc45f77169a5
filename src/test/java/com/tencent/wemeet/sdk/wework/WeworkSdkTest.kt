/*
 * Exercises the edition checks and the edition chooser of WeworkSdk in a Robolectric app where no
 * edition is installed. Outcomes from the SDK's callbacks are appended to the shared events list,
 * so each test asserts the exact sequence of callbacks it expects. The global multiVersion flag is
 * reset after every test because it lives on the SDK object and would otherwise carry into the
 * next test. The dialog tests idle the main looper before looking up the chooser dialog, since it
 * only appears once posted work has run.
 */
package com.tencent.wemeet.sdk.wework

import android.app.Activity
import android.content.res.Configuration
import android.os.Looper
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.auth.R
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.auth.impl.WeworkLoginManager
import com.tencent.wemeet.sdk.base.WeworkSdk
import com.tencent.wemeet.sdk.bottomsheet.HorizontalBottomSheetBehavior
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.R as UtilR
import com.tencent.wework.api.model.WWAuthMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import kotlin.math.max

@RunWith(RobolectricTestRunner::class)
class WeworkSdkTest {

    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        // Attaches the Robolectric application to the shared holder before each test body calls
        // into the SDK.
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        WeworkSdk.multiVersion = false
    }

    @Test
    fun noEditionInstalledSoNoWeworkSignIn() {
        assertFalse(WeworkSdk.isWeworkInstalled)
        assertFalse(WeworkLoginManager().isEnabled())
    }

    @Test
    fun sendingWithEveryEditionAllowedNeedsOneInstalled() {
        WeworkSdk.multiVersion = true
        WeworkSdk.sendMessage(WWAuthMessage.Req(), object : WeworkSdk.SendCallback {
            override fun onSuccess() { events.add("success") }
            override fun onFailure(message: String) { events.add("failure") }
            override fun onError(code: Int, message: String) { events.add("error $code") }
        })
        // Nothing is installed, so with every edition allowed the send fails through onError with
        // code 3, and that callback has already run when sendMessage returns, since no looper is
        // idled.
        assertEquals(listOf("error 3"), events)
    }

    @Test
    fun chooserAsksOnlyWhenThereIsAChoice() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val callback = object : WeworkSdk.TypeSelectCallback {
            override fun onNoneInstalled() { events.add("none") }
            override fun onTypeSelected(type: WeworkSdk.WeworkType) { events.add(type.name) }
        }
        // An empty list goes straight to onNoneInstalled, and a single edition is chosen without
        // asking; both callbacks run during the call.
        WeworkSdk.chooseWeworkType(activity, emptyList(), callback)
        WeworkSdk.chooseWeworkType(activity, listOf(WeworkSdk.WeworkType.TypeGov), callback)
        assertEquals(listOf("none", "TypeGov"), events)
    }

    @Test
    fun withSeveralEditionsTheUserPicksOne() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val callback = object : WeworkSdk.TypeSelectCallback {
            override fun onNoneInstalled() { events.add("none") }
            override fun onTypeSelected(type: WeworkSdk.WeworkType) { events.add(type.name) }
        }
        val types = listOf(WeworkSdk.WeworkType.TypeSaaS, WeworkSdk.WeworkType.TypeGov)
        WeworkSdk.chooseWeworkType(activity, types, callback)
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<RecyclerView>(R.id.weworkTypeList)
        // A RecyclerView only creates rows once it is measured and laid out: a width of exactly
        // 1080 and a height of up to 1920 yields one row per edition, two in all.
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST)
        )
        list.layout(0, 0, 1080, list.measuredHeight)
        assertEquals(2, list.childCount)
        // rows take clicks only after the throttle interval
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Row 1 is the second entry, TypeGov; clicking its background selects it and closes the
        // dialog.
        list.getChildAt(1).findViewById<View>(R.id.viewBg).performClick()

        assertEquals(listOf("TypeGov"), events)
        assertFalse(dialog.isShowing)
    }

    private val selectCallback = object : WeworkSdk.TypeSelectCallback {
        override fun onNoneInstalled() { events.add("none") }
        override fun onTypeSelected(type: WeworkSdk.WeworkType) { events.add(type.name) }
    }

    @Test
    fun chooserTurnedToLandscapeSetsItsSideSheetPeekHeight() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WeWorkSelectRegistry.launch(host, selectCallback)
        // The registry starts the chooser activity from the host, so the intent is taken from the
        // host's shadow and used to build that activity.
        val chooser = Robolectric.buildActivity(WeWorkSelectActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()

        // the chooser turns with the screen itself, keeping its dialog
        val landscape = Configuration(chooser.get().resources.configuration).apply {
            orientation = Configuration.ORIENTATION_LANDSCAPE
        }
        chooser.configurationChange(landscape)

        val sheet = dialog.findViewById<View>(UtilR.id.designBottomSheet)
        val behavior = (sheet.layoutParams as CoordinatorLayout.LayoutParams).behavior as HorizontalBottomSheetBehavior<*>
        // landscape peeks at 80% of the long side
        val longSide = max(DisplayUtil.getScreenWidth(dialog.context), DisplayUtil.getScreenHeight(dialog.context))
        // For example, a long side of 1920 pixels gives a peek height of 1536.
        assertEquals((longSide * 0.8).toInt(), behavior.peekHeight)
    }
}
