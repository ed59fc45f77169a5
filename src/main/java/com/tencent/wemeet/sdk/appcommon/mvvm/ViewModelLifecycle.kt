package com.tencent.wemeet.sdk.appcommon.mvvm

import com.tencent.wemeet.sdk.appcommon.MainImmediateScope
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.MVVMViewAnnotationProcessor
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/**
 * Receives the view model events of the views of one [MVVMLifecycle].
 */
internal interface ViewModelLifecycleListener {
    fun onViewModelLifecycleEvent(event: ViewModelLifecycleEvent, view: MVVMView<*>, viewModel: StatefulViewModel)
}

/**
 * Creates, attaches, detaches and destroys the view models of the views of one screen, in the
 * order the view tree asks for them. How a view model is built (in this process or another) is
 * left to the subclass.
 */
abstract class ViewModelLifecycle(
    private val viewModelInitializer: (MVVMView<*>, StatefulViewModel) -> Unit
) {
    internal val coroutineScope = MainImmediateScope()

    private val viewModels = LinkedHashMap<MVVMView<*>, StatefulViewModel>()

    private val listeners = ArrayList<ViewModelLifecycleListener>()

    private companion object {
        // Across screens, so a taken view model (rebound on PRE_ATTACH) is not bound twice.
        val propsBound: MutableSet<StatefulViewModel> = java.util.Collections.newSetFromMap(java.util.WeakHashMap())
    }

    internal abstract suspend fun createViewModelOf(view: MVVMView<*>, viewModelMetadata: ViewModelMetadata): StatefulViewModel

    /**
     * Runs the lifecycle steps in the order they were asked for.
     */
    internal abstract fun enqueue(block: suspend () -> Unit)

    internal fun addLifecycleListener(listener: ViewModelLifecycleListener) {
        listeners.add(listener)
    }

    internal fun getViewModel(view: MVVMView<*>): StatefulViewModel? = viewModels[view]

    private fun fire(event: ViewModelLifecycleEvent, view: MVVMView<*>, viewModel: StatefulViewModel) {
        listeners.toTypedArray().forEach { it.onViewModelLifecycleEvent(event, view, viewModel) }
    }

    private fun metadataOf(view: MVVMView<*>): ViewModelMetadata =
        if (view is MVVMStatefulView) view.viewModelMetadata else ViewModelMetadata(view.viewModelType)

    @Suppress("UNCHECKED_CAST")
    private fun MVVMView<*>.notifyCreated(viewModel: StatefulViewModel) =
        (this as MVVMView<StatefulViewModel>).onViewModelCreated(viewModel)

    @Suppress("UNCHECKED_CAST")
    private fun MVVMView<*>.notifyAttached(viewModel: StatefulViewModel) =
        (this as MVVMView<StatefulViewModel>).onViewModelAttached(viewModel)

    /**
     * Builds the view model of a view that was just created and tells it created. A view that already has one keeps it.
     */
    internal fun createViewModel(view: MVVMView<*>) {
        if (viewModels.containsKey(view)) return
        val metadata = metadataOf(view)
        enqueue {
            if (viewModels.containsKey(view)) return@enqueue
            val viewModel = createViewModelOf(view, metadata)
            viewModels[view] = viewModel
            fire(ViewModelLifecycleEvent.PRE_CREATE(metadata.getModuleName(view)), view, viewModel)
            viewModelInitializer(view, viewModel)
            view.notifyCreated(viewModel)
            viewModel.created(view.getViewParams())
            fire(ViewModelLifecycleEvent.CREATED, view, viewModel)
        }
    }

    /**
     * The stateful prop reaches [MVVMView.onStateChange], the stateless one
     * [MVVMView.onStatelessInit].
     */
    internal fun bindStateProp(view: MVVMView<*>, viewModel: StatefulViewModel) {
        viewModel.bindStateful(object : StatefulViewModel.MapPropChangedHandler {
            override fun handlePropChanged(newValue: Variant.Map, oldValue: Variant.Map) {
                view.onStateChange(newValue)
            }
        })
        viewModel.bindStateless(object : StatefulViewModel.MapPropChangedHandler {
            override fun handlePropChanged(newValue: Variant.Map, oldValue: Variant.Map) {
                view.onStatelessInit(newValue)
            }
        })
    }

    /**
     * A view added to the tree gets its view model attached, built first if it has none yet.
     */
    internal fun attachViewModel(view: MVVMView<*>, reason: String) {
        createViewModel(view)
        enqueue {
            val viewModel = viewModels[view] ?: return@enqueue
            if (viewModel.attached) return@enqueue
            // Props are bound on the first attach, once the view is inflated and in the tree.
            if (propsBound.add(viewModel)) {
                bindStateProp(view, viewModel)
                MVVMViewAnnotationProcessor.process(view, viewModel)
            }
            viewModel.attached(Variant.ofMap("router_params" to routerParamsOf(view)).variant)
            view.notifyAttached(viewModel)
            fire(ViewModelLifecycleEvent.ATTACHED(reason), view, viewModel)
        }
    }

    /**
     * The router params of the page that hosts the view, or an empty variant.
     */
    private fun routerParamsOf(view: MVVMView<*>): Variant {
        val navigatorContext = view.mvvmContextOrNull?.navigatorContext ?: return Variant.empty()
        if (navigatorContext.type() != Variant.TYPE_MAP) return Variant.empty()
        return navigatorContext.asMap().getOrNull("router_params") ?: Variant.empty()
    }

    internal fun detachViewModel(view: MVVMView<*>, reason: String) {
        enqueue {
            val viewModel = viewModels[view] ?: return@enqueue
            if (!viewModel.attached) return@enqueue
            viewModel.detached()
            view.onViewModelDetached()
            fire(ViewModelLifecycleEvent.DETACHED(reason), view, viewModel)
        }
    }

    internal fun destroyViewModel(view: MVVMView<*>, reason: String) {
        enqueue {
            val viewModel = viewModels[view] ?: return@enqueue
            destroy(view, viewModel, reason, ViewModelLifecycleEvent.DESTROYED(reason))
        }
    }

    /**
     * Destroys a view model the caller holds, such as one parked in the taken pool.
     */
    internal fun destroyViewModel(
        view: MVVMView<*>,
        viewModel: StatefulViewModel,
        reason: String,
        detach: Boolean,
        event: ViewModelLifecycleEvent
    ) {
        enqueue {
            if (detach && viewModel.attached) {
                viewModel.detached()
                view.onViewModelDetached()
            }
            destroy(view, viewModel, reason, event)
        }
    }

    private fun destroy(view: MVVMView<*>, viewModel: StatefulViewModel, reason: String, event: ViewModelLifecycleEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "destroy view model of $view: $reason", null, "unknown_file", "unknown_method", 0)
        if (viewModel.attached) {
            viewModel.detached()
            view.onViewModelDetached()
        }
        if (viewModels[view] === viewModel) {
            viewModels.remove(view)
        }
        viewModel.destroy()
        view.onViewModelDestroyed()
        fire(event, view, viewModel)
    }

    /**
     * A view taken by another parent keeps its view model, detached, until it is added again.
     */
    internal fun takenViewModel(view: MVVMView<*>, reason: String) {
        enqueue {
            val viewModel = viewModels.remove(view) ?: return@enqueue
            if (viewModel.attached) {
                viewModel.detached()
                view.onViewModelDetached()
            }
            fire(ViewModelLifecycleEvent.TAKEN(reason), view, viewModel)
        }
    }

    internal fun preAddTakenViewModel(view: MVVMView<*>, reason: String) {
        enqueue {
            val viewModel = MVVMViewModelTakenPool.getTakenViewModel(view)
            fire(ViewModelLifecycleEvent.PRE_ATTACH(reason), view, viewModel)
            viewModels[view] = viewModel
        }
    }

    internal fun attachAllViewModels(reason: String) {
        viewModels.keys.toList().forEach { attachViewModel(it, reason) }
    }

    internal fun detachAllViewModels(reason: String) {
        viewModels.keys.toList().forEach { detachViewModel(it, reason) }
    }

    internal fun detachAndDestroyAllViewModels(reason: String) {
        viewModels.keys.toList().forEach { destroyViewModel(it, reason) }
    }
}

/**
 * View models of this process, built by the view's module runtime.
 */
class LocalViewModelLifecycle(
    viewModelInitializer: (MVVMView<*>, StatefulViewModel) -> Unit
) : ViewModelLifecycle(viewModelInitializer) {

    override suspend fun createViewModelOf(view: MVVMView<*>, viewModelMetadata: ViewModelMetadata): StatefulViewModel {
        val runtime = com.tencent.wemeet.sdk.appcommon.modularization.internal.ModuleRuntimeRegistry
            .getOrThrow(viewModelMetadata.getModuleName(view))
        return com.tencent.wemeet.sdk.appcommon.LocalStatefulViewModel.create(runtime, viewModelMetadata.type)
    }

    /**
     * Local steps never suspend, so each runs to its end before enqueue returns.
     */
    override fun enqueue(block: suspend () -> Unit) {
        coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) { block() }
    }
}
