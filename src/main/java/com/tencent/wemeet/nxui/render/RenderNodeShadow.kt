/*
 * Thin wrappers that read and write a RenderNode's ambient and spot shadow colours, passing each
 * call straight to the matching RenderNode property or setter.
 */
package com.tencent.wemeet.nxui.render

import android.graphics.RenderNode

internal object RenderNodeShadow {
    fun getAmbientShadowColor(renderNode: RenderNode): Int = renderNode.ambientShadowColor
    fun setAmbientShadowColor(renderNode: RenderNode, color: Int) {
        renderNode.setAmbientShadowColor(color)
    }
    fun getSpotShadowColor(renderNode: RenderNode): Int = renderNode.spotShadowColor
    fun setSpotShadowColor(renderNode: RenderNode, color: Int) { renderNode.setSpotShadowColor(color) }
}
