/*
 * Keeps a registry from layer id to LayerNode for one view root and mirrors native edits to its
 * tree. Nodes register while being built, are inserted under a parent, take new display data, and
 * leave together with their whole subtree when removed.
 */
package com.tencent.wemeet.nxui.layout

import com.tencent.wemeet.nxui.NXViewRoot
import com.tencent.wemeet.nxui.render.LayerData
import com.tencent.wemeet.nxui.render.LayerNode
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * The layers of one NXViewRoot, found by id. Nodes built from native data are registered as they
 * are created; removed subtrees leave the registry and release their display lists.
 */
class LayerTree private constructor(private val owner: NXViewRoot) {
    private val layers = HashMap<Long, LayerNode>()
    private var root: LayerNode? = null

    fun rootLayer(): LayerNode? = root

    /**
     * Throws IllegalStateException naming the id when nothing is registered under it, which
     * includes any id already removed.
     */
    fun findLayer(id: Long): LayerNode = checkNotNull(layers[id]) { "no layer: $id" }

    fun createLayerNode(variant: Variant, parent: LayerNode?): LayerNode =
        LayerNode.create(variant, owner, parent) { layers[it.id] = it }

    fun updateLayerData(layerId: Long, data: LayerData) {
        val layer = findLayer(layerId)
        layer.displayData = data
        // Points each view's NXContext at this layer. A view with no NXContext is skipped.
        data.views.forEach { ViewLayers.bind(it, layerId) }
    }

    fun insertLayer(parent: LayerNode, index: Int, child: LayerNode) {
        parent.addChild(index, child)
    }

    fun removeLayer(layerId: Long) {
        val layer = findLayer(layerId)
        layer.parent?.removeChild(layer)
        unregister(layer)
    }

    /** Removes the children at start..end, both included. */
    fun removeLayerAt(parent: LayerNode, start: Int, end: Int) {
        // Walks from end down to start so each removal leaves the lower indices still pointing at
        // the children yet to go. For example, start 1 and end 3 removes index 3, then 2, then 1.
        for (i in end downTo start) {
            val child = parent.children[i]
            parent.removeChild(child)
            unregister(child)
        }
    }

    fun releaseAll() {
        root?.releaseAll()
    }

    private fun unregister(layer: LayerNode) {
        layers.remove(layer.id)
        // The recursion drops every id in the subtree, not just the top one.
        layer.children.forEach { unregister(it) }
        layer.releaseAll()
    }

    companion object {
        fun build(variant: Variant, owner: NXViewRoot): LayerTree = LayerTree(owner).apply {
            root = createLayerNode(variant, null)
        }
    }
}
