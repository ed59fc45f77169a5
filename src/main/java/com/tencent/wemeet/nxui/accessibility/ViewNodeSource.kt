/*
 * Presents a registered native View as a node of the root's virtual tree: the View describes
 * itself, and only its parent is redirected to the semantics parent under the NXViewRoot.
 */
package com.tencent.wemeet.nxui.accessibility

import android.os.Build
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

import com.tencent.wemeet.nxui.NXViewRoot

/**
 * 真实 Android View 作为无障碍节点。
 */
internal class ViewNodeSource(
    private val view: View,
    private val parentId: Int,
    private val nxRoot: NXViewRoot
) : AccessibilityNodeSource {
    override fun createNodeInfo(virtualId: Int): AccessibilityNodeInfo {
        val info = if (Build.VERSION.SDK_INT >= 30) {
            AccessibilityNodeInfo(view)
        } else {
            AccessibilityNodeInfo.obtain(view)
        }
        // The view fills in its own properties before the parent is overridden.
        view.onInitializeAccessibilityNodeInfo(info)
        // parent 是 NXViewRoot（虚拟节点体系），parentId 是 semantics parent 的 nodeId
        info.setParent(nxRoot, parentId)
        return info
    }
}
