/*
 * An index-based iterator over a ViewGroup's live children that can remove the child it just
 * returned.
 */
package com.tencent.wemeet.nxui.internal

import android.view.View
import android.view.ViewGroup

internal class ViewChildIterator(private val viewGroup: ViewGroup) : MutableIterator<View> {
    private var index = 0
    override fun hasNext(): Boolean {
        return index < viewGroup.childCount
    }
    
    override fun next(): View {
        if (!hasNext()) throw NoSuchElementException()
        return viewGroup.getChildAt(index++)
    }
    
    // Removes the child last returned by next()
    override fun remove() {
        // Stepping the index back stops the next child, which shifts into the removed slot, from
        // being skipped.
        viewGroup.removeViewAt(--index)
    }
}
