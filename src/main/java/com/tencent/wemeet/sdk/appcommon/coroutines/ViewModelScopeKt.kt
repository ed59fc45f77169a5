package com.tencent.wemeet.sdk.appcommon.coroutines

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getMvvmContextOrNull
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.internal.getViewModelOrNull
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Return the [ViewModelScope] of the view model bound to this [MVVMView],
 * or [CanceledCoroutineScope] when there is no view model.
 */
val MVVMView<*>.viewModelScope: ViewModelScope
    get() {
        return getViewModelOrNull()?.coroutineScope ?: CanceledCoroutineScope
    }

/**
 * Launches [block] in a new coroutine once the view model is attached.
 * Returns null when this is not a view model scope.
 */
fun ViewModelScope.launchWhenAttached(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> Unit): Job? {
    val impl = this as? ViewModelCoroutineScopeImpl
    if (impl === null) return null

    return launch(context) {
        var job = coroutineContext[Job]
        var callback: StatefulViewModel.LifecycleCallback? = null
        try {
            callback = object : StatefulViewModel.LifecycleCallback {
                override fun onAttached(vm: StatefulViewModel) {
                }

                // Detaching cancels this coroutine. Clearing job makes any later detach a no-op.
                override fun onDetached(vm: StatefulViewModel) {
                    job?.cancel()
                    job = null
                }
            }
            impl.viewModel.addLifecycleListener(callback)
            impl.whenAttached()
            block()
        } finally {
            // Runs on normal end, failure and cancellation alike, so the listener never outlives
            // this coroutine.
            callback?.let { impl.viewModel.removeLifecycleListener(it) }
        }
    }
}

/**
 * Repeat the specified [block] in a new coroutine when the view attached and cancels the coroutine when the view detaches
 */
suspend fun MVVMView<*>.repeatOnAttached(block: suspend CoroutineScope.() -> Unit) {
    coroutineScope {
        val scope = this
        if (scope is ViewModelCoroutineScopeImpl) return@coroutineScope
        // Lifecycle checks and listener changes run on the main thread, with no redispatch when
        // already on it.
        withContext(Dispatchers.Main.immediate) {
            getMvvmContextOrNull() ?: return@withContext
            val viewModel = viewModel
            if (viewModel.destroyed) return@withContext
            var callback: StatefulViewModel.LifecycleCallback? = null
            var launchedJob: Job? = null
            try {
                // block until the coroutine cancelled
                suspendCancellableCoroutine<Unit> {
                    val listener = object : StatefulViewModel.LifecycleCallback {
                        override fun onAttached(vm: StatefulViewModel) {
                            launchedJob = scope.launch {
                                // Ties the children of block to launchedJob, so cancelling on
                                // detach stops them too.
                                coroutineScope { block() }
                            }
                        }

                        override fun onDetached(vm: StatefulViewModel) {
                            launchedJob?.cancel()
                            launchedJob = null
                        }
                    }
                    callback = listener
                    viewModel.addLifecycleListener(listener)
                    // Covers a view model that is already attached when the listener is added.
                    if (viewModel.attached) {
                        launchedJob = scope.launch { coroutineScope { block() } }
                    }
                }
            } finally {
                callback?.let { viewModel.removeLifecycleListener(it) }
            }
        }
    }
}

/**
 * Lazily creates the scope of this view model; concurrent callers all get the same instance.
 */
val StatefulViewModel.coroutineScope: ViewModelScope
    get() {
        // Compare-and-set loop: a caller that loses the race drops its new scope and returns the
        // winner's, so only one scope is ever registered.
        while (true) {
            internalScopeRef.get()?.also { return it }
            val scope = ViewModelCoroutineScopeImpl(this, SupervisorJob() + Dispatchers.Main.immediate)
            if (internalScopeRef.compareAndSet(null, scope)) {
                // Only the scope that won the race is registered.
                scope.register()
                return scope
            }
        }
    }
