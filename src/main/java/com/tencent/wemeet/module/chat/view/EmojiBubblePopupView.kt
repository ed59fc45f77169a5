/*
 * Shows an emoji grid inside an arrowed popup bubble placed above or below an anchor view. The
 * init block chooses the grid's layout from the item count. Above 20 items it uses a paged layout
 * with a scroll helper, page dots and a PageScrollListener. From 9 to 20 items it uses a paged
 * layout that is sized but has no dots, and at 8 or fewer it keeps the list's current layout
 * manager. Emoji taps are passed to the listener set through setOnItemClickListener. Any dismissal
 * the bubble reports cancels the pending auto-hide runnable and notifies dismissListener.
 */
package com.tencent.wemeet.module.chat.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.chat.binding.EmojiPanelBinding
import com.tencent.wemeet.sdk.base.widget.PageChangeState
import com.tencent.wemeet.sdk.base.widget.PageIndicatorDotView
import com.tencent.wemeet.sdk.base.widget.list.RecyclerPageViewLayoutManager
import com.tencent.wemeet.sdk.base.widget.list.RecyclerViewPagingScrollHelper
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class EmojiBubblePopupView(
  context: Context,
  private val dismissListener: ChatActionCallback? = null,
  private val anchorGravity: Int = Gravity.TOP
) : EmojiListView.OnItemClickListener {
  companion object {}

  private val bubble = ArrowPopupWindow(context)
  private val contentView = View.inflate(bubble.context, R.layout.tmsdk_layout_emoji_bubble, null) as LinearLayout
  private val binding = EmojiPanelBinding.bind(contentView)
  private var autoDismissDelay: Long = 0

  private var emojiListView: EmojiBubbleListView? = null
  private var scrollListener: RecyclerView.OnScrollListener? = null
  private val handler = Handler(Looper.getMainLooper())
  private val dismissRunnable = Runnable { dismiss() }
  private var emojiCount = 0
  private var scrollHelper: RecyclerViewPagingScrollHelper? = null
  private var itemClickListener: EmojiListView.OnItemClickListener? = null
  private val pageIndicator: PageIndicatorDotView = binding.emojiPageIndicator

  init {
    // Construction throws IllegalArgumentException for any gravity other than TOP or BOTTOM.
    require(anchorGravity in listOf(Gravity.TOP, Gravity.BOTTOM))
    require(autoDismissDelay >= 0)

    // For BOTTOM, the arrow becomes the LinearLayout's first child and is flipped 180 degrees, so
    // it sits on the opposite edge facing the other way.
    if (anchorGravity == Gravity.BOTTOM) {
      val bubbleArrow = binding.emojiArrow
      contentView.removeView(bubbleArrow)
      contentView.addView(bubbleArrow,0)
      binding.emojiArrow.rotation = 180f
    }

    // This runs after the arrow is reordered, so the bubble receives the final child order and the
    // arrow id.
    bubble.setContentWithArrow(contentView, R.id.emojiArrow)

    bubble.setOnDismissListener {
      // 取消未执行的 hide 任务
      handler.removeCallbacks(dismissRunnable)
      // Runs for every dismissal the bubble reports, not only calls to dismiss().
      dismissListener?.onAction()
    }

    emojiListView = contentView.findViewById(R.id.emojiBubbleListView)
    emojiListView!!.apply {
      emojiCount = getItemCount()
      LoggerHolder.log(6, LogTag.DEFAULT.name, "emoji count = $emojiCount", null, "unknown_file", "unknown_method", 0)
      if (emojiCount > 20) {
        val layoutManager = recyclerPageViewLayoutManager
        this.layoutManager = layoutManager
        this.setPadding(0, 0, 0, DensityUtil.dp(5f))
        val layoutParams = this.layoutParams
        // Height is rowCount rows of 44dp, plus 22dp, plus a 1dp gap between rows; with 2 rows
        // that is 88 + 22 + 1 = 111dp.
        layoutParams?.height = layoutManager.rowCount * DensityUtil.dp(44f) + DensityUtil.dp(22f) + (layoutManager.rowCount - 1) * DensityUtil.dp(1f)
        layoutParams?.width = DensityUtil.dp(300f)
        this.layoutParams = layoutParams
        scrollHelper = RecyclerViewPagingScrollHelper(this)
        // Each popup starts on the first page.
        scrollHelper?.scrollToPosition(0)

        scrollListener = PageScrollListener(layoutManager, this@EmojiBubblePopupView)
        emojiListView?.setLayoutManager(layoutManager)
        pageIndicator.setCurrentPageDrawable(com.tencent.wemeet.module.base.R.drawable.tmsdk_indi_se)
        pageIndicator.setOtherPageDrawable(com.tencent.wemeet.module.base.R.drawable.tmsdk_indi_unse)
        // The dots begin on page 0, and showPageIndicator hides them when the layout reports one
        // page or fewer.
        showPageIndicator(0,layoutManager.pageCount)
        scrollListener?.let { addOnScrollListener(it) }
      } else if (emojiCount > 8) {
        val layoutManager = recyclerPageViewLayoutManager
        // Page count is the ceiling of emojiCount / itemsPerPage; with 12 emojis and 8 per page,
        // (11 / 8) + 1 = 2.
        layoutManager.setPageCount(((emojiCount - 1) / layoutManager.getItemsPerPage() + 1))
        emojiListView?.setLayoutManager(layoutManager)
        val layoutParams = this.layoutParams
        layoutParams?.height = layoutManager.rowCount * DensityUtil.dp(44f) + DensityUtil.dp(22f) + (layoutManager.rowCount - 1) * DensityUtil.dp(1f)
        layoutParams?.width = DensityUtil.dp(300f)
        this.layoutParams = layoutParams
      }
      setOnItemClickListener(this@EmojiBubblePopupView)

      val item = HashMap<String, Any?>();
      item["top_space"] = DensityUtil.dp(2f)
      item["bottom_space"] = 0
      item["left_space"] = DensityUtil.dp(1f)
      item["right_space"] = DensityUtil.dp(1f)
      // The grid gets 4 columns of spacing when the layout manager is a GridLayoutManager, and 6
      // otherwise; the spacing values are dp converted to pixels.
      addItemDecoration(EmojiItemDecoration(if (this.layoutManager is GridLayoutManager) 4 else 6, item, false))
    }
  }

  fun setOnItemClickListener(listener: EmojiListView.OnItemClickListener?) {
    itemClickListener = listener
  }

  internal fun onPageChanged(currentPage: Int, pageCount: Int) {
    showPageIndicator(currentPage, pageCount)
  }

  /**
   * Paging is reset before showing so a reopened bubble does not stay on an old page. The
   * auto-hide task is posted only for a nonzero delay, and the popup is returned for chaining.
   */
  fun showAt(anchor: View): EmojiBubblePopupView {
    resetPagingIfFirst()
    bubble.showAtAnchor(anchor, anchorGravity)

    if (autoDismissDelay != 0L) {
      handler.postDelayed(dismissRunnable, autoDismissDelay)
    }
    return this
  }

  /**
   * Acts only when the list uses the paged layout manager and sits past page 0; in that case the
   * scroll helper is asked to reset. For 9 to 20 emojis scrollHelper is null, so nothing happens.
   */
  private fun resetPagingIfFirst() {
    val layoutManage = emojiListView?.getLayoutManager()
    val layoutManager = if (layoutManage is RecyclerPageViewLayoutManager) layoutManage else null
    if (layoutManager == null || layoutManager.currentPage == 0) {
      return
    }
    if (layoutManager != null) {
      scrollHelper?.resetScroll()
    }
  }

  fun dismiss() {
    bubble.dismiss()
  }

  /**
   * Dots are updated only when there is more than one page; otherwise the indicator is set to
   * GONE.
   */
  private fun showPageIndicator(currentPage: Int, pageCount: Int) {
    if (pageCount > 1) {
      val state = PageChangeState(pageCount, currentPage)
      pageIndicator.setPageChangeState(state);
    } else {
      pageIndicator.setVisibility(View.GONE)
    }
  }

  /**
   * Passes the tapped emoji's position to the registered listener, and does nothing while none is
   * set.
   */
  override fun onItemClick(position: Int) {
    itemClickListener?.onItemClick(position)
  }
}
