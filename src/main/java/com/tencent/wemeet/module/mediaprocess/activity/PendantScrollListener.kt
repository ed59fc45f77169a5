/*
 * Asks the view model for more pendants when scrolling leaves the last items on screen, but only
 * while loading more is enabled and no load is running.
 */
package com.tencent.wemeet.module.mediaprocess.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel

class PendantScrollListener(
    private val aiSettingsView: AiSettingsView
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Reads the pendant list's own layout manager rather than the recyclerView argument; the
        // cast holds for any LinearLayoutManager, including a GridLayoutManager.
        val layout = aiSettingsView.binding.pendantLayout.pendantRecyclerView.layoutManager as LinearLayoutManager
        val lastCompletelyVisibleItemPosition = layout.findLastVisibleItemPosition()
        val dataSize = aiSettingsView.pendantList.size
        if (aiSettingsView.isPendantListLoadMoreEnable && !aiSettingsView.isPendantLoading) {
            // Fires when the last visible index reaches the final item: with 20 pendants, index 19
            // gives 21 > 20 and loads, while index 18 gives 20 > 20 and does not.
            if (lastCompletelyVisibleItemPosition + 2 > dataSize) {
                aiSettingsView.getViewModel().handle(37)
            }
        }
    }
}
