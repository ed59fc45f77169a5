/*
 * Listens to the view-model lifecycle of the given MVVMLifecycle and keeps global ref tables, the
 * taken-view-model pool and view contexts in step with each event. For view groups it binds six
 * view-model callbacks. Each callback turns a Variant payload into an item through the group's
 * factory and forwards it to the matching onChildView hook. A taken view is recorded in
 * GlobalTakenRefTable and parked in the pool. It leaves both on PRE_ATTACH or when it is added to
 * a group again. viewCreatedContexts carries per-module context into that module's next
 * PRE_CREATE.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import android.content.MutableContextWrapper
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.MVVMViewAnnotationProcessor
import com.tencent.wemeet.sdk.appcommon.reference.GlobalTakenRefTable
import com.tencent.wemeet.sdk.appcommon.reference.GlobalViewRefTable
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class ExtensionViewLifecycle(private val mvvmLifecycle: MVVMLifecycle) :
    ViewModelLifecycleListener {

    /**
     * Keyed by module name.
     */
    val viewCreatedContexts = HashMap<String, Variant.Map>()

    /**
     * viewCreatedContexts is declared above this block, so it is already initialized when events
     * can start arriving.
     */
    init {
        mvvmLifecycle.viewModelLifecycle.addLifecycleListener(this)
    }

    override fun onViewModelLifecycleEvent(
        event: ViewModelLifecycleEvent,
        view: MVVMView<*>,
        viewModel: StatefulViewModel
    ) {
        when (event) {
            is ViewModelLifecycleEvent.PRE_CREATE -> {
                // Stored context is used once: the first PRE_CREATE for the module removes it and
                // copies it into the view's viewCreatedContext and extension id.
                viewCreatedContexts.remove(event.moduleName)?.let { context ->
                    context.forEach { entry ->
                        view.mvvmContext.viewCreatedContext.set(entry.key, entry.value)
                    }
                    view.mvvmContext.extensionId = context.getString("extension_id")
                }
                // Only view groups enter GlobalViewRefTable and get children bindings.
                if (view is _MVVMViewGroup<*, *>) {
                    GlobalViewRefTable.addRef(view as View)
                    bindExtensionViewProperties(view, viewModel)
                }
            }
            is ViewModelLifecycleEvent.PRE_ATTACH -> {
                // Leaving the taken state: the view is dropped from the taken table and the pool
                // before its context is reattached.
                GlobalTakenRefTable.removeRef(view as View)
                MVVMViewModelTakenPool.removeTakenViewModel(view)
                MVVMViewContext.attach(view, mvvmLifecycle)
                val parent = view.parent as ViewGroup?
                if (parent != null) {
                    // Precondition: the parent's context must be a MutableContextWrapper; its
                    // baseContext is what gets attached.
                    MVVMViewModelTakenPool.attachViewContext(
                        view,
                        (parent.context as MutableContextWrapper).baseContext
                    )
                }
                // TAKEN unbound every property, so state props, children handlers and annotations
                // must all be bound again here.
                rebindExtensionViewProperties(view, viewModel)
            }
            is ViewModelLifecycleEvent.TAKEN -> {
                // Parks the view model and detaches contexts, then unbinds all props so updates
                // stop reaching the detached view.
                MVVMViewModelTakenPool.addTakenViewModel(view, viewModel)
                MVVMViewModelTakenPool.detachViewContext(view)
                MVVMViewContext.detach(view)
                unbindExtensionViewProperties(viewModel)
            }
            is ViewModelLifecycleEvent.DESTROYED -> {
                // A plain destroy clears only the view table; a taken view is also cleared from
                // the taken table and pool below.
                GlobalViewRefTable.removeRef(view as View)
            }
            is ViewModelLifecycleEvent.TAKEN_VIEW_DESTROYED -> {
                MVVMViewModelTakenPool.removeTakenViewModel(view)
                GlobalTakenRefTable.removeRef(view as View)
                GlobalViewRefTable.removeRef(view)
            }
            else -> {}
        }
    }

    private fun rebindExtensionViewProperties(view: MVVMView<*>, viewModel: StatefulViewModel) {
        // State props are bound first, then children handlers, then annotation processing.
        mvvmLifecycle.viewModelLifecycle.bindStateProp(view, viewModel)
        if (view is _MVVMViewGroup<*, *>) {
            bindExtensionViewProperties(view, viewModel)
        }
        MVVMViewAnnotationProcessor.process(view, viewModel)
    }

    private fun unbindExtensionViewProperties(viewModel: StatefulViewModel) {
        viewModel.unbindAllPropEx()
    }

    private fun bindExtensionViewProperties(
        view: _MVVMViewGroup<*, *>,
        viewModel: StatefulViewModel
    ) {
        // Each handler ignores the old value and closes over the same group.
        viewModel.bindChildrenView(StatefulViewModel.ListPropChangedHandler { newValue, _ ->
            onChildrenViewChanged(view, newValue)
        })
        viewModel.bindUpdateItemView(StatefulViewModel.MapPropChangedHandler { newValue, _ ->
            onChildViewUpdated(view, newValue)
        })
        viewModel.bindTakeItemView(StatefulViewModel.MapPropChangedHandler { newValue, _ ->
            onChildViewTaken(view, newValue)
        })
        viewModel.bindRemoveItemView(StatefulViewModel.MapPropChangedHandler { newValue, _ ->
            onChildViewRemoved(view, newValue)
        })
        viewModel.bindAddItemView(StatefulViewModel.MapPropChangedHandler { newValue, _ ->
            onChildViewAdded(view, newValue)
        })
        viewModel.bindDestroyItemView(StatefulViewModel.MapPropChangedHandler { newValue, _ ->
            onChildViewDestroy(view, newValue)
        })
    }

    @Suppress("UNCHECKED_CAST")
    fun onChildViewDestroy(view: _MVVMViewGroup<*, *>, newValue: Variant.Map) {
        // The child is looked up in the taken table, so this path only concerns children that were
        // taken earlier.
        val child = GlobalTakenRefTable.getOrThrow(newValue.getInteger("view"))
        mvvmLifecycle.viewLifecycle.onTakenChildDestroy(child)
    }

    @Suppress("UNCHECKED_CAST")
    fun onChildViewUpdated(
        parent: _MVVMViewGroup<*, *>,
        newValue: Variant.Map
    ) {
        // Unchecked cast to an Any? item type, so the factory's item can be passed back into the
        // group's hooks.
        parent as _MVVMViewGroup<*, Any?>
        val newItem =
            parent.getViewItemFactory().createViewItem(
                parent,
                newValue
            )
        parent.onChildViewUpdate(newItem)
    }

    @Suppress("UNCHECKED_CAST")
    fun onChildrenViewChanged(
        parent: _MVVMViewGroup<*, *>,
        newValue: Variant.List
    ) {
        parent as _MVVMViewGroup<*, Any?>
        val items = ArrayList<Any?>(newValue.size)
        newValue.forEach {
            items.add(
                parent.getViewItemFactory().createViewItem(
                    parent,
                    it.asMap()
                )
            )
        }
        // The group receives the full replacement list before its children ref table is weakened.
        parent.onChildViewsChanged(items)
        parent.mvvmContext.weakenChildrenRefTable()
    }

    @Suppress("UNCHECKED_CAST")
    fun onChildViewAdded(
        parent: _MVVMViewGroup<*, *>,
        newValue: Variant.Map
    ) {
        if (BaseSDKContext.isDebugMode()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "parent = $parent, child = $newValue", null, "unknown_file", "unknown_method", 0)
        }
        parent as _MVVMViewGroup<*, Any?>
        val newItem =
            parent.getViewItemFactory().createViewItem(
                parent,
                newValue
            )
        // Must run before onChildViewAdd, so a re-added taken view has left the taken table and
        // has a context before the group adds it.
        onTakenViewIfAdded(newItem, parent)
        parent.onChildViewAdd(newItem)
    }

    private fun onTakenViewIfAdded(
        newItem: Any?,
        parent: _MVVMViewGroup<*, *>
    ) {
        // Example: a view taken from group A is later added to group B. Its view is still in the
        // taken table, so the ref is removed and B's context is attached. The lifecycle then gets
        // onTakeChildAdded.
        if (newItem is ExtensionViewItem &&
            GlobalTakenRefTable.hasRef(newItem.view)
        ) {
            GlobalTakenRefTable.removeRef(newItem.view)
            MVVMViewModelTakenPool.attachViewContext(
                newItem.view,
                (parent as MVVMView<*>).context
            )
            mvvmLifecycle.viewLifecycle.onTakeChildAdded(newItem.view)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun onChildViewTaken(
        parent: _MVVMViewGroup<*, *>,
        newValue: Variant.Map
    ) {
        if (BaseSDKContext.isDebugMode()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "parent = $parent, child = $newValue", null, "unknown_file", "unknown_method", 0)
        }
        parent as _MVVMViewGroup<*, Any?>
        val newItem =
            parent.getViewItemFactory().createViewItem(
                parent,
                newValue
            )
        @Suppress("UNCHECKED_CAST")
        (newItem as ExtensionViewItem?).apply {
            onChildViewPreTaken(this, newValue)
            parent.onChildViewTake(newItem)
            onChildViewTaken(this)
        }
    }

    private fun onChildViewPreTaken(newItem: ExtensionViewItem?, newValue: Variant.Map) {
        newItem?.view?.let {
            // Maps the view to the payload's integer ref, which onChildViewDestroy later looks up
            // in this table.
            GlobalTakenRefTable.setRef(it, newValue.getInteger("view"))
        }
    }

    private fun onChildViewTaken(newItem: ExtensionViewItem?) {
        newItem?.view?.let {
            mvvmLifecycle.viewLifecycle.onChildViewTaken(it)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun onChildViewRemoved(
        parent: _MVVMViewGroup<*, *>,
        newValue: Variant.Map
    ) {
        if (BaseSDKContext.isDebugMode()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "parent = $parent, child = $newValue", null, "unknown_file", "unknown_method", 0)
        }
        parent as _MVVMViewGroup<*, Any?>
        parent.onChildViewRemove(
            parent.getViewItemFactory().createViewItem(
                parent,
                newValue
            )
        )
        // The ref is dropped only after the item has been built and handed to the group.
        parent.mvvmContext.childrenRefTable.remove(newValue.getInteger("view"))
    }
}
