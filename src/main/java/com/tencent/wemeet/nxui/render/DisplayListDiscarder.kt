/*
 * Throws away a RenderNode's recorded drawing through one shared helper call.
 */
package com.tencent.wemeet.nxui.render

import android.graphics.RenderNode

internal object DisplayListDiscarder {
    fun discardDisplayList(renderNode: RenderNode) {
        renderNode.discardDisplayList()
    }
}
