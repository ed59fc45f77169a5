package com.tencent.wemeet.nxui.accessibility

import android.util.SparseArray
import android.view.View

import com.tencent.wemeet.nxui.NXViewRoot

/**
 * 无障碍节点树。
 *
 * 对于注册为原生节点的 View，
 * 会优先使用该视图内定义的无障碍信息/自行处理无障碍行为
 */
internal class AccessibilityTree(
    private val rootNode: AccessibilityNodeSource,
    private val nodes: SparseArray<AccessibilityNodeSource>
) {
    /**
     * The root is also stored in nodes under its own semantics id.
     */
    fun getRootNode(): AccessibilityNodeSource = rootNode

    /**
     * Returns null for invisible subtrees, descendants of native Views, and unknown ids.
     */
    fun getNode(id: Int): AccessibilityNodeSource? = nodes.get(id)

    companion object {
        /**
         * 从 semantics 树构建无障碍节点树。
         *
         * @param rootView NXViewRoot 实例
         * @param accessibilityViews 注册的 View 映射，使用 WeakReference 防止内存泄漏
         */
        fun build(
            rootView: NXViewRoot,
            accessibilityViews: SparseArray<WeakViewEntry>
        ): AccessibilityTree? {
            // 确保 NXViewRoot 在屏幕上的位置已经缓存
            rootView.cacheLocationOnScreen()
            val semanticsTree = rootView.getSemanticsTree()
            // Returning null lets the delegate skip caching and retry on the next query.
            if (semanticsTree.isNullptr()) {
                return null
            }

            // The root's visible flag is never checked, so the root is always built.
            val semanticsRootNode = SemanticsNode(View.NO_ID, semanticsTree.asMap())
            val nodes = SparseArray<AccessibilityNodeSource>()
            val rootANode = buildNodes(nodes, accessibilityViews, rootView, semanticsRootNode)
            return AccessibilityTree(rootANode, nodes)
        }

        private fun buildNodes(
            nodes: SparseArray<AccessibilityNodeSource>,
            accessibilityViews: SparseArray<WeakViewEntry>,
            rootNode: NXViewRoot,
            semanticsNode: SemanticsNode
        ): AccessibilityNodeSource {
            val builtNode = semanticsNode.toAccessibleNode(rootNode)
            // A duplicate id overwrites the node stored earlier.
            nodes.put(semanticsNode.id,builtNode)
            for(child in semanticsNode.getChildren()) {
                // 检查该子节点对应的 View 是否已注册为原生节点
                // 如果是，将真实 Android View 作为节点添加到树中，
                // 该 View 的子节点不再从 semantics 树递归构建。
                // 否则，递归构建 semantics 子树。
                val entryView = accessibilityViews.get(child.id)
                val entryRealView = entryView?.getView()
                // A native View is added even when its semantics node is invisible. A collected
                // View falls back to the visible check.
                if(entryRealView != null && entryView?.isNativeNode() == true){
                    // 已注册 View：使用 View 自身的无障碍信息
                    // parent 是 semantics parent 的 nodeId，由 NXViewRoot 统一管理层级关系
                    nodes.put(child.id, ViewNodeSource(entryRealView, semanticsNode.id, rootNode))
                } else if(child.visible){
                    // 仅对 visible 的子节点进行递归构建
                    buildNodes(nodes, accessibilityViews, rootNode, child)
                }
            }
            return builtNode
        }
    }
}
