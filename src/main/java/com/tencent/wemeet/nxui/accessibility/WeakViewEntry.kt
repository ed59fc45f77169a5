package com.tencent.wemeet.nxui.accessibility

import android.view.View

import java.lang.ref.WeakReference

/**
 * 使用 WeakReference 存储注册的 View，防止内存泄漏。
 * 当 semantics 树中某个 nodeId 对应一个注册为原生节点的 View 时，
 * AccessibilityTree 会优先使用该 View 的信息。
 */
internal class WeakViewEntry(view: View, private val nativeNode: Boolean) {
    private val viewRef = WeakReference(view)

    fun isNativeNode(): Boolean = nativeNode

    /**
     * Returns null once the View is collected; callers then fall back to the semantics node.
     */
    fun getView(): View? = viewRef.get()
}
