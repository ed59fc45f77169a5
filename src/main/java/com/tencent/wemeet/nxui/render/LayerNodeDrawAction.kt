package com.tencent.wemeet.nxui.render

import android.graphics.Canvas

/**
 * Draws the layer node's display list into a canvas.
 */
internal class LayerNodeDrawAction(
    private val layer: LayerNode,
    private val displayList: LayerData,
) : (Canvas)->Unit {

    override fun invoke(canvas: Canvas) = drawInto(canvas)

    /**
     * Always passes basicRendering = true; this action offers no other mode.
     */
    fun drawInto(canvas: Canvas) {
        layer.drawLayerNode(canvas, displayList, basicRendering = true)
    }

}
