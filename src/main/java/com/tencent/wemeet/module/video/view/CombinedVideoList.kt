/*
 * Presents a header list followed by a paged tile area as one read-only List, and chooses how much
 * of it to diff when a new one replaces it. Positions below headerSize read headerList directly.
 * Later positions go through an int array that maps each tile slot to an index in tileList, so the
 * tile area can reorder tileList, and its length is the array's, not tileList's. transformHeader
 * swaps only the header and keeps the same tileList object and array, which lets calculateDiff2
 * limit DiffUtil to the header. Reading works through get, size and the iterator.
 */
package com.tencent.wemeet.module.video.view

import androidx.recyclerview.widget.DiffUtil
import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter

class CombinedVideoList<T>(
    headerList: List<T>,
    tileList: List<T>,
    private val selfIndex: Int,
    private val selfStreamStick: Boolean,
    val videosPerPage: Int,
    needFillLastPage: Boolean,
    sharedIndexMap: IntArray? = null
) : MutableList<T> {

    internal val headerList = headerList
    private val tileList = tileList
    /**
     * Captured at construction; header items always occupy positions 0 until headerSize.
     */
    val headerSize: Int = headerList.size

    /*
     * 宫格区的位置到 tileList 下标的映射
     */
    private val sharedIndexMap = sharedIndexMap ?: TileIndexMapper.buildIndexMap(tileList.size, selfIndex, selfStreamStick, videosPerPage, needFillLastPage)

    /**
     * Counts the tile slots in the index map, which may differ from tileList.size; debugSummary
     * and toString report tileList.size instead.
     */
    val tileCount: Int
        get() = sharedIndexMap.size

    /**
     * Fixed at construction, so size does not follow later size changes of the lists that were
     * passed in.
     */
    private val totalSize: Int = headerSize + tileCount

    override val size: Int
        get() = totalSize

    override fun iterator(): MutableIterator<T> {
        return CombinedListIterator(this)
    }

    /**
     * Example: headerSize 1 and an index map of [2, 0, 1] give size 4; index 0 returns
     * headerList[0], and index 1 reads slot 0 of the map and returns tileList[2]. Out-of-range
     * indices throw ArrayIndexOutOfBoundsException with toString in the message.
     */
    override fun get(index: Int): T {
        if (index !in 0 until size) {
            throw ArrayIndexOutOfBoundsException("$index not in [0, $size), $this")
        }
        return if (index in headerList.indices) {
            headerList[index]
        } else {
            val tileIndex = sharedIndexMap[index - headerList.size]
            tileList[tileIndex]
        }
    }

    override fun isEmpty(): Boolean {
        return size == 0
    }

    /**
     * Keeps tileList, selfIndex and the existing index map, so the mapper does not run again and
     * the false needFillLastPage has no effect; the result passes the identity check in
     * calculateDiff2.
     */
    fun transformHeader(converter: (List<T>) -> List<T>): CombinedVideoList<T> {
        return CombinedVideoList(converter(headerList), tileList, selfIndex, selfStreamStick, videosPerPage, false, sharedIndexMap)
    }

    fun debugSummary() = "selfIndex=${selfIndex} tileCount=${tileList.size} headerSize=${headerList.size}"

    override fun toString(): String {
        return "selfIndex=${selfIndex} videosPerPage=${videosPerPage} tileCount=${tileList.size} $headerList"
    }

    /**
     * tileList is compared by reference, so a new tileList object, even one with equal items, or a
     * changed selfIndex gives a full diff over every combined position. detectMoves is off in both
     * branches. Header-only results index positions 0 until headerSize, which match combined
     * positions because the header comes first.
     */
    fun calculateDiff2(newList: CombinedVideoList<T>, callback: BaseBindableAdapter.DiffCallback<T>): DiffUtil.DiffResult {
        return if (tileList !== newList.tileList || selfIndex != newList.selfIndex) {
            DiffUtil.calculateDiff(ListDiffCallback(callback, this, newList), false)
        } else {
            /*
             * 宫格部分未变化时只比较头部
             */
            DiffUtil.calculateDiff(HeaderAwareDiffCallback(callback, this, newList), false)
        }
    }

    override fun equals(other: Any?): Boolean = throw UnsupportedOperationException("Not yet implemented")

    override fun hashCode(): Int = throw UnsupportedOperationException("Not yet implemented")

    override fun addAll(elements: Collection<T>): Boolean = throw UnsupportedOperationException("Not yet implemented")

    override fun set(index: Int, element: T): T = throw UnsupportedOperationException("Not yet implemented")

    override fun clear(): Unit = throw UnsupportedOperationException("Not yet implemented")

    override fun add(element: T): Boolean = throw UnsupportedOperationException("Not yet implemented")

    override fun lastIndexOf(element: T): Int = throw UnsupportedOperationException("Not yet implemented")

    override fun add(index: Int, element: T): Unit = throw UnsupportedOperationException("Not yet implemented")

    override fun addAll(index: Int, elements: Collection<T>): Boolean = throw UnsupportedOperationException("Not yet implemented")

    override fun listIterator(): MutableListIterator<T> = throw UnsupportedOperationException("Not yet implemented")

    override fun listIterator(index: Int): MutableListIterator<T> = throw UnsupportedOperationException("Not yet implemented")

    override fun remove(element: T): Boolean = throw UnsupportedOperationException("Not yet implemented")

    override fun removeAll(elements: Collection<T>): Boolean = throw UnsupportedOperationException("Not yet implemented")

    override fun removeAt(index: Int): T = throw UnsupportedOperationException("Not yet implemented")

    override fun retainAll(elements: Collection<T>): Boolean = throw UnsupportedOperationException("Not yet implemented")

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<T> = throw UnsupportedOperationException("Not yet implemented")

    override fun contains(element: T): Boolean = throw UnsupportedOperationException("Not yet implemented")

    override fun containsAll(elements: Collection<T>): Boolean = throw UnsupportedOperationException("Not yet implemented")

    override fun indexOf(element: T): Int = throw UnsupportedOperationException("Not yet implemented")

    /**
     * Walks positions 0 until size through get, so tiles come out in index-map order; calling
     * next() past the end fails the check with IllegalStateException.
     */
    class CombinedListIterator<T>(private val list: CombinedVideoList<T>) : MutableIterator<T> {

        private var mNextIndex: Int = 0

        override fun hasNext(): Boolean {
            return mNextIndex < list.size
        }

        override fun next(): T {
            val i = mNextIndex
            check(i in 0 until list.size)
            return list[i].also { mNextIndex++ }
        }

        override fun remove() {
            throw UnsupportedOperationException("Not yet implemented")
        }
    }
}
