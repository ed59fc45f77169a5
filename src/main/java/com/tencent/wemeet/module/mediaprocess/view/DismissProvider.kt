package com.tencent.wemeet.module.mediaprocess.view

import androidx.recyclerview.widget.DiffUtil

/** Diffs video decoration rows by the item's own identity, content and payload rules. */
class DismissProvider : DiffUtil.ItemCallback<VideoDecorationItem>() {
    override fun areItemsTheSame(oldItem: VideoDecorationItem, newItem: VideoDecorationItem): Boolean =
        oldItem.isSameItem(newItem)

    override fun areContentsTheSame(oldItem: VideoDecorationItem, newItem: VideoDecorationItem): Boolean =
        oldItem.isContentSame(newItem)

    override fun getChangePayload(oldItem: VideoDecorationItem, newItem: VideoDecorationItem): Any =
        oldItem.getChangePayload(newItem)
}
