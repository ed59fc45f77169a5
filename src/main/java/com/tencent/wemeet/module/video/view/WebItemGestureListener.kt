package com.tencent.wemeet.module.video.view

import android.view.GestureDetector
import android.view.MotionEvent
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder

/** A tap on a web tile counts as a click on its item, as on the page's other tiles. */
class WebItemGestureListener(
    private val holder: BindableViewHolder<VideoItem>,
    private val position: Int,
    private val page: InMeetingVideoCustomPageView
) : GestureDetector.SimpleOnGestureListener() {

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        holder.onItemClick(position, page.itemAt(position))
        return false
    }
}
