/*
 * Checks the multi-device pay guide link. openHomeLink resolves the link to an intent that starts
 * NXDevicePayGuideActivity. A click on the activity's root background view then finishes it.
 * initHomeApp and closeHomeApp bracket each test so the home app starts fresh.
 */
package com.tencent.wemeet.sdk.account

import android.view.View
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import com.tencent.wemeet.sdk.modules.openHomeLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NXDevicePayGuideActivityTest {

    @Before
    fun setUp() = initHomeApp()

    @After
    fun tearDown() = closeHomeApp()

    @Test
    fun payGuideLinkOpensTheGuideAndATapOutsideClosesIt() {
        val intent = openHomeLink("wemeet://page/multi_pay_guide")
        assertEquals(NXDevicePayGuideActivity::class.java.name, intent.component?.className)
        // The activity is built with the intent openHomeLink returned, as the system would start
        // it from that link.
        val activity = Robolectric.buildActivity(NXDevicePayGuideActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.rootBackgroundView).performClick()
        assertTrue(activity.isFinishing)
    }
}
