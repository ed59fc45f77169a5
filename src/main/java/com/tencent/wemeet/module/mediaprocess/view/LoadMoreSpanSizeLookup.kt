/*
 * Sizes grid cells by adapter view type: a position whose type ordinal maps to LoadMore takes 5
 * spans, and every other position takes one.
 */
package com.tencent.wemeet.module.mediaprocess.view

import androidx.recyclerview.widget.GridLayoutManager

class LoadMoreSpanSizeLookup(private val videoDecorationView: VideoDecorationView) :
    GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val item = videoDecorationView.mVideoDecorationAdapter.getItemViewType(position)
        return if (VideoDecorationItemType.fromOrdinal(item) == VideoDecorationItemType.LoadMore) 5 else 1
    }
}
