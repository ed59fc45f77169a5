/*
 * Binds view model lifecycles to a window's decor view and to every view that enters or leaves its
 * content view tree. Window attach and detach callbacks move attachState and tell the view model
 * lifecycle to attach, detach or destroy all view models. Hierarchy callbacks are installed
 * recursively on each added ViewGroup. They and the inflate callbacks from the owner's layout
 * inflater are routed, view by view, to a manager chosen by the provider.
 * permanentlyDetachViewTree removes every hook and ends the lifecycle.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.View.OnAttachStateChangeListener
import android.view.ViewGroup
import android.view.ViewGroup.OnHierarchyChangeListener
import android.view.ViewParent
import com.tencent.wemeet.ktextensions.children
import com.tencent.wemeet.ktextensions.viewParents
import com.tencent.wemeet.sdk.appcommon.mvvm.ObservableLayoutInflater.InflateListener
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.ArrayDeque

/**
 * By default the provider is built from the decor view and the view model lifecycle, and it picks
 * the manager that handles each view.
 */
class ViewTreeLifecycle(private val mvvmLifecycle: MVVMLifecycle, private val decorView: ViewGroup, private val contentView: ViewGroup, private val viewTreeLifecycleProvider: ViewTreeLifecycleProvider = ViewTreeLifecycleDefaultProvider(decorView, mvvmLifecycle.viewModelLifecycle)) : OnAttachStateChangeListener, OnHierarchyChangeListener, InflateListener {

    companion object {
        /**
         * Shared by all instances, it receives only the top-level add and remove callbacks, not
         * the recursive walks over their descendants.
         */
        var globalViewTreeHierarchyChangeListener: OnHierarchyChangeListener? = null
    }

    internal var attachState = AttachState.CREATED; private set
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Held as a single instance so that permanentlyDetachViewTree can cancel it with
     * removeCallbacks.
     */
    private val detachViewTreeFallback = Runnable { detachViewTreeFallback() }

    /**
     * Existing content children are replayed as additions at once. A decor view already on a
     * window starts at ATTACHED, because its attach callback for that attach has already passed.
     */
    init {
        observeViewTree(contentView)
        mvvmLifecycle.owner.observableLayoutInflater.addListener(this)
        decorView.addOnAttachStateChangeListener(this)
        if (decorView.isAttachedToWindow) {
            attachState = AttachState.ATTACHED
        }
    }

    override fun onViewAttachedToWindow(v: View) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "view: $v, attachState = $attachState, owner = ${mvvmLifecycle.owner}", null, "unknown_file", "unknown_method", 0)
        // Owners that allow re-attach bring their view models back only after a temporary detach.
        // Other owners expect this to be the first attach and only log otherwise. In both cases
        // the state ends at ATTACHED.
        if (mvvmLifecycle.owner.allowReAttach) {
            if (attachState == AttachState.DETACHED) {
                mvvmLifecycle.viewModelLifecycle.attachAllViewModels("decor view attached")
            }
        } else {
            expectAtState(AttachState.CREATED)
        }
        attachState = AttachState.ATTACHED
    }

    override fun onViewDetachedFromWindow(v: View) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "view: $v, attachState = $attachState, owner = ${mvvmLifecycle.owner}", null, "unknown_file", "unknown_method", 0)
        // Owners that allow re-attach get a reversible detach. Other owners are torn down for
        // good, and the attach listener is removed with everything else.
        if (mvvmLifecycle.owner.allowReAttach) {
            if (attachState == AttachState.ATTACHED) {
                temporarilyDetachViewTree()
            }
        } else {
            expectAtState(AttachState.ATTACHED)
            permanentlyDetachViewTree("decor view detached")
        }
    }

    /**
     * A tree that was never attached is torn down at once. Otherwise the fallback goes to the
     * front of the main queue, and it does nothing if the tree was already detached permanently by
     * the time it runs.
     */
    internal fun notifyViewTreeOwnerDestroy() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "attachState = $attachState", null, "unknown_file", "unknown_method", 0)
        if (attachState == AttachState.CREATED) {
            permanentlyDetachViewTree("destroy non-attached view tree")
        } else {
            // An attached tree is detached on the main looper unless that has already happened
            LoggerHolder.log(6, LogTag.DEFAULT.name, "postAtFrontOfQueue ${handler.postAtFrontOfQueue(detachViewTreeFallback)}", null, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * Only logs the mismatch; it neither throws nor changes the state.
     */
    private fun expectAtState(state: AttachState) {
        if (attachState != state) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "expect at state $state, actual state is $attachState", null, "unknown_file", "unknown_method", 0)
        }
    }

    private fun temporarilyDetachViewTree() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "owner = ${mvvmLifecycle.owner}", null, "unknown_file", "unknown_method", 0)
        mvvmLifecycle.viewModelLifecycle.detachAllViewModels("view tree temporarily detached")
        attachState = AttachState.DETACHED
    }

    private fun detachViewTreeFallback() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "owner = ${mvvmLifecycle.owner}, attachState = $attachState", null, "unknown_file", "unknown_method", 0)
        if (attachState != AttachState.DETACHED_PERMANENTLY) {
            permanentlyDetachViewTree("detach view tree fallback")
        }
    }

    /**
     * View models are destroyed first. Then the inflater listener, the managers, the attach
     * listener, the pending fallback and the hierarchy listeners are unhooked, so none of these
     * reaches this instance again once the state is DETACHED_PERMANENTLY.
     */
    internal fun permanentlyDetachViewTree(reason: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "owner = ${mvvmLifecycle.owner}, reason = $reason", null, "unknown_file", "unknown_method", 0)
        mvvmLifecycle.viewModelLifecycle.detachAndDestroyAllViewModels(reason)
        mvvmLifecycle.owner.observableLayoutInflater.removeListener(this)
        viewTreeLifecycleProvider.allViewTreeLifecycleManagers.forEach { it.detachViewTreeLifecycle() }
        decorView.removeOnAttachStateChangeListener(this)
        handler.removeCallbacks(detachViewTreeFallback)
        clearViewTreeHierarchyChangeListener(contentView)
        attachState = AttachState.DETACHED_PERMANENTLY
    }

    /**
     * Children already present go through the public add callback with the decor view given as
     * their parent, so the global listener sees them as well.
     */
    private fun observeViewTree(root: ViewGroup) {
        root.setOnHierarchyChangeListener(this)
        root.children.forEach { onChildViewAdded(decorView, it) }
    }

    /**
     * pollLast makes the deque act as a stack, so the walk is depth-first. Every ViewGroup in the
     * tree loses its hierarchy listener, and a null root does nothing.
     */
    private fun clearViewTreeHierarchyChangeListener(root: ViewGroup?) {
        root?.let {
            val queue = ArrayDeque<ViewGroup>()
            var current: ViewGroup? = it
            while (current != null) {
                current.setOnHierarchyChangeListener(null)
                current.children.forEach { if (it is ViewGroup) queue.addLast(it) }
                current = queue.pollLast()
            }
        }
    }

    override fun onViewCreated(child: View, root: ViewGroup?) {
        onChildViewCreated(child)
    }

    private fun onChildViewCreated(child: View) {
        viewTreeLifecycleProvider.rootViewTreeLifecycleManager.handleChildViewCreated(child)
    }

    override fun onViewTreeInflated(view: View, root: ViewGroup?, inflateOnViewCreating: Boolean) {
        if (!inflateOnViewCreating) onChildViewTreeInflated(view, root)
    }

    private fun onChildViewTreeInflated(view: View, root: ViewGroup?) {
        getViewTreeLifecycleManager(view, root).handleChildViewTreeInflated(root, view)
    }

    override fun onChildViewAdded(parent: View, child: View) {
        globalViewTreeHierarchyChangeListener?.onChildViewAdded(parent, child)
        onChildViewAdded(parent, child, ViewTreeAttachOrder.ParentFirst)
    }

    /**
     * Walks the taken subtree parents first, reporting each view to its own manager; unlike the
     * other walks, it leaves hierarchy listeners in place.
     */
    internal fun onTakeChildAdded(child: View) {
        getViewTreeLifecycleManager(child, child.parent).handleTakenChildAdd(child)
        if (child is ViewGroup) {
            child.children.forEach { onTakeChildAdded(it) }
        }
    }

    /**
     * A parents-first walk that also removes the hierarchy listener from each taken group, so
     * later changes inside the group stop reaching this instance.
     */
    internal fun onChildViewTaken(child: View) {
        getViewTreeLifecycleManager(child, child.parent).handleChildViewTaken(child)
        if (child is ViewGroup) {
            child.setOnHierarchyChangeListener(null)
            child.children.forEach { onChildViewTaken(it) }
        }
    }

    /**
     * An MVVMViewGroup child overrides the order, and the chosen order passes down to its
     * descendants until another MVVMViewGroup changes it. For example, with A>B>C, ParentFirst
     * reports A, B, C to the managers, and ChildFirst reports C, B, A. Each added group gets this
     * listener so that later changes inside it are seen.
     */
    private fun onChildViewAdded(parent: View, child: View, attachOrder: ViewTreeAttachOrder) {
        val order = if (child is MVVMViewGroup) child.attachOrder else attachOrder
        when (order) {
            ViewTreeAttachOrder.ParentFirst -> {
                getViewTreeLifecycleManager(child, parent as ViewParent).handleChildViewAdded(parent, child)
                if (child is ViewGroup) {
                    child.setOnHierarchyChangeListener(this)
                    child.children.forEach { onChildViewAdded(child, it, order) }
                }
            }
            ViewTreeAttachOrder.ChildFirst -> {
                if (child is ViewGroup) {
                    child.setOnHierarchyChangeListener(this)
                    child.children.forEach { onChildViewAdded(child, it, order) }
                }
                getViewTreeLifecycleManager(child, parent as ViewParent).handleChildViewAdded(parent, child)
            }
        }
    }

    /**
     * The same parents-first walk as onChildViewTaken, except that each view is reported as a
     * destroyed taken view.
     */
    fun onTakenChildDestroy(takenChild: View) {
        getViewTreeLifecycleManager(takenChild, takenChild.parent).handleTakenViewDestroy(takenChild)
        if (takenChild is ViewGroup) {
            takenChild.setOnHierarchyChangeListener(null)
            takenChild.children.forEach { onTakenChildDestroy(it) }
        }
    }

    /**
     * The event's stack is filled with the parent's ancestors in reversed viewParents order and
     * then with the parent itself, so the parent is on top when the removed child is handled.
     */
    override fun onChildViewRemoved(parent: View, child: View) {
        globalViewTreeHierarchyChangeListener?.onChildViewRemoved(parent, child)
        onChildViewRemoved(ViewRemovedEvent(child).apply {
            parent.viewParents.asReversed().forEach { pushParent(it) }
            pushParent(parent)
        }, parent, child)
    }

    /**
     * Each group is pushed before its children are visited and popped afterwards. Every descendant
     * therefore sees its own parent on top and the nearest retaining ancestor in the event.
     * Removed groups also lose this hierarchy listener.
     */
    private fun onChildViewRemoved(event: ViewRemovedEvent, parent: View, child: View) {
        getViewTreeLifecycleManager(child, parent as ViewParent).handleChildViewRemoved(event, parent, child)
        if (child is ViewGroup) {
            child.setOnHierarchyChangeListener(null)
            event.pushParent(child)
            child.children.forEach { onChildViewRemoved(event, child, it) }
            event.popParent()
        }
    }

    private fun getViewTreeLifecycleManager(view: View, parent: ViewParent?) = viewTreeLifecycleProvider.getViewTreeLifecycleManager(view, parent)

    enum class AttachState {
        CREATED, ATTACHED, DETACHED, DETACHED_PERMANENTLY
    }
}
