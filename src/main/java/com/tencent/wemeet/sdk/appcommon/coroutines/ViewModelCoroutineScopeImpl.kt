/*
 * Ties a coroutine scope to a StatefulViewModel's lifecycle: the context is cancelled at
 * construction if the model is already destroyed, and again on onDestroy. register() must be
 * called to subscribe as a listener, which it does on the main dispatcher. whenAttached() suspends
 * until onAttached completes a CompletableDeferred shared by all waiters. onDetached discards that
 * deferred once it has completed, so the next wait blocks again.
 */
package com.tencent.wemeet.sdk.appcommon.coroutines

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class ViewModelCoroutineScopeImpl(
    internal val viewModel: StatefulViewModel,
    override val coroutineContext: CoroutineContext
) : StatefulViewModel.LifecycleCallback, ViewModelScope {
    /**
     * 外部持有CompletableDeferred，以保证复用
     */
    private var attachedDeferred: CompletableDeferred<Unit>? = null

    /**
     * 因为已有对于于VM生命周期绑定的Scope创建，因此生命周期的变化回调可以用于实现提早取消所有协程
     */
    private val jobs = ArrayList<Job>()

    init {
        if (viewModel.destroyed) { // just cancel
            coroutineContext.cancel()
        }
    }

    override fun onCreated(model: StatefulViewModel) {
        super.onCreated(model)
    }

    /**
     * Adds the lifecycle listener on the main thread.
     */
    fun register() {
        launch(Dispatchers.Main.immediate) {
            if (viewModel.destroyed) { // just cancel
                this@ViewModelCoroutineScopeImpl.cancel()
                return@launch
            } else {
                viewModel.addLifecycleListener(this@ViewModelCoroutineScopeImpl)
            }
        }
    }

    override fun onAttached(vm: StatefulViewModel) {
        attachedDeferred?.complete(Unit)
    }

    override fun onDestroy(vm: StatefulViewModel) {
        coroutineContext.cancel()
        jobs.forEach { it.cancel() }
        jobs.clear()
        vm.removeLifecycleListener(this)
    }

    suspend fun whenAttached() {
        val parentJob = coroutineContext[Job] ?: error("whenAttached method should have a parent job")
        // Returns at once when the model is already attached, without creating a deferred.
        if (viewModel.attached) {
            return
        }
        // Kept in jobs so that onDestroy also cancels it while it waits. The finally block removes
        // it on any exit.
        jobs.add(parentJob)
        try {
            (attachedDeferred ?: CompletableDeferred<Unit>().apply { attachedDeferred = this }).await()
        } finally {
            jobs.remove(parentJob)
        }
    }

    override fun onDetached(vm: StatefulViewModel) {
        // Only a completed deferred is dropped, so a pending wait is not lost.
        if (attachedDeferred?.isCompleted == true) {
            attachedDeferred = null
        }
    }
}
