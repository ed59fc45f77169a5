/*
 * Robolectric smoke test that builds the select-members activity through its full lifecycle and
 * checks that the search container in its layout is the custom search view. setUp enables
 * display-bound activity contexts and marks app-common as loaded, and tearDown resets both.
 */
package com.tencent.wemeet.module.member.activity

import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.module.member.view.openappshare.SearchMembersContainerView
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SelectMembersActivityTest {
    @Before
    fun setUp() {
        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        AppCommonStates.appCommonLoaded = true
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    /** The open-app share screen shows the members search container of its layout. */
    @Test
    fun showsTheMembersSearchContainer() {
        val activity = Robolectric.buildActivity(SelectMembersActivity::class.java).setup().get()
        // The `is` check also fails when findViewById returns null. So the assertion catches a
        // missing view as well as a view of the wrong class.
        assertTrue(activity.findViewById<android.view.View>(R.id.searchMembersContainer) is SearchMembersContainerView)
    }
}
