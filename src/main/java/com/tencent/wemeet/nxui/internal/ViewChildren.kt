/*
 * An Iterable over a ViewGroup's children; each iterator() call starts a fresh index-based walk.
 */
package com.tencent.wemeet.nxui.internal

import android.view.View
import android.view.ViewGroup

internal class ViewChildren(private val group: ViewGroup) : Iterable<View> {
    override fun iterator(): Iterator<View> {
        return ViewChildIterator(group)
    }
}
