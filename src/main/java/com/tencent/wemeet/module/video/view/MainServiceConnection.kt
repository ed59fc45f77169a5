package com.tencent.wemeet.module.video.view

import com.tencent.wemeet.module.video.R
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter

/** The tiles of a custom page: a holder of the page's for each kind of tile (video, web, empty). */
class MainServiceConnection(private val page: InMeetingVideoCustomPageView) : LayoutBindableAdapter<VideoItem>() {

    override fun getItemViewType(position: Int) = getItem(position).viewType().ordinal

    override fun createHolder(params: ViewCreateParams, viewType: Int): BindableViewHolder<VideoItem> =
        when (CustomVideoViewType.fromOrdinal(viewType)) {
            CustomVideoViewType.Video -> page.VideoViewHolder(params.inflate(R.layout.tmsdk_video_custom_item))
            CustomVideoViewType.Web -> page.WebViewHolder(params.inflate(R.layout.tmsdk_video_custom_web_item))
            CustomVideoViewType.Empty -> page.EmptyViewHolder(params.inflate(R.layout.tmsdk_video_custom_empty_item))
        }

    // Once bound, the tile reports itself to the page's callback (its ids as it shows them).
    override fun bindViewHolder(holder: BindableViewHolder<VideoItem>, position: Int) {
        super.bindViewHolder(holder, position)
        (holder as InMeetingVideoCustomPageView.AbstractVideoViewHolder).updateItemIds(position, getItem(position))
    }
}
