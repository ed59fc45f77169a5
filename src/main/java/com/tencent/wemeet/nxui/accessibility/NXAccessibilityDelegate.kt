/*
 * Tracks which virtual node of a NXViewRoot holds accessibility focus, and answers Android's node
 * queries and actions for those nodes. Queries lazily build an AccessibilityTree, which is kept
 * until resetTree drops it. An action goes to a registered native View when one is still alive.
 * Otherwise only focus changes are handled here, and each one emits events sourced at the root
 * with a virtual id.
 */
package com.tencent.wemeet.nxui.accessibility

import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat

import com.tencent.wemeet.nxui.NXViewRoot
import com.tencent.wemeet.nxui.requireNXView

import java.util.WeakHashMap

class NXAccessibilityDelegate(private val rootView: NXViewRoot) : AccessibilityDelegateCompat() {
    // 缓存当前构建的无障碍树，直到被重置才重建
    private var tree: AccessibilityTree? = null

    // 当前获得无障碍焦点的虚拟节点 ID。0 表示没有节点拥有无障碍焦点。
    private var focusedId: Int = 0

    // 每个 View 的 NodeProvider 映射（WeakKey，View 被回收后自动清除）
    private val nodeProviders: WeakHashMap<View, AccessibilityNodeProviderCompat> = WeakHashMap()

    // 注册的 View 映射：virtualId → WeakViewEntry。
    // 当 semantics 树中某个节点对应一个注册为原生节点的 View 时，优先使用该 View 的无障碍信息。
    private val accessibilityViews = SparseArray<WeakViewEntry>()

    /**
     * Looks up host in nodeProviders; on a miss it wraps a new NXNodeProvider bound to host and
     * this delegate, so every query from that host lands in getNodeInfo and performAction.
     */
    override fun getAccessibilityNodeProvider(host: View): AccessibilityNodeProviderCompat? {
        return nodeProviders[host] ?: AccessibilityNodeProviderCompat(NXNodeProvider(host,this))
    }

    override fun onRequestSendAccessibilityEvent(host: ViewGroup, child: View, event: AccessibilityEvent): Boolean {
        // 当子 View 收到无障碍焦点事件时，清除虚拟节点的焦点，确保焦点状态一致性。
        if (event.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
            // Passing focusedId itself means any virtual focus is cleared; when it is 0 nothing is
            // sent, so a real child taking focus does not leave a virtual node marked focused too.
            clearFocusIfMatches(focusedId)
        }
        return super.onRequestSendAccessibilityEvent(host, child, event)
    }

    fun getNodeInfo(view: View, virtualViewId: Int): AccessibilityNodeInfo? {
        var t = tree
        // A null build result (no semantics tree) is not cached, so the next query retries the
        // build.
        if (t == null) {
            t = AccessibilityTree.build(rootView, accessibilityViews)
            tree = t
            if (t == null) return null
        }

        // NO_ID asks for the host view itself: the root maps to the semantics root, and any other
        // host maps to the node whose id equals its semanticsId.
        return if (virtualViewId == View.NO_ID) {
            if (view === rootView) {
                t.getRootNode().createNodeInfo(focusedId)
            } else {
                // subtree
                val nxView = view.requireNXView()
                val nxViewId = nxView.semanticsId
                t.getNode(nxViewId)?.createNodeInfo(focusedId)
            }
        } else {
            t.getNode(virtualViewId)?.createNodeInfo(focusedId)
        }
    }

    fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        // 如果该节点对应一个注册为原生节点的真实 Android View，
        // 将无障碍动作实际转发给该 View。
        val entry = accessibilityViews.get(virtualViewId)
        // A registered view that has been collected, or that is not native, falls through to the
        // virtual focus handling below.
        if (entry != null) {
            val view = entry.getView()
            if (view != null && entry.isNativeNode()) {
                return performViewAction(view, action, arguments)
            }
        }
        // Only the two focus actions are handled for virtual nodes; any other action reports
        // false.
        return when (action) {
            AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS -> setAccessibilityFocus(virtualViewId)
            AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS -> clearFocusIfMatches(virtualViewId)
            else -> false
        }
    }

    private fun performViewAction(view: View, action: Int, arguments: Bundle?): Boolean {
        val result = view.performAccessibilityAction(action, arguments)

        // 真实 View 获得无障碍焦点后，清除虚拟节点的焦点
        if (action == AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS) {
            // Only one node should appear focused, so the virtual focus is dropped once the real
            // view takes it; the view's own result is still returned.
            clearFocusIfMatches(focusedId)
        }
        return result
    }

    private fun clearFocusIfMatches(virtualViewId: Int): Boolean {
        // 0 is the no-focus value, so it never matches; an id that is not focused also returns
        // false without sending events.
        if (virtualViewId == focusedId && virtualViewId != 0) {
            sendEvent(focusedId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED)
            focusedId = 0
            rootView.invalidate()
            return true
        }
        return false
    }

    private fun setAccessibilityFocus(virtualViewId: Int): Boolean {
        // Repeat requests for the current node are ignored. Example: with focus on 5, a request
        // for 9 sends FOCUS_CLEARED for 5, then ACCESSIBILITY_FOCUSED for 9, and focusedId becomes
        // 9.
        if (virtualViewId == focusedId) return false
        val prevId = focusedId
        if(prevId != 0) {
            focusedId = 0
            sendEvent(prevId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED)
        }
        sendEvent(virtualViewId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
        focusedId = virtualViewId
        rootView.invalidate()
        return true
    }

    private fun sendEvent(
        virtualId: Int,
        eventType: Int,
        changeTypes: Int? = null,
        descriptions: List<String>? = null,
    ): Boolean {
        if(virtualId == 0) return false
        val event = createEvent(virtualId, eventType)
        if (changeTypes != null) {
            event.contentChangeTypes = changeTypes
        }
        if (descriptions != null) {
            // Multiple descriptions become one comma-joined string, e.g. ["a", "b"] gives "a,b".
            event.contentDescription = descriptions.joinToString(",")
        }
        return dispatchEvent(event)
    }

    private fun dispatchEvent(event: AccessibilityEvent): Boolean {
        // Routes the event through rootView's parent, which requires the root to be attached to a
        // parent.
        return  rootView.parent.requestSendAccessibilityEvent(rootView, event)
    }

    private fun createEvent(virtualId: Int, eventType: Int): AccessibilityEvent {
        val event = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            AccessibilityEvent(eventType)
        } else {
            AccessibilityEvent.obtain(eventType)
        }
        event.isEnabled = true
        event.className = "android.view.View"
        event.packageName = rootView.context.packageName
        event.setSource(rootView, virtualId)
        return event
    }

    /**
     * 清空缓存的无障碍树，强制下次访问时重新构建。
     */
    fun resetTree() {
        tree = null
    }

    /**
     * 注册一个真实 Android View 到指定 virtualId。
     * 若该 View 为原生节点，当 semantics 树中该 id 对应的节点被查询时，
     * AccessibilityTree 会优先使用该 View 的无障碍信息。
     *
     * @param view 要注册的真实 Android View
     * @param virtualId 对应的虚拟节点 ID（来自 semantics 树的 SemanticsNode.id），为 0 时不注册
     * @param nativeNode 为 true 时该 View 自行提供无障碍信息并处理无障碍动作；
     *                   为 false 时为该 View 设置本无障碍委托
     */
    fun registerView(view: View, virtualId: Int, nativeNode: Boolean) {
        if (virtualId != 0) {
            accessibilityViews.put(virtualId, WeakViewEntry(view,nativeNode))
        }
        if(!nativeNode){
            // Its queries then reach getNodeInfo, which resolves it by semanticsId.
            ViewCompat.setAccessibilityDelegate(view,this)
        }
    }
}
