/*
 * Checks that giving a hidden head container one extension child whose properties say visible adds
 * that child to it and makes the container VISIBLE.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import android.app.Activity
import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewItem
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewProperties
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeHeadExtensionContainerViewTest {

    @Test
    fun listedVisibleChildShowsTheHeadArea() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Starting from GONE shows that the container switched itself to VISIBLE.
        val head = HomeHeadExtensionContainerView(activity).apply { visibility = View.GONE }
        val child = View(activity)
        head.onChildViewsChanged(listOf(ExtensionViewItem(child, ExtensionViewProperties(Variant.ofMap("visible" to true)))))
        assertSame(head, child.parent)
        assertEquals(View.VISIBLE, head.visibility)
    }
}
