package com.tencent.wemeet.nxui.internal

import android.view.View
import com.tencent.wemeet.nxui.findNXView

/**
 * Joins a child just added by a binding to its parent's drawing: the layer that draws the parent
 * is marked dirty, so the child shows on the root's next draw.
 */
internal object DownloadFileSaver {
    fun attachParent(child: View) {
        val parent = child.parent as? View ?: return
        parent.findNXView()?.getViewRoot()?.markViewDirty(parent)
    }
}
