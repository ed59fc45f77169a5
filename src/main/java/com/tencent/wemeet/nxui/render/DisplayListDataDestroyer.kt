/*
 * Throws away the recorded drawing held by a RenderNode so its memory can be released.
 */
package com.tencent.wemeet.nxui.render

import android.graphics.RenderNode

internal object DisplayListDataDestroyer {
  fun destroyDisplayListData(renderNode: RenderNode) {
    renderNode.discardDisplayList()
  }
}
