/*
 * Checks under Robolectric that a LikeButton inflated from its layout drives the visibility of the
 * button whose entry it gets from a CornerButtonGroup. It hides the button on a false entrance
 * update and shows it again on a true one.
 */
package com.tencent.wemeet.module.gift.view

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.sdk.meeting.inmeeting.view.CornerButtonGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LikeButtonTest {
    @Test
    fun theLikeEntranceShowsAndHidesItsCornerButton() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val like = LayoutInflater.from(activity).inflate(R.layout.tmsdk_layout_like_button, null) as LikeButton
        // The meeting screen's corner group hands the like view its entry, as the containers do.
        val corner = CornerButtonGroup(activity)
        // Category 3 is made visible before the entry is handed over, so the group's first child
        // starts out visible.
        corner.setCategoryVisible(3, true)
        like.setActionEntry(corner.getActionEntry(3))
        val button = corner.getChildAt(0)
        assertEquals(View.VISIBLE, button.visibility)
        // The same child is read after each update, so the entry the like view holds must act on
        // that live button.
        like.onLikeEntranceUpdate(false)
        assertEquals(View.GONE, button.visibility)
        like.onLikeEntranceUpdate(true)
        assertEquals(View.VISIBLE, button.visibility)
    }
}
