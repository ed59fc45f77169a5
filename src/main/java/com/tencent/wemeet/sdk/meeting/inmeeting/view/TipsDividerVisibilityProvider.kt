/*
 * Hides a divider whenever the child at that position is no wider than the divider height from the
 * tips view. A missing parent or child counts as width 0, which hides the divider for any height
 * of 0 or more.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import androidx.recyclerview.widget.RecyclerView
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration

class TipsDividerVisibilityProvider(private val view: InMeetingTipsView) : FlexibleDividerDecoration.VisibilityProvider {
    override fun shouldHideDivider(position: Int, parent: RecyclerView?): Boolean {
        val child = parent?.getChildAt(position)
        val width: Int = child?.width ?: 0
        val height: Int = InMeetingTipsView.getDividerHeight(view)

        return width <= height
    }
}
