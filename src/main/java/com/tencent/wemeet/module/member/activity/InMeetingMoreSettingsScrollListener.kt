/*
 * Keeps the more-settings header in step with the list's scroll position. It adds dy to the
 * activity's scrollY, then shows the divider, an opaque header and a white status bar while
 * scrollY is above 0, and hides them otherwise.
 */
package com.tencent.wemeet.module.member.activity

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class InMeetingMoreSettingsScrollListener(private val activity: InMeetingMoreSettingsActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        activity.scrollY = activity.scrollY + dy
        // Example: scrolling down 30 then up 30 brings scrollY back to 0, which restores the
        // transparent header.
        if (activity.scrollY > 0) {
            activity.binding.headerDivider.visibility = View.VISIBLE
            activity.binding.headerView.background.mutate().alpha = 255
            activity.window.setStatusBarColor(Color.WHITE)

        } else {
            activity.binding.headerDivider.visibility = View.GONE
            activity.binding.headerView.background.mutate().alpha = 0
            activity.window.setStatusBarColor(Color.TRANSPARENT)

        }
    }
}
