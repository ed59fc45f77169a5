/*
 * Stands in the showing process for a view model that runs in the main process. View calls such as
 * actions, prop binding, visibility and lifecycle steps go through toPeer to the IRemoteViewModel
 * set by attachToPeer. They are dropped while there is no peer. What the peer sends arrives
 * through callbacks on a binder thread and is moved to the main thread by onMain. There it updates
 * cached prop values or drives the bound alert, toast and loading handlers. Local lifecycle
 * listeners are told after the peer.
 */
package com.tencent.wemeet.sdk.appcommon

import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.util.SparseArray
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * A view model that lives in the main process, seen from the process that shows its view: calls
 * go to its peer there, props, alerts, toasts and loading come back through [callbacks].
 *
 * @suppress
 */
class RemoteStatefulViewModel(moduleName: String, viewModelType: Int) : StatefulViewModel(moduleName, viewModelType) {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var peer: IRemoteViewModel? = null
    private val propHandlers = SparseArray<PropChangedHandler>()
    /**
     * The last value the peer sent for each prop, kept so that each change is delivered with its
     * old value; it is read and written only inside onMain blocks.
     */
    private val propValues = SparseArray<Variant>()
    private val alerts = Alerts()
    private val toasts = Toasts()
    private var loadingHandler: UILoadingHandler? = null
    private var listeners: ArrayList<LifecycleCallback>? = null
    private var visible = false

    override var destroyed = false
        private set

    override var attached = false
        private set

    /**
     * Everything the peer sends arrives on a binder thread and is handled on the main thread.
     */
    val callbacks: IRemoteViewModelCallbacks = object : IRemoteViewModelCallbacks.Stub() {
        override fun onViewModelCreated() = Unit

        // A null value is stored as an empty Variant. A prop's first change has no cached entry,
        // so its handler gets an empty Variant as the old value.
        override fun onPropChanged(prop: Int, value: Variant?) = onMain {
            val newValue = value ?: Variant.empty()
            val oldValue = propValues[prop] ?: Variant.empty()
            propValues.put(prop, newValue)
            propHandlers[prop]?.handlePropChanged(newValue, oldValue)
        }

        override fun buildAlert(id: Long, params: Variant?) = onMain {
            // The listener built here sends the user's actions on this alert back to the peer
            // under the same id.
            alerts.build(params ?: Variant.empty(), peerListener(id, alert = true), id)
        }

        override fun showAlert(id: Long) = onMain { alerts.show(id) }

        override fun disposeAlert(id: Long) = onMain { alerts.dispose(id) }

        override fun updateAlert(id: Long, params: Variant?) = onMain { alerts.update(id, params ?: Variant.empty()) }

        override fun buildAndShowToast(id: Long, params: Variant?) = onMain {
            // toasts.show gets the params, an action listener and the id, and toasts.show(id) is
            // called as well only when that returns non-zero.
            if (toasts.show(params ?: Variant.empty(), peerListener(id, alert = false), id) != 0L) {
                toasts.show(id)
            }
        }

        override fun showToast(id: Long) = onMain { toasts.show(id) }

        override fun disposeToast(id: Long) = onMain { toasts.dispose(id) }

        override fun showLoading(params: Variant?) = onMain { loadingHandler?.onShowLoading((params ?: Variant.empty()).asMap()) }

        override fun hideLoading() = onMain { loadingHandler?.onHideLoading() }
    }

    private fun onMain(block: () -> Unit) {
        // Binder calls arrive on binder threads, so their blocks are posted to the main looper in
        // arrival order; a call already on the main thread runs at once.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    private fun peerListener(id: Long, alert: Boolean) = object : UIActionListener {
        override fun onAction(action: Int, params: Variant) = toPeer {
            if (alert) onAlertAction(id, action, params) else onToastAction(id, action, params)
        }
    }

    /**
     * The peer the main process built; until then (or when it could not be built) calls go
     * nowhere.
     */
    internal fun attachToPeer(peer: IRemoteViewModel) {
        this.peer = peer
    }

    private fun toPeer(block: IRemoteViewModel.() -> Unit) {
        // With no peer, before attachToPeer or after destroy, the call is dropped. A
        // RemoteException is logged and swallowed, so a dead peer never reaches the caller.
        val target = peer ?: return
        try {
            target.block()
        } catch (e: RemoteException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "remote view model call failed: $this", e, "unknown_file", "unknown_method", 0)
        }
    }

    private inline fun fire(block: (LifecycleCallback) -> Unit) {
        // Iterates over a copy, so a listener may remove itself while being notified.
        listeners?.toTypedArray()?.forEach(block)
    }

    override fun handle(action: Int, params: Variant) = toPeer { handle(action, params) }

    override fun bindProp(propName: Int, handler: PropChangedHandler) {
        propHandlers.put(propName, handler)
        // Each call binds a single prop at the peer, and its values then come back through
        // onPropChanged.
        toPeer { bindProps(intArrayOf(propName)) }
    }

    /**
     * View-model calls do not cross processes.
     */
    override fun bindViewModelCall(propName: Int, handler: ViewModelCallHandler) {
        throw UnsupportedOperationException("view model calls are not carried to another process: $this, call = $propName")
    }

    override fun unbindProp(propName: Int) {
        propHandlers.remove(propName)
        toPeer { unbindProp(intArrayOf(propName)) }
    }

    override fun unbindAllProp() {
        propHandlers.clear()
        toPeer { unbindAllProps() }
    }

    override fun visible(): Boolean = visible

    override fun setVisible(visible: Boolean) {
        this.visible = visible
        toPeer { setVisible(visible) }
    }

    override fun addLifecycleListener(listener: LifecycleCallback) {
        (listeners ?: ArrayList<LifecycleCallback>().also { listeners = it }).add(listener)
    }

    override fun removeLifecycleListener(listener: LifecycleCallback) {
        listeners?.remove(listener)
    }

    override fun bindAlertUI(handler: UIAlertHandler?) {
        alerts.handler = handler
    }

    override fun bindLoadingUI(handler: UILoadingHandler?) {
        loadingHandler = handler
    }

    override fun bindWmToastUI(handler: UIToastHandler?) {
        toasts.handler = handler
    }

    override fun created(data: Variant) {
        toPeer { setLifecycleState(1, data) }
        fire { it.onCreated(this) }
    }

    override fun attached(routerParams: Variant) {
        // Attach and detach must alternate: a second attach, or a detach while not attached,
        // throws.
        if (attached) throw IllegalAttachStateException("vm is already attached, type = $viewModelType ")
        attached = true
        toPeer { setLifecycleState(2, routerParams) }
        fire { it.onAttached(this) }
    }

    override fun resume() = toPeer { setLifecycleState(3, null) }

    override fun pause() = toPeer { setLifecycleState(4, null) }

    override fun stop() = toPeer { setLifecycleState(5, null) }

    override fun detached() {
        if (!attached) throw IllegalAttachStateException("vm is not attached, type = $viewModelType ")
        attached = false
        toPeer { setLifecycleState(6, null) }
        fire { it.onDetached(this) }
    }

    override fun dispose() = toPeer { setLifecycleState(7, null) }

    override fun destroy() {
        // Only the first call acts. peer is cleared after being told to destroy, so every later
        // toPeer call is dropped.
        if (destroyed) return
        destroyed = true
        toPeer { destroy() }
        peer = null
        fire { it.onDestroy(this) }
    }

    override fun setUpdateRouterParams(param: Variant) = toPeer { updateRouterParams(param) }
}
