/*
 * Asks the view model to load more decoration items once scrolling leaves the last visible row
 * within two items of the list end, provided loading more is enabled and the view model is
 * attached.
 */
package com.tencent.wemeet.module.mediaprocess.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel

class LoadMoreScrollListener(private val videoDecorationView: VideoDecorationView) :
    RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val layoutManager = videoDecorationView.binding.recyclerView.getLayoutManager() as LinearLayoutManager
        val position = layoutManager.findLastVisibleItemPosition()
        val total = videoDecorationView.mVideoDecorationAdapter.itemCount
        // With 20 items the request fires when the last visible index is 18 or 19 but not 17; an
        // empty list also fires, because the layout manager reports -1, and -1 + 2 > 0.
        if (videoDecorationView.loadMoreEnabled && position + 2 > total) {
            if (videoDecorationView.getViewModel().attached) {
                // 请求加载更多
                videoDecorationView.getViewModel().handle(505233025)
            }
        }
    }
}
