package com.tencent.wemeet.module.caption.view

import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter

/**
 * A tap on a word marks its card selected and opens the delete popup over it; the popup's
 * dismissal clears the mark again.
 */
class HotWordItemClickListener(private val view: CaptionHotWordsView) :
    BaseBindableAdapter.OnItemClickListener<CaptionHotWordsView.HotWordItem> {
    override fun onItemClick(position: Int, item: CaptionHotWordsView.HotWordItem) {
        val anchor = view.binding.recyclerView.findViewHolderForAdapterPosition(position)?.itemView ?: return
        item.isSelected = true
        view.binding.recyclerView.adapter?.notifyItemChanged(position)
        view.showPopupWindow(anchor, item.text, position)
    }
}
