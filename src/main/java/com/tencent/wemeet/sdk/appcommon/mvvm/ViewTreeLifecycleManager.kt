/*
 * Turns view-tree add, remove and inflate events into ViewModel lifecycle calls for MVVMView
 * nodes. A removed view is either parked in detachedViews under the owner named by the removal
 * event, or queued in temporaryDetachedViews. One main-thread message then destroys the ViewModels
 * of queued views that are still off the window, and re-adding a view before that message runs
 * cancels its destruction. Destroying a view also destroys everything parked under it,
 * recursively. detachViewTreeLifecycle drops the pending message and clears both collections.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

import com.tencent.wemeet.ktextensions.getViewTreeChildren
import com.tencent.wemeet.sdk.appcommon.mvvm.internal.DetachedViews
import com.tencent.wemeet.sdk.appcommon.reference.GlobalTakenRefTable

/**
 * ## ViewTree生命周期处理
 *
 * @property viewModelLifecycle ViewModel生命周期接口
 * @property rootView ViewTree所属的根节点
 */
open class ViewTreeLifecycleManager<V : ViewGroup>(
    internal val viewModelLifecycle: ViewModelLifecycle,
    protected val rootView: V
) {

    internal val detachedViews = DetachedViews()

    /**
     * Insertion order sets the order of the destruction pass, and a view removed twice before the
     * pass runs is queued only once.
     */
    protected val temporaryDetachedViews = LinkedHashSet<View>()

    private val processTemporaryDetachedViewMessage = ProcessTemporaryDetachedViewMessage()

    internal open fun handleChildViewAdded(parent: View, child: View) {
        if (child is MVVMView<*>) {
            viewModelLifecycle.attachViewModel(child, "view added")
            // 对应的view在没来得及被销毁前又被添加，所以可以先取消掉销毁
            temporaryDetachedViews.remove(child)
            // Also removes the view from detachedViews, so destroying its former owner later no
            // longer reaches it.
            detachedViews.remove(child)
        }
    }

    /**
     * 子节点被taken时，提前添加对应的ViewModel
     */
    internal open fun handleTakenChildAdd(child: View) {
        if (child is MVVMView<*>) {
            viewModelLifecycle.preAddTakenViewModel(child, "pre add")
        }
    }

    internal open fun handleChildViewTaken(child: View) {
        if (child is MVVMView<*>) {
            viewModelLifecycle.takenViewModel(child, "view taken")
        }
    }

    /**
     * 销毁被Taken过的节点所占有的ViewModel
     */
    internal open fun handleTakenViewDestroy(takenChild: View) {
        if (takenChild is MVVMView<*>) {
            // Destroys the ViewModel that MVVMViewModelTakenPool holds for this view, with a
            // TAKEN_VIEW_DESTROYED event.
            viewModelLifecycle.destroyViewModel(
                takenChild,
                MVVMViewModelTakenPool.getTakenViewModel(takenChild),
                "taken view destroy",
                false,
                ViewModelLifecycleEvent.TAKEN_VIEW_DESTROYED("taken view destroy")
            )
        }
    }

    internal open fun handleChildViewRemoved(event: ViewRemovedEvent, parent: View, child: View) {
        if (child is MVVMView<*>) {
            handleMVVMViewRemoved(event, child)
        } else if (detachedViews.hasOwner(child)) {
            // 由 handleMVVMViewRemoved 带入的普通 View，例如 LinearLayout
            add2TemporaryDetachedViewsIfNeeded(child)
        }
    }

    private fun handleMVVMViewRemoved(event: ViewRemovedEvent, child: MVVMView<*>) {
        val view = child as View
        // 1. 先解绑ViewModel
        viewModelLifecycle.detachViewModel(child, "view removed")
        val retainRemovedDescendantViewGroup = event.retainRemovedDescendantViewGroup
        // A retained view is only parked, not scheduled. Its ViewModel is destroyed when its owner
        // is destroyed through destroyViewModelOfViewTree.
        if (retainRemovedDescendantViewGroup != null) {
            // 2. 需要保留被移除的子孙视图时，缓存该View及其所有者
            detachedViews.put(view, retainRemovedDescendantViewGroup.detachedDescendantViewOwner)
        } else {
            add2TemporaryDetachedViewsIfNeeded(view)
        }
    }

    private fun add2TemporaryDetachedViewsIfNeeded(child: View) {
        // 3. 最后把当前View标记为移除的节点，同时地址不在全局Taken节点引用表中(没有ref)，
        //  之后会在下一次tick中，如果当前View不重新附加到视图树，则销毁该View对应的ViewModel
        if (!GlobalTakenRefTable.hasRef(child)) {
            temporaryDetachedViews.add(child)
        }
        // The message is posted even when the view was not queued, and the coming pass handles
        // whatever the set holds at that time.
        processTemporaryDetachedViewMessage.sendIfNeeded()
    }

    internal fun handleChildViewCreated(child: View) {
        if (child is MVVMView<*>) {
            viewModelLifecycle.createViewModel(child)
        }
    }

    internal open fun handleChildViewTreeInflated(root: ViewGroup?, view: View) {
        // Notifies each MVVMView that getViewTreeChildren returns for the inflated view.
        getViewTreeChildren(view).forEach {
            if (it is MVVMView<*>) {
                it.onViewTreeInflated()
            }
        }
    }

    internal fun detachViewTreeLifecycle() {
        onViewTreeLifecycleDetached()
    }

    protected open fun onViewTreeLifecycleDetached() {
        // Cancelling first keeps a pending pass from destroying ViewModels after the tree has
        // detached.
        processTemporaryDetachedViewMessage.cancel()
        temporaryDetachedViews.clear()
        detachedViews.clear()
        rootView.cancelPendingInputEvents()
    }

    private fun destroyViewModelOfViewTree(root: View, reason: String) {
        if (root is MVVMView<*>) {
            viewModelLifecycle.destroyViewModel(root, reason)
        }
        // Example: A owns parked view B, and B owns parked view C, so destroying A destroys B and
        // then C. removeByOwner takes the entries out, so each view is visited once.
        detachedViews.removeByOwner(root)?.forEach {
            destroyViewModelOfViewTree(it, "owner destroyed: $root")
        }
    }

    /**
     * 在主线程的下一次消息处理中销毁临时移除的View对应的ViewModel
     */
    private inner class ProcessTemporaryDetachedViewMessage : Runnable {

        /**
         * Guards against double posting, so ten removals in one frame still post a single message.
         */
        private var sent: Boolean = false

        private val handler: Handler = Handler(Looper.getMainLooper())

        fun sendIfNeeded() {
            if (!sent) {
                handler.post(this)
                sent = true
            }
        }

        fun cancel() {
            handler.removeCallbacks(this)
        }

        override fun run() {
            // Reset before the pass, so removals that happen during it can post a fresh message.
            sent = false
            // Copied first because the set is cleared right below.
            val views = temporaryDetachedViews.toList()
            // The whole set is dropped before the pass, including views that were still attached.
            // Views added during the pass are kept for the next message.
            temporaryDetachedViews.clear()
            views.forEach {
                // 设置了标志位1时，不论是否附加到窗口都销毁
                if (MVVMLifecycle.hasFlag(1L)) {
                    destroyViewModelOfViewTree(it, "temporary detached view destroyed")
                } else if (!it.isAttachedToWindow) {
                    // 该View没有重新附加到窗口，则销毁
                    destroyViewModelOfViewTree(it, "temporary detached view destroyed")
                }
            }
        }

    }
}
