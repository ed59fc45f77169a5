package com.tencent.wemeet.nxui.render

import android.view.RenderNode

/**
 * Releases the recorded display list data held by an android.view.RenderNode.
 */
private object DisplayListDataDestroyer {
  fun destroyDisplayListData(renderNode: RenderNode) {
    renderNode.destroyDisplayListData()
  }
}
