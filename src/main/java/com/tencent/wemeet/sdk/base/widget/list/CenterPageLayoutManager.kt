package com.tencent.wemeet.sdk.base.widget.list

/**
 * A page layout whose part-filled pages keep their items in the middle: a short last row is
 * centred, and so are the rows of a page that has fewer of them.
 */
open class CenterPageLayoutManager(rows: Int, columns: Int) : PageLayoutManager(rows, columns) {

    override fun itemOffset(index: Int, itemWidth: Int, itemHeight: Int): Pair<Int, Int> {
        val pageStart = index / pageSize * pageSize
        val onPage = minOf(pageSize, itemCount - pageStart)
        val inPage = index - pageStart
        val row = inPage / columns
        val usedRows = (onPage + columns - 1) / columns
        val inRow = if (row == usedRows - 1) onPage - row * columns else columns
        val left = (columns - inRow) * itemWidth / 2 + (inPage % columns) * itemWidth
        val top = (rows - usedRows) * itemHeight / 2 + row * itemHeight
        return Pair(left, top)
    }
}
