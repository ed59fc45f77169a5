package com.tencent.wemeet.module.video.view

/**
 * Maps the grid's positions to indices of the tile list, page by page.
 */
object TileIndexMapper {

    /**
     * In list order by default. With [selfStreamStick] the own video ([selfIndex]) opens every page
     * and the others follow it, videosPerPage - 1 a page. With [needFillLastPage] a short last page
     * (when there is more than one) is filled up with the tiles that come before it, so every page
     * is full. For example 5 tiles, 3 a page, self 0 stuck: [0, 1, 2, 0, 3, 4].
     */
    fun buildIndexMap(tileCount: Int, selfIndex: Int, selfStreamStick: Boolean, videosPerPage: Int, needFillLastPage: Boolean): IntArray {
        if (tileCount == 0) return IntArray(0)
        val perPage = videosPerPage.coerceAtLeast(1)
        val stick = selfStreamStick && perPage > 1 && tileCount > 1
        val others = (0 until tileCount).filter { !stick || it != selfIndex }
        val chunks = if (stick) others.chunked(perPage - 1) else others.chunked(perPage)
        val pages = chunks.map { if (stick) listOf(selfIndex) + it else it }.map { it.toMutableList() }
        if (needFillLastPage && pages.size > 1) {
            val last = pages.last()
            val before = pages[pages.size - 2].filter { it !in last }
            // The tiles just before the last page are taken, nearest first.
            var i = before.size - 1
            while (last.size < perPage && i >= 0) {
                last.add(if (stick) 1 else 0, before[i])
                i--
            }
        }
        return pages.flatten().toIntArray()
    }
}
