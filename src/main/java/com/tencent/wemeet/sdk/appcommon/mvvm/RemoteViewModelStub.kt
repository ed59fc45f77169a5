/*
 * Serves a StatefulViewModel across a binder: each incoming IRemoteViewModel call is launched on
 * `scope` and waits for the deferred view model before running. In the other direction, the
 * model's alert, toast and loading requests are forwarded to the client's
 * IRemoteViewModelCallbacks. Alerts and toasts get ids from one counter, so client actions
 * arriving through onAlertAction and onToastAction reach the matching UIActionListener. Client
 * binder death or an explicit destroy tears the model down, then recycle unlinks the death
 * recipient, drops the callbacks and cancels the scope.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import android.os.IBinder
import android.os.RemoteException
import com.tencent.wemeet.sdk.appcommon.IRemoteViewModel
import com.tencent.wemeet.sdk.appcommon.IRemoteViewModelCallbacks
import com.tencent.wemeet.sdk.appcommon.MainImmediateScope
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel.IAlertDialog
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel.UIActionListener
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * `module` and `type` are used only to create the view model; a null `callbacks` turns every
 * forward to the client into a no-op.
 */
internal class RemoteViewModelStub(
    module: String,
    type: Int,
    private var callbacks: IRemoteViewModelCallbacks? = null
) : IRemoteViewModel.Stub(), StatefulViewModel.UIAlertHandler,
    StatefulViewModel.UILoadingHandler,
    StatefulViewModel.UIToastHandler {
    /**
     * Lazy, so the set of props needing filtering is first built on the first prop change.
     */
    private val extensionProps by lazy { createExtensionProps() }
    private val scope = MainImmediateScope()
    /**
     * Alerts and toasts draw from this one counter starting at 1, e.g. alert 1, toast 2, alert 3,
     * so their listeners share one map without id clashes.
     */
    private val nextId = AtomicLong(1)
    /**
     * An entry is added when an alert or toast is built and removed only when the client reports
     * ACTION_DISPOSED.
     */
    private val uiActionListeners = ConcurrentHashMap<Long, UIActionListener>()

    /**
     * Suspends until the view model exists, so calls arriving before creation finishes are delayed
     * rather than dropped.
     */
    private suspend fun <T> withViewModel(block: StatefulViewModel.() -> T) {
        viewModel.await().block()
    }

    /**
     * A RemoteException is logged and swallowed, so a failed client call never propagates into the
     * view model; after recycle sets `callbacks` to null this does nothing.
     */
    private fun <T> callbackToClient(block: IRemoteViewModelCallbacks.() -> T) {
        try {
            callbacks?.block()
        } catch (e: RemoteException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * Creation starts during construction, and the UI handlers are bound inside the same block, so
     * every awaiter gets a model already wired to this stub.
     */
    private val viewModel: Deferred<StatefulViewModel> = scope.async {
        withContext(Dispatchers.Main) {
            createViewModel(module, type, this@RemoteViewModelStub).apply {
                initViewModel(this)
            }
        }
    }

    private val binderDetachCallback = IBinder.DeathRecipient {
        onPeerDeath()
    }

    init {
        // onViewModelCreated is sent from a coroutine on `scope`, not synchronously in the
        // constructor.
        scope.launch {
            callbacks?.apply {
                try {
                    onViewModelCreated()
                } catch (e: RemoteException) {
                    LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
                }
            }
        }
        try {
            this.callbacks?.asBinder()?.apply {
                linkToDeath(
                    binderDetachCallback,
                    0
                )
            }
        } catch (e: RemoteException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
            // linkToDeath throws when the client binder is already dead, so cleanup starts here
            // rather than waiting for a death notice that will never come.
            onPeerDeath()
        }
    }

    private fun initViewModel(model: StatefulViewModel) {
        model.bindWmToastUI(this)
        model.bindAlertUI(this)
        model.bindLoadingUI(this)
    }

    /**
     * Props outside extensionProps reach `block` unchanged; props in it are passed through
     * filterUnableParcelType first.
     */
    private fun filterUnableParcelType(
        prop: Int,
        newValue: Variant,
        block: (newValue: Variant) -> Unit
    ) {
        if (extensionProps.contains(prop).not()) {
            block(newValue)
        } else {
            val filtered = newValue.filterUnableParcelType()
            block(filtered)
        }
    }

    /**
     * The returned dialog only holds the id: show, dismiss and update each forward that id to the
     * client, which owns the actual alert.
     */
    override fun onBuild(param: Variant.Map, listener: UIActionListener): IAlertDialog {
        val id = nextId.getAndIncrement()
        uiActionListeners[id] = listener
        callbackToClient { buildAlert(id, param.variant) }
        return object : IAlertDialog {
            override fun show() {
                callbackToClient { showAlert(id) }
            }

            override fun dismiss() {
                callbackToClient { disposeAlert(id) }
            }

            override fun update(params: Variant) {
                callbackToClient { updateAlert(id, params) }
            }
        }
    }

    /**
     * The toast is built and shown in one client call; calling show on the returned handle sends
     * showToast for the same id.
     */
    override fun onShow(param: Variant.Map, listener: UIActionListener): WmToast {
        val id = nextId.getAndIncrement()
        uiActionListeners[id] = listener
        callbackToClient { buildAndShowToast(id, param.variant) }
        return object : WmToast {
            override fun show() {
                callbackToClient { showToast(id) }
            }

            override fun setToastCancelListener(listener: WmToast.CancelListener) {
                throw UnsupportedOperationException()
            }

            override fun cancel() {
                callbackToClient { disposeToast(id) }
            }
        }
    }

    /**
     * An unknown or already disposed id throws here, inside the launched coroutine rather than
     * back to the binder caller.
     */
    private fun listenerForId(id: Long): UIActionListener {
        return uiActionListeners[id]
            ?: throw IllegalArgumentException("no listener for id: $id")
    }

    override fun onShowLoading(param: Variant.Map) {
        callbackToClient { showLoading(param.variant) }
    }

    override fun onHideLoading() {
        callbackToClient { hideLoading() }
    }

    /**
     * Waits for the view model even if creation is still pending. It detaches only an attached
     * model and destroys only one not yet destroyed, but recycle runs in every case.
     */
    private fun onPeerDeath() {
        launch {
            viewModel.await().apply {
                if (destroyed.not()) {
                    LoggerHolder.log(
                        6, LogTag.DEFAULT.name, "detach and destroy view model on peer death: $this", null,
                        "unknown_file", "unknown_method", 0
                    )
                    if (attached) {
                        detached()
                    }
                    destroy()
                }
            }
            recycle()
        }
    }

    private fun recycle() {
        // UNDISPATCHED runs the body at once in the caller, and nothing in it suspends. So unlink,
        // clearing `callbacks` and cancelling `scope` all happen before recycle returns;
        // cancelling also ends queued calls still awaiting the model.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            try {
                // Any Throwable is caught so a failed unlink never stops the callbacks from being
                // cleared and the scope cancelled.
                callbacks?.asBinder()?.unlinkToDeath(binderDetachCallback, 0)
            } catch (e: Throwable) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
            }
            callbacks = null
            scope.cancel()
        }
    }

    override fun setLifecycleState(state: Int, args: Variant?) = launchWithViewModel {
        // Codes 1 to 7 are the client's lifecycle steps; created and attached get Variant.empty()
        // when args is null, and any other code is only logged.
        when (state) {
            1 -> it.created(args ?: Variant.empty())
            2 -> it.attached(args ?: Variant.empty())
            3 -> it.resume()
            4 -> it.pause()
            5 -> it.stop()
            6 -> it.detached()
            7 -> it.dispose()
            else -> LoggerHolder.log(
                1, LogTag.DEFAULT.name, "unknown state: $state", null,
                "unknown_file", "unknown_method", 0
            )
        }
    }

    /**
     * A null params is replaced by Variant.NULLPTR before reaching the model.
     */
    override fun handle(action: Int, params: Variant?) = launchWithViewModel { it.handle(action, params ?: Variant.NULLPTR) }

    /**
     * Each prop gets its own listener that forwards only the new value, filtered, via
     * onPropChanged; a null array binds nothing.
     */
    override fun bindProps(props: IntArray?) = launchWithViewModel {
        props?.forEach { prop ->
            it.bindProp(prop) { newValue, oldValue ->
                // 暂时忽略oldValue
                filterUnableParcelType(prop, newValue) { filterNewValue ->
                    callbackToClient {
                        onPropChanged(prop, filterNewValue)
                    }
                }
            }
        }
    }

    override fun unbindAllProps() = launchWithViewModel { it.unbindAllProp() }

    override fun unbindProp(props: IntArray?) = launchWithViewModel {
        props?.forEach { prop -> it.unbindProp(prop) }
    }

    override fun updateRouterParams(params: Variant) = launchWithViewModel { it.setUpdateRouterParams(params) }

    override fun setVisible(visible: Boolean) = launchWithViewModel { it.setVisible(visible) }

    /**
     * Button and link clicks both map to onClick(). Only ACTION_DISPOSED removes the listener, so
     * any later action for that id throws in listenerForId.
     */
    override fun onAlertAction(id: Long, action: Int, params: Variant) = launch {
        when (action) {
            ACTION_BUTTON -> listenerForId(id).onClick()
            ACTION_CHECK_CHANGE -> listenerForId(id).onCheckChange(params.value<Boolean>())
            ACTION_LINK_CLICK -> listenerForId(id).onClick()
            ACTION_DISPOSED -> {
                listenerForId(id).onDisposed()
                uiActionListeners.remove(id)
            }
            ACTION_CANCEL -> listenerForId(id).onCancel()
            else -> throw IllegalArgumentException("unknown action: $action")
        }
    }

    /**
     * For a slot-button click, params carries the Int index of the button that was pressed.
     */
    override fun onToastAction(id: Long, action: Int, params: Variant) = launch {
        when (action) {
            ACTION_DISPOSED -> {
                listenerForId(id).onDisposed()
                uiActionListeners.remove(id)
            }
            ACTION_BUTTON -> listenerForId(id).onClick()
            ACTION_SLOT_CLICK -> listenerForId(id).onClick()
            ACTION_SLOT_BUTTON_CLICK -> {
                val index = params.value<Int>()
                listenerForId(id).onClick(index)
            }
            else -> throw IllegalArgumentException("unknown action: $action")
        }
    }

    /**
     * Unlike onPeerDeath, this neither checks `destroyed` nor detaches first; recycle follows
     * directly.
     */
    override fun destroy() = launchWithViewModel {
        it.destroy()
        recycle()
    }

    /**
     * Every binder call is launched instead of run inline, so the binder method returns at once;
     * once `scope` is cancelled, new launches do not run.
     */
    private fun launch(block: suspend CoroutineScope.() -> Unit) {
        scope.launch { block() }
    }

    private fun launchWithViewModel(block: (StatefulViewModel) -> Unit) = launch {
        withViewModel(block)
    }
}
