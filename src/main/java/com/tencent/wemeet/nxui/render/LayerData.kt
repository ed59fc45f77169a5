/*
 * Holds what one render layer needs to draw: its screen rect, an ordered list of draw operations
 * and mutable transform properties. fromVariant builds it from a Variant map using the
 * display_rect, layer_properties and display_list keys.
 */
package com.tencent.wemeet.nxui.render

import android.graphics.Rect
import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.nxui.internal.toRect

class LayerData(
    /**
     * Layer 在屏幕中显示区域
     */
    val displayRect: Rect,
    /**
     * 绘制指令列表
     */
    val displayList: List<DrawOperation>,
    /**
     * Layer 属性
     */
    var properties: RenderTransform,
) {
    /**
     * Built anew on each read, in display-list order, and empty when the list holds no ViewNode.
     */
    val views: List<View>
        get() = displayList.asSequence()
            .filterIsInstance<ViewNode>()
            .map { it.view }.toList()


    companion object {

        // Each display_list entry must be a map and becomes one DrawOperation through
        // DrawOperation.parse.
        fun fromVariant(data: Variant): LayerData {
            val map = data.asMap()
            return LayerData(
                displayRect = map["display_rect"].toRect(),
                properties = RenderTransform.fromVariant(map["layer_properties"]),
                displayList = map["display_list"].asList().map { it: Variant ->
                    val node = it.asMap()
                    DrawOperation.parse(node.variant)
                },
            )
        }

    }
}
