/*
 * Attaches a child view to a parent at an index, with optional layout params, and detaches a child
 * by index.
 */
package com.tencent.wemeet.nxui.recycle

import android.view.View
import android.view.ViewGroup

interface ViewParentAttacher {
    fun attachViewToParent(child: View, index: Int, layoutParams: ViewGroup.LayoutParams?)

    fun detachViewFromParent(index: Int)
}
