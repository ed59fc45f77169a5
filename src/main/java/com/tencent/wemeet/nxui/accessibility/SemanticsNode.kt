/*
 * Reads one node of the semantics tree's Variant map and converts it into an NXAccessibilityNode
 * with a class name and screen bounds. Children are wrapped on demand with this node's id as their
 * parent, which is how AccessibilityTree walks the data recursively.
 */
package com.tencent.wemeet.nxui.accessibility

import android.graphics.Rect
import android.graphics.RectF

import com.tencent.wemeet.nxui.NXViewRoot
import com.tencent.wemeet.sdk.appcommon.Variant

import kotlin.math.roundToInt
import com.tencent.wemeet.nxui.internal.toRectF

/**
 * 语义树节点，包装 semantics 树中一个节点的 [Variant.Map] 数据。
 *
 * - 根节点的 parentId 为 View.NO_ID
 * - visible = false 的子节点及其子树不会被构建为无障碍节点
 */
internal class SemanticsNode(
    private val parentId: Int,
    private val data: Variant.Map
) {
    // data 包含 id、properties、bounds、children 字段；
    // properties 包含 role、text、content_description、clickable、checkable、
    // checked、scrollable、visible、enabled 等属性
    private val properties = data["properties"].asMap()
    /**
     * id and properties are read once at construction; the other fields are read on each access.
     */
    val id = data.getInt("id")

    /**
     * Absent keys yield null, so the node info leaves the text unset.
     */
    val text: String? get() = if(properties.has("text")) properties.getString("text") else null

    val contentDescription: String? get() {
        return if (properties.has("content_description")) properties.getString("content_description") else null
    }

    val checked: Boolean get() {
        return properties.getBoolean("checked")
    }

    val scrollable: Boolean get() {
        return properties.getBoolean("scrollable")
    }

    val enabled: Boolean get() = properties.getBoolean("enabled")
    val visible: Boolean get() = properties.getBoolean("visible")

    /**
     * Builds new wrappers on every call, each with this node's id as parentId.
     */
    fun getChildren(): List<SemanticsNode> {
        val childrenNode = data["children"].asList()
        return ArrayList<SemanticsNode>(childrenNode.size).apply {
            childrenNode.forEach { item ->
                add(SemanticsNode(this@SemanticsNode.id, item.asMap()))
            }
        }
    }

    /**
     * Lists every child's id in order, whatever its visible flag.
     */
    fun getChildIds(): List<Int> {
        val childrenNode = data["children"].asList()
        return ArrayList<Int>(childrenNode.size).apply {
            childrenNode.forEach { item ->
                add(item.asMap().getInt("id"))
            }
        }
    }

    /**
     * role selects the class name through roleToClassName.
     */
    fun getRole(): Int = properties.getInt("role")

    fun getBounds(): RectF = data["bounds"].toRectF()

    fun isClickable() = properties.getBoolean("clickable")

    fun isCheckable() = properties.getBoolean("checkable")

    companion object {
        // Unknown roles fall back to android.view.View; e.g. role 3 gives CheckBox and role 9
        // gives View.
        fun roleToClassName(role: Int): String =
            when (role) {
                1 -> "android.widget.TextView"     // text
                2 -> "android.widget.Button"       // button
                3 -> "android.widget.CheckBox"     // checkbox
                4 -> "android.widget.Switch"       // switch
                5 -> "android.widget.ImageView"    // image
                6 -> "android.widget.RadioButton"  // radio
                else -> "android.view.View"
            }
    }

    fun toAccessibleNode(rootView: NXViewRoot): AccessibilityNodeSource {
        val className = roleToClassName(getRole())
        val text = text
        val contentDescription = contentDescription
        val scrollable = scrollable
        val clickable = isClickable()
        val checked = checked
        val checkable = isCheckable()
        val visible = visible
        val enabled = enabled
        val bounds = getBounds()
        // Example: bounds (10.4, 20.6, 110.5, 60.0) round to (10, 21, 111, 60); with the root at
        // (0, 200) on screen, the offset gives (10, 221, 111, 260).
        val screenBoundsRect = Rect(
            bounds.left.roundToInt(),
            bounds.top.roundToInt(),
            bounds.right.roundToInt(),
            bounds.bottom.roundToInt(),
        )
        // Depends on the root's cached location, which AccessibilityTree.build refreshes before
        // walking the tree.
        val rootViewLocation = rootView.locationInScreenCache
        screenBoundsRect.offset(rootViewLocation[0], rootViewLocation[1])
        val childrenIds = getChildIds()

        return NXAccessibilityNode(
            rootView = rootView,
            parentId = parentId,
            id = id,
            className = className,
            text = text,
            contentDescription = contentDescription,
            clickable = clickable,
            scrollable = scrollable,
            checked = checked,
            checkable = checkable,
            visible = visible,
            enabled = enabled,
            bounds = screenBoundsRect,
            children = childrenIds,
        )
    }

}
