/*
 * Page layout manager for the combined video list that serves as its own span lookup, registered
 * in init. Header positions get a span built from the full row and column counts, while tiles use
 * the default span. Each item's rect is computed by its VideoViewType from holder.currentList and
 * the screen orientation. After each layout pass the manager hands itself to the holder.
 */
package com.tencent.wemeet.module.video.view

import android.content.res.Configuration
import android.graphics.Rect
import android.view.ViewGroup
import com.tencent.wemeet.sdk.base.widget.list.RecyclerPageViewLayoutManager
import com.tencent.wemeet.sdk.util.MutableSize

class VideoTileLayoutManager(
    maxRow: Int,
    maxColumn: Int,
    private val holder: VideoListHolder
) : RecyclerPageViewLayoutManager(maxRow, maxColumn), RecyclerPageViewLayoutManager.SpanLookup {

    private val headerSpec = RecyclerPageViewLayoutManager.ItemSpan(
        maxColumn,
        maxColumn,
        maxRow,
        maxRow
    )

    init {
        setSpanLookup(this)
    }

    override fun getItemSpan(position: Int): RecyclerPageViewLayoutManager.ItemSpan {
        return if (position < holder.currentList.headerSize) {
            headerSpec
        } else {
            RecyclerPageViewLayoutManager.defaultSpan()
        }
    }

    /**
     * The rect filled by layoutItem also sets itemSize, and true is returned for every position.
     * Positions index holder.currentList, so that list must match the data the adapter lays out.
     */
    override fun computeItemRect(position: Int, itemSize: MutableSize, rect: Rect): Boolean {
        val list = holder.currentList
        val isLandscape = getHostView().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        VideoViewType.fromMap(list[position].asMap())
            .layoutItem(
                getHostView() as ViewGroup,
                list,
                isLandscape,
                position,
                itemSize,
                rect
            )
        itemSize.setWidth(rect.width())
        itemSize.setHeight(rect.height())
        return true
    }

    override fun onItemsLaidOut(t: Int, n: Int, state: Int) {
        holder.attachLayout(this)
    }
}
