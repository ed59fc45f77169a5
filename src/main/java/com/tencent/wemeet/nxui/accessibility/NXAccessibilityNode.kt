/*
 * Holds an immutable snapshot of one semantics node, already converted to screen bounds and a
 * widget class name, and turns it into an AccessibilityNodeInfo on each query. Focus state is not
 * stored: the caller passes the currently focused id, and the node derives its focus flag and
 * offered actions from it. Hierarchy links are expressed as virtual ids under the root view, with
 * the semantics root attached to the root's own accessibility parent. Value equality covers every
 * field.
 */
package com.tencent.wemeet.nxui.accessibility

import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

import androidx.core.view.ViewCompat

import com.tencent.wemeet.nxui.NXViewRoot

internal class NXAccessibilityNode(
    private val rootView: NXViewRoot,
    private val parentId: Int,
    private val id: Int,
    private val className: String,
    private val text: String?,
    private val contentDescription: String?,
    private val clickable: Boolean,
    private val scrollable: Boolean,
    private val checked: Boolean,
    private val checkable: Boolean,
    private val visible: Boolean,
    private val enabled: Boolean,
    private val bounds: Rect,
    private val children: List<Int>,
) : AccessibilityNodeSource{
    /**
     * Needed for AccessibilityNodeInfo.obtain on levels below API 30.
     */
    @Suppress("DEPRECATION")
    override fun createNodeInfo(virtualId: Int): AccessibilityNodeInfo {
        // virtualId here is the focused id supplied by the delegate, not this node's id.
        val info = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            AccessibilityNodeInfo(rootView, id)
        }else {
            AccessibilityNodeInfo.obtain(rootView, id)
        }

        // 基本属性
        info.className = className
        info.packageName = rootView.context.packageName

        if (text != null) {
            info.text = text
        }

        if (contentDescription != null) {
            info.contentDescription = contentDescription
        }

        info.isClickable = clickable
        info.isScrollable = scrollable
        info.isCheckable = checkable
        info.isChecked = checked
        info.isEnabled = enabled

        // 边界
        info.setBoundsInScreen(bounds)

        // Taken from the semantics visible flag, not from whether the bounds are on screen.
        info.isVisibleToUser = visible

        // 无障碍焦点
        val isFocused = virtualId == id
        // Example: with focus on 7, node 7 offers CLEAR_ACCESSIBILITY_FOCUS and every other node
        // offers ACCESSIBILITY_FOCUS, matching the two actions the delegate handles.
        if(isFocused){
            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLEAR_ACCESSIBILITY_FOCUS)
        } else {
            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_ACCESSIBILITY_FOCUS)
        }
        info.isAccessibilityFocused = isFocused

        // 粒度导航
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_NEXT_AT_MOVEMENT_GRANULARITY)
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_PREVIOUS_AT_MOVEMENT_GRANULARITY)

        // ========== 层级关系 ==========

        if(parentId == View.NO_ID) {
            // 根节点：父节点为 NXViewRoot 在 Android 层级中的无障碍父 View，
            // 没有时为 null。
            val parentForAccessibility = ViewCompat.getParentForAccessibility(rootView)
            // as? leaves the parent null when the accessibility parent is not a View.
            info.setParent(parentForAccessibility as? View)
        } else {
            // 非根节点：引用父虚拟节点
            info.setParent(rootView, parentId)
        }

        // 子节点
        for (childId in children) {
            // Child ids are listed straight from the semantics data, so they are addressed under
            // rootView even when a child is a registered native View.
            info.addChild(rootView, childId)
        }

        return info
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NXAccessibilityNode) return false

        // Bounds compare by coordinates and children by list content.
        return this.rootView == other.rootView &&
            this.parentId == other.parentId &&
            this.id == other.id &&
            this.className == other.className &&
            this.text == other.text &&
            this.contentDescription == other.contentDescription &&
            this.clickable == other.clickable &&
            this.scrollable == other.scrollable &&
            this.checked == other.checked &&
            this.checkable == other.checkable &&
            this.visible == other.visible &&
            this.enabled == other.enabled &&
            this.bounds == other.bounds &&
            this.children == other.children
    }

    /**
     * Uses the same fields that equals compares, with null strings as 0 and booleans as 1 or 0, so
     * equal nodes hash equally.
     */
    override fun hashCode(): Int {
        var result=  rootView.hashCode()
        result = 31 * result + parentId.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + className.hashCode()
        result = 31 * result + (text?.hashCode() ?:0)
        result = 31 * result + (contentDescription?.hashCode() ?: 0)
        result = 31 * result + (if (clickable) 1 else 0)
        result = 31 * result + (if (scrollable) 1 else 0)
        result = 31 * result + (if (checked) 1 else 0)
        result = 31 * result + (if (checkable) 1 else 0)
        result = 31 * result + (if (visible) 1 else 0)
        result = 31 * result + (if (enabled) 1 else 0)
        result = 31 * result + bounds.hashCode()
        result = 31 * result + children.hashCode()
        return result
    }

    override fun toString(): String =
        "NXAccessibilityNode(rootView=$rootView, parent=$parentId, id=$id, " +
            "className=$className, text=$text, contentDesc=$contentDescription, " +
            "clickable=$clickable, scrollable=$scrollable, checked=$checked, " +
            "checkable=$checkable, visible=$visible, enabled=$enabled, " +
            "bounds=$bounds, children=$children)"
}
