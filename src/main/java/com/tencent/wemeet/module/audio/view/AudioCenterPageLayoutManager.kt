/*
 * Keeps the in-meeting audio grid in step with page changes from the centered paging layout. Each
 * page change updates the view's page indicator and stores the page's inclusive first and last
 * visible indices on the view, where AudioPagingListener also reads them. When no scroll is
 * running, the users on the page are sent to the view model at once.
 */
package com.tencent.wemeet.module.audio.view

import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.widget.list.CenterPageLayoutManager

class AudioCenterPageLayoutManager internal constructor(
    private val audiosView: InMeetingAudiosView,
    private val recyclerView: InMeetingAudiosRecyclerView,
    rows: Int,
    columns: Int
) : CenterPageLayoutManager(rows, columns) {

    override fun onPageChanged(page: Int, firstVisibleIndex: Int, lastVisibleIndex: Int) {
        super.onPageChanged(page, firstVisibleIndex, lastVisibleIndex)


        // Runs before the index fields are written, so the indicator depends only on the page
        // number and the layout manager's page count.
        audiosView.updatePageIndicator(page)
        audiosView.firstVisibleIndex = firstVisibleIndex
        audiosView.lastVisibleIndex = lastVisibleIndex

        // scroll state is idle
        if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            // report the users of the visible page
            audiosView.userList.subListOrNull(audiosView.firstVisibleIndex, audiosView.lastVisibleIndex + 1)
                ?.let { newUserList ->
                    audiosView.viewModel.handle(
                        0,
                        newUserList
                    )
                }
        }
    }
}
