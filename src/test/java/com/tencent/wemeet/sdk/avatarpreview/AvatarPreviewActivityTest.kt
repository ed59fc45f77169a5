package com.tencent.wemeet.sdk.avatarpreview

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.permissions.PermissionChecker
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initTmsdkRoutes
import com.tencent.wemeet.sdk.modules.openHomeLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The avatar preview page, opened from its route. */
@RunWith(RobolectricTestRunner::class)
class AvatarPreviewActivityTest {

    @Before
    fun setUp() = initTmsdkRoutes()

    @After
    fun tearDown() = closeHomeApp()

    private fun open() = Robolectric.buildActivity(AvatarPreviewActivity::class.java, openHomeLink("wemeet://page/avatar/preview")).setup()

    @Test
    fun previewLinkOpensThePageWhichHoldsThePickersPermissionNoticeUntilItCloses() {
        val controller = open()
        assertFalse(controller.get().isFinishing)
        assertNotNull(PermissionChecker.callback)

        controller.destroy()
        assertNull(PermissionChecker.callback)
    }

    @Test
    fun aCropThatFailedToLoadTheImageAsksToRetry() {
        val activity = open().get()
        shadowOf(activity).callOnActivityResult(1000, 101, null)
        assertEquals(activity.getString(R.string.tmsdk_load_image_failed_retry), ShadowToast.getTextOfLatestToast())
    }
}
