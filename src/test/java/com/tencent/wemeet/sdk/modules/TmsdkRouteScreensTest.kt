package com.tencent.wemeet.sdk.modules

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.meeting.inmeeting.NXMultiDeviceManageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The route table's screens of the start chain open from their links. */
@RunWith(RobolectricTestRunner::class)
class TmsdkRouteScreensTest {

    @Before
    fun setUp() = initTmsdkRoutes()

    @After
    fun tearDown() = closeHomeApp()

    private fun <T : Activity> launch(link: String, cls: Class<T>): ActivityController<T> {
        val intent = openHomeLink(link)
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup()
    }

    @Test
    fun deviceManageLinkOpensThePageAndAnOutsideTapClosesIt() {
        val activity = launch("wemeet://page/inmeeting/device_manage", NXMultiDeviceManageActivity::class.java).get()
        assertFalse(activity.isFinishing)
        activity.findViewById<View>(R.id.outsideView).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    @Config(qualifiers = "land")
    fun deviceManagePageInLandscapeIsASidePanelAtTheEnd() {
        val activity = launch("wemeet://page/inmeeting/device_manage", NXMultiDeviceManageActivity::class.java).get()
        val row = activity.findViewById<LinearLayout>(R.id.rootLinear)
        assertEquals(LinearLayout.HORIZONTAL, row.orientation)
        assertEquals(DensityUtil.dpToPx(400f), activity.findViewById<View>(R.id.nxContentContainer).layoutParams.width)
    }
}
