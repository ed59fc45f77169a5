package com.tencent.wemeet.nxui.layout

import android.view.View
import com.tencent.wemeet.nxui.NXContext

/**
 * Which layer draws a view: the id is kept in the view's NXContext, set when a layer's display
 * list takes the view.
 */
object ViewLayers {
    fun layerIdOf(view: View): Long? = NXContext.get(view)?.layerNodeId

    fun bind(view: View, layerId: Long) {
        NXContext.get(view)?.layerNodeId = layerId
    }
}
