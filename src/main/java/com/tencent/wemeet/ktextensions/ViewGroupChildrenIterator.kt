/*
 * Mutable iterator over a ViewGroup's children by position, rereading childCount on each step.
 */
package com.tencent.wemeet.ktextensions

import android.view.View
import android.view.ViewGroup
import java.util.NoSuchElementException

class ViewGroupChildrenIterator(private val viewGroup: ViewGroup) : MutableIterator<View> {
    private var index = 0
    override fun hasNext(): Boolean {
        return index < viewGroup.childCount
    }

    override fun next(): View {
        if (!hasNext()) throw NoSuchElementException()
        return viewGroup.getChildAt(index++)
    }

    override fun remove() {
        // removes the child last returned by next()
        viewGroup.removeViewAt(--index)
    }
}
