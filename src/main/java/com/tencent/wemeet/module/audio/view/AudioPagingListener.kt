/*
 * Reports the visible page's users to the view model once paged scrolling settles. It reads the
 * index range that AudioCenterPageLayoutManager last stored on the view, so page selection alone
 * sends nothing.
 */
package com.tencent.wemeet.module.audio.view

import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.widget.list.RecyclerViewPagingScrollHelper

class AudioPagingListener internal constructor(private val audiosView: InMeetingAudiosView) : RecyclerViewPagingScrollHelper.PageListener{
    override fun onPageSelected(position: Int) {
    }

    override fun onPageSettled() {
        // report the users of the visible page
        audiosView.userList.subListOrNull(
            audiosView.firstVisibleIndex,
            audiosView.lastVisibleIndex + 1
        )?.let {
            audiosView.viewModel.handle(
                0,
                it
            )
        }
    }
}
