/*
 * Exercises the sheet for choosing a new host. A test activity that can hold bottom sheets opens
 * SpecifiedHostFragment through its static show. The tests then push the core's list as a property
 * on the "app" module and read the sheet's views or the actions the sheet sent back. Each test
 * fills the sheet with list(visible) and drains the looper so the update lands. It then checks the
 * titles, the preselected row, selection by tap, the assign button or closing. setUp turns on
 * activity contexts and marks app common as loaded; tearDown undoes both, so later test classes
 * start without them.
 */
package com.tencent.wemeet.module.member.view

import android.view.View
import java.util.concurrent.TimeUnit
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The pick-a-host sheet, shown as the member icon shows it. */
@RunWith(RobolectricTestRunner::class)
class SpecifiedHostFragmentTest {

    /**
     * Implements BottomSheetHost so the sheet can be shown in it; castActivity returns the
     * activity itself, and the progress dialog layout only gives it content.
     */
    class HostActivity : BaseActivity(), BaseBottomSheetFragment.BottomSheetHost {
        override fun getLayoutId(): Int = com.tencent.wemeet.sdk.util.R.layout.tmsdk_wm_progress_dialog
        override fun castActivity(): BaseActivity = this
    }

    /**
     * The sheet's view model type; both property updates and sent actions are matched on it.
     */
    private val type = R.id.stateful_specified_host

    @Before
    fun setUp() {
        System.setProperty("robolectric.createActivityContexts", "true")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        AppCommonStates.appCommonLoaded = true
        initTestApp()
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    /**
     * select_index 1 preselects the second entry, index 7. The third user_list entry is a bare
     * number rather than a map, yet the adapter still counts 3 rows. The empty sub_title is what
     * hides the subtitle.
     */
    private fun list(visible: Boolean) = mapOf(
        "visiable" to visible, "title" to "Assign a host", "count" to "3 members", "btn_title" to "Assign",
        "sub_title" to "", "select_index" to 1,
        "user_list" to listOf(mapOf("index" to 4L, "nickname" to "Ada"), mapOf("index" to 7L, "nickname" to "Bo"), 9L)
    )

    private fun open(activity: HostActivity): SpecifiedHostListFragmentView {
        // show returns true when it opens the sheet; aHiddenListClosesTheSheet shows that a second
        // call returns false while the sheet is open.
        assertTrue(SpecifiedHostFragment.show(activity, null))
        ShadowLooper.idleMainLooper()
        // Found by the tag the sheet is added under; the host list view lives inside the sheet's
        // own view.
        val sheet = activity.supportFragmentManager.findFragmentByTag("dialog_specified_host") as SpecifiedHostFragment
        return sheet.requireView().findViewById(com.tencent.wemeet.module.member.R.id.specifiedHostView)
    }

    @Test
    fun theCoreListFillsTheSheetWithItsRowPreselected() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val view = open(activity)
        NativeCore.setProp("app", type, R.id.pea_member_specified_host, list(true))
        ShadowLooper.idleMainLooper()
        assertEquals("Assign a host", view.binding.tvTitle.text.toString())
        // The empty sub_title leaves the subtitle row GONE.
        assertEquals(View.GONE, view.binding.tvSubTitle.visibility)
        assertEquals(3, view.binding.hostListView.adapter!!.itemCount)
        // the core's preselected row is the one the button assigns
        assertEquals(7L, view.binding.hostListView.selectItem!!.getInteger("index"))
    }

    @Test
    fun tappingARowSelectsIt() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val view = open(activity)
        NativeCore.setProp("app", type, R.id.pea_member_specified_host, list(true))
        ShadowLooper.idleMainLooper()
        val list = view.binding.hostListView
        tapThroughWindow(list.findViewHolderForAdapterPosition(0)!!.itemView)
        // Advancing the clock by a second before draining lets delayed click handling run; the
        // plain drain after it runs whatever that posted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        ShadowLooper.idleMainLooper()
        assertEquals(4L, list.selectItem!!.getInteger("index"))
        // the sheet tells the core which row is picked
        val sent = NativeCore.actions().last { it.module == "app" && it.type == type }
        // The row tap sends action id 3 with select_user_index set to the tapped row's index, 4
        // for the first row, not its position.
        assertEquals(3, sent.id)
        assertEquals(mapOf("select_user_index" to 4L), sent.params)
    }

    @Test
    fun makeHostAssignsTheSelectedRow() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val view = open(activity)
        NativeCore.setProp("app", type, R.id.pea_member_specified_host, list(true))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        tapThroughWindow(view.binding.tvSpecified)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val sent = NativeCore.actions().last { it.module == "app" && it.type == type }
        // The button sends pev_select_item with the selected row's index: 7, from select_index 1,
        // not the position 1.
        assertEquals(R.id.pev_select_item, sent.id)
        assertEquals(7L, (sent.params as Number).toLong())
    }

    @Test
    fun aHiddenListClosesTheSheet() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        open(activity)
        // A second show while the sheet is open is refused and returns false.
        assertFalse(SpecifiedHostFragment.show(activity, null))
        NativeCore.setProp("app", type, R.id.pea_member_specified_host, list(false))
        ShadowLooper.idleMainLooper()
        // With visiable false the sheet is dismissed, so its tag no longer finds a fragment.
        assertNull(activity.supportFragmentManager.findFragmentByTag("dialog_specified_host"))
    }

    @Test
    fun aSubtitleShowsAgainAfterAnEmptyOne() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val view = open(activity)
        NativeCore.setProp("app", type, R.id.pea_member_specified_host, list(true))
        ShadowLooper.idleMainLooper()
        // The map plus operator builds a new map with sub_title replaced. The earlier empty value
        // hid the row, and this update must show it again with the new text.
        NativeCore.setProp("app", type, R.id.pea_member_specified_host, list(true) + ("sub_title" to "Only members present"))
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, view.binding.tvSubTitle.visibility)
        assertEquals("Only members present", view.binding.tvSubTitle.text.toString())
    }
}
