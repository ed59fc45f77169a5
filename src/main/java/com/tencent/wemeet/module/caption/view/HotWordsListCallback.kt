package com.tencent.wemeet.module.caption.view

import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter

/**
 * A card is the same word when its text matches; its contents change when a flag does too.
 */
class HotWordsListCallback : BaseBindableAdapter.DiffCallback<CaptionHotWordsView.HotWordItem> {
    override fun areItemsTheSame(oldDada: CaptionHotWordsView.HotWordItem, newData: CaptionHotWordsView.HotWordItem): Boolean =
        oldDada.text == newData.text

    override fun areContentsTheSame(oldItem: CaptionHotWordsView.HotWordItem, newItem: CaptionHotWordsView.HotWordItem): Boolean =
        oldItem == newItem
}
