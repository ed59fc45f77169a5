/*
 * Creates view models whose peers live behind a binder, and runs lifecycle actions one at a time.
 * The companion completes a process-wide deferred connection once, from an asynchronously created
 * main binder, and every creation awaits it. Each instance drains enqueued suspend actions in
 * order from a channel inside its coroutine scope.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import android.os.DeadObjectException
import com.tencent.wemeet.ipc.RemoteCommunicateCtrl
import com.tencent.wemeet.sdk.appcommon.IRemoteViewModelLifecycle
import com.tencent.wemeet.sdk.appcommon.RemoteStatefulViewModel
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.util.BinderDeathFlag
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * (Internal API) Lifecycle of remote view models.
 *
 * @suppress
 */
@Suppress("UndocumentedPublicClass")
class RemoteViewModelLifecycle(
    viewModelInitializer: (MVVMView<*>, StatefulViewModel) -> Unit
) : ViewModelLifecycle(viewModelInitializer) {
    companion object {
        /**
         * Connection to the remote view model lifecycle, completed once its binder is created.
         */
        private val connection = CompletableDeferred<IRemoteViewModelLifecycle?>()

        /**
         * Runs when the class first loads, which preload forces. A null binder sets the death
         * flag, yet the connection is still completed, with null.
         */
        init {
            RemoteCommunicateCtrl.instance.createMainBinderAsync(RemoteViewModelLifecycleBinderFactory::class.java.name, null) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteViewModelLifecycle loaded", null,
                    "unknown_file", "unknown_method", 0)
                if (it == null) {
                    LoggerHolder.log(3, LogTag.DEFAULT.name,
                        "RemoteViewModelLifecycle, createMainBinderAsync return null", null, "unknown_file",
                        "unknown_method", 0)
                    BinderDeathFlag.deathEvent.set(true)
                }
                connection.complete(IRemoteViewModelLifecycle.Stub.asInterface(it))
            }
        }

        /**
         * Preload [RemoteViewModelLifecycle] in static class block
         *
         * @suppress
         */
        internal fun preload() {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteViewModelLifecycle preload", null,
                "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * The channel is rendezvous, so send suspends until the loop below takes the action, and
     * actions run strictly one after another.
     */
    private val channel = Channel<suspend () -> Unit>()

    init {
        // runs the enqueued actions one after another
        coroutineScope.launch {
            for (action in channel) {
                action()
            }
        }
    }

    override suspend fun createViewModelOf(
        view: MVVMView<*>,
        viewModelMetadata: ViewModelMetadata
    ): StatefulViewModel {
        val module = viewModelMetadata.getModuleName(view)
        val type = viewModelMetadata.type
        LoggerHolder.log(6, LogTag.DEFAULT.name, "create view model: module = $module, type = $type", null,
            "unknown_file", "unknown_method", 0)
        val viewModel = RemoteStatefulViewModel(module, type)
        // With a null connection, or a DeadObjectException from create, the view model is returned
        // without a peer; the exception path also sets the death flag. Props are always sent
        // empty.
        val peer = try {
            (connection.await() ?: return viewModel).create(module, type, intArrayOf(), viewModel.callbacks)
        } catch (e: DeadObjectException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
            BinderDeathFlag.deathEvent.set(true)
            return viewModel
        }
        viewModel.attachToPeer(peer)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "view model created: $viewModel", null,
            "unknown_file", "unknown_method", 0)
        return viewModel
    }

    override fun enqueue(block: suspend () -> Unit) {
        // UNDISPATCHED runs up to the send immediately in the caller's thread, so calls made from
        // one thread enter the channel in call order.
        coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
            channel.send(block)
        }
    }
}
