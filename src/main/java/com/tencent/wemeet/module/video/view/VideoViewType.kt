package com.tencent.wemeet.module.video.view

import android.graphics.Rect
import android.view.ViewGroup
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.MutableSize
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * The kinds of item in the video list. The header items (the big view with the small one, and the
 * second page's big view) carry their kind under [KEY]; items from the core's tile list carry none
 * and are tiles.
 */
sealed class VideoViewType(val id: Int) {

    /** The first page: the big view over the small one; there is only one. */
    object BigSmall : VideoViewType(1)

    /** The second page's big view; there is only one. */
    object SecondBigSmall : VideoViewType(2)

    /** A member's video in the gallery grid, known by its user id. */
    object Tile : VideoViewType(0) {
        override fun isSameItem(oldItem: Variant, newItem: Variant): Boolean =
            oldItem.asMap().getString("user_id") == newItem.asMap().getString("user_id")

        /** Fills the item's cell of its page's grid, in the page's own coordinates. */
        override fun layoutItem(host: ViewGroup, list: CombinedVideoList<Variant>, isLandscape: Boolean, position: Int, itemSize: MutableSize, rect: Rect) {
            val perPage = list.videosPerPage.coerceAtLeast(1)
            var columns = ceil(sqrt(perPage.toDouble())).toInt()
            var rows = (perPage + columns - 1) / columns
            // Portrait stacks the longer side of the grid vertically, landscape horizontally.
            if (!isLandscape && columns > rows) columns = rows.also { rows = columns }
            val index = (position - list.headerSize) % perPage
            val cellWidth = pageWidth(host) / columns
            val cellHeight = pageHeight(host) / rows
            val left = index % columns * cellWidth
            val top = index / columns * cellHeight
            rect.set(left, top, left + cellWidth, top + cellHeight)
        }
    }

    /** Header kinds are one item each, so two of the same kind are the same item. */
    open fun isSameItem(oldItem: Variant, newItem: Variant): Boolean = true

    open fun isSameContent(oldItem: Variant, newItem: Variant): Boolean = oldItem == newItem

    /** Header items fill a whole page. */
    open fun layoutItem(host: ViewGroup, list: CombinedVideoList<Variant>, isLandscape: Boolean, position: Int, itemSize: MutableSize, rect: Rect) {
        rect.set(0, 0, pageWidth(host), pageHeight(host))
    }

    protected fun pageWidth(host: ViewGroup) = host.width - host.paddingLeft - host.paddingRight

    protected fun pageHeight(host: ViewGroup) = host.height - host.paddingTop - host.paddingBottom

    companion object {
        const val KEY = "video_view_type"

        fun fromMap(map: Variant.Map): VideoViewType =
            if (!map.has(KEY)) Tile else when (map.getInt(KEY)) {
                BigSmall.id -> BigSmall
                SecondBigSmall.id -> SecondBigSmall
                else -> Tile
            }

        /** Marks [map] as an item of [type] and returns it. */
        fun applyType(map: Variant.Map, type: VideoViewType): Variant.Map {
            map[KEY] = type.id
            return map
        }
    }
}
