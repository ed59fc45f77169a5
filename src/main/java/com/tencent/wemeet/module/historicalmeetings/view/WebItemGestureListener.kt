package com.tencent.wemeet.module.historicalmeetings.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel

/**
 * An action picked in the more-options sheet goes to the page's view model as the sheet's item
 * (the entry of the panel's "items" it was shown from); the sheet closes when the view model says
 * so.
 */
internal class WebItemGestureListener(
    private val historyView: HistoryMeetingView
) : MoreActionItemViewHolder.ItemSelectListener {
    override fun onItemSelected(item: Variant) {
        historyView.getViewModel().handle(MORE_ACTION_SELECTED, item)
    }

    companion object {
        // Made up: the tree names no action id for a picked more-options entry.
        const val MORE_ACTION_SELECTED = 1131300228
    }
}
