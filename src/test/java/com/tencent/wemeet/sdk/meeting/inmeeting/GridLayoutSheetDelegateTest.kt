/*
 * Builds a SweetSheet over a RelativeLayout content view with a portrait GridLayoutSheetDelegate,
 * then checks the moreMenuRoot height the delegate sets. The empty menu is 88dp high. EMOJI and
 * RAISE_HAND rows add 60dp apiece, EMOJI once though shown twice. A non-empty list of apps or
 * overflow buttons adds one 70dp row, which an empty list takes out again.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.app.Activity
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.base.widget.actionsheet2.SweetSheet
import com.tencent.wemeet.sdk.view.dp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GridLayoutSheetDelegateTest {

    @Test
    fun emptyThirdPartyListHidesItsTitleAndEachInteractiveRowAddsItsHeightOnce() {
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = RelativeLayout(activity)
        activity.setContentView(parent)
        // the toolbar's way: a sweet sheet over its RelativeLayout parent with this delegate
        val delegate = GridLayoutSheetDelegate(parent, Configuration.ORIENTATION_PORTRAIT)
        SweetSheet(parent).apply {
            setDelegate(delegate)
            apply(0)
        }

        delegate.addChildren(emptyList(), 0)
        val sheet = delegate.getSheetView()
        val menuRoot = sheet.findViewById<View>(R.id.moreMenuRoot)
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.tvThirdPartAppTitle).visibility)
        // no rows: the 14dp top padding, 18dp and the 56dp cancel row
        val base = dp(12) + dp(2) + dp(18) + dp(56)
        assertEquals(base, menuRoot.layoutParams.height)

        delegate.setInteractiveChildVisible(GridLayoutSheetDelegate.InteractiveChildType.EMOJI, true)
        // Showing EMOJI twice adds its 60dp once, giving base + 60; RAISE_HAND then brings the
        // height to base + 120.
        delegate.setInteractiveChildVisible(GridLayoutSheetDelegate.InteractiveChildType.EMOJI, true)
        assertEquals(base + dp(60), menuRoot.layoutParams.height)
        delegate.setInteractiveChildVisible(GridLayoutSheetDelegate.InteractiveChildType.RAISE_HAND, true)
        assertEquals(base + dp(120), menuRoot.layoutParams.height)
    }

    @Test
    fun appsOrButtonsGoneTakeTheirRowOutOfTheMenuHeight() {
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = RelativeLayout(activity)
        activity.setContentView(parent)
        val delegate = GridLayoutSheetDelegate(parent, Configuration.ORIENTATION_PORTRAIT)
        val sheet = SweetSheet(parent).apply {
            setDelegate(delegate)
            apply(0)
        }
        // Three 52 by 62 dp views, used below both as apps and as overflow buttons.
        val views = List(3) { View(activity).apply { layoutParams = ViewGroup.MarginLayoutParams(dp(52), dp(62)) } }
        val menuRoot = delegate.getSheetView().findViewById<View>(R.id.moreMenuRoot)
        val base = dp(12) + dp(2) + dp(18) + dp(56)

        // the toolbar hands the sheet its third-party apps: one row of them, then none
        sheet.addChildren(views, 5)
        // The three views make one row, adding 70dp; the 5 passed with them is the same in every
        // call.
        assertEquals(base + dp(70), menuRoot.layoutParams.height)
        // An empty list brings the height back to base, so the height follows the latest list, not
        // a running total.
        sheet.addChildren(emptyList(), 5)
        assertEquals(base, menuRoot.layoutParams.height)

        // the toolbar's overflow buttons fill one row of the menu, then all fit the toolbar again
        sheet.removeChildren(views, 5)
        assertEquals(base + dp(70), menuRoot.layoutParams.height)
        sheet.removeChildren(emptyList(), 5)
        assertEquals(base, menuRoot.layoutParams.height)
    }
}
