/*
 * Tracks the ancestor chain during a walk over a removed subtree: parents holds the views above
 * the current one, and a parallel stack holds, for each depth, the nearest
 * RetainRemovedDescendantViewGroup at or above that depth.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import android.view.View
import com.tencent.wemeet.sdk.collection.newStack

internal class ViewRemovedEvent(val removedViewTreeRoot: View) {
    private val retainRemovedDescendantViewGroups = newStack<RetainRemovedDescendantViewGroup?>()
    val parents = newStack<View>()

    /**
     * A parent that does not retain descendants repeats the current top, so both stacks always
     * stay the same depth.
     */
    fun pushParent(parent: View) {
        parents.push(parent)
        when (parent) {
            is RetainRemovedDescendantViewGroup -> retainRemovedDescendantViewGroups.push(parent)
            else -> retainRemovedDescendantViewGroups.push(retainRemovedDescendantViewGroups.peek())
        }
    }

    fun popParent() {
        parents.pop()
        retainRemovedDescendantViewGroups.pop()
    }

    val retainRemovedDescendantViewGroup: RetainRemovedDescendantViewGroup? get() = retainRemovedDescendantViewGroups.peek()
}
