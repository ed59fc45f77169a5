/*
 * When scrolling settles to idle, reads the paged layout manager's current page and page count and
 * passes them to the owning popup so its page dots update; other scroll states are ignored.
 */
package com.tencent.wemeet.module.chat.view

import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.base.widget.list.RecyclerPageViewLayoutManager

class PageScrollListener(
  private val layoutManager: RecyclerPageViewLayoutManager,
  private val owner: EmojiBubblePopupView
) : RecyclerView.OnScrollListener() {
  override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    when (newState) {
      RecyclerView.SCROLL_STATE_IDLE -> {
        val currentPage = layoutManager.currentPage
        owner.onPageChanged(currentPage, layoutManager.pageCount)
      }
    }
  }
}
