package com.tencent.wemeet.nxui.render

import android.view.RenderNode

/**
 * Drops the display list of an android.view.RenderNode, not the android.graphics one.
 */
private object DisplayListDiscarder {
    fun discardDisplayList(renderNode: RenderNode) {
        renderNode.discardDisplayList()
    }
}
