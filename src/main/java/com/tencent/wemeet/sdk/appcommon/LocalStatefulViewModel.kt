/*
 * Wraps a native view model, identified by the handle in nativeRef, and forwards lifecycle,
 * visibility, property-binding and action calls to it through JNI. The native side calls back into
 * the private methods marked unused to build, show, update and dispose alerts, show toasts, toggle
 * loading, report property changes and invoke bound view-model calls. nativeRef is the shared
 * state: the init block fills it from the runtime's provider, destroy sets it to zero, and most
 * public methods throw once it is zero. Attach and detach must alternate, and destroy runs
 * dispose, then release, then lifecycle notifications.
 */
package com.tencent.wemeet.sdk.appcommon

import com.tencent.wemeet.sdk.appcommon.internal.NativeCallbacks
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.util.ResourceMonitor
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.concurrent.atomic.AtomicInteger

/**
 * @suppress
 */
open class LocalStatefulViewModel protected constructor(
    private val runtime: ModuleRuntime,
    viewModelType: Int,
) : StatefulViewModel(
    runtime.moduleName,
    viewModelType
), ResourceMonitor.ResourceListener {

    /**
     * Drawn from a counter shared by every instance, so the first view model gets 0, the next 1,
     * and so on.
     */
    override val resourceId = sResourceId.getAndIncrement()

    /**
     * Volatile so a reader on another thread, such as the finalizer, sees the zero written by
     * destroy.
     */
    @Volatile
    private var nativeRef = 0L
    /**
     * Maps integer ids to handlers; the id returned by bind is what native later passes to
     * onNativeViewModelCall.
     */
    private val viewModelCallHandlers = NativeCallbacks<ViewModelCallHandler>()
    /**
     * Readable by callers but changed only by attached and detached, which enforce strict
     * alternation.
     */
    final override var attached = false
        private set
    /**
     * Derived from the handle, so it turns true only when destroy zeroes nativeRef.
     */
    override val destroyed get() = nativeRef == 0L

    /**
     * Throws when the handle is zero and otherwise returns true.
     */
    private fun checkState(): Boolean {
        if (isDestroyed()) {
            throw IllegalStateException("view model has already destroyed: $this")
        }
        return true
    }

    protected fun isDestroyed() = nativeRef == 0L

    private fun reportDestroyed(msg: String) {
        LoggerHolder.log(
            4,
            LogTag.DEFAULT.name,
            "view model $this has already destroyed: $msg",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
    }

    override fun handle(action: Int, params: Variant) {
        if (!checkState()) {
            reportDestroyed("handle: action = $action, params = $params")
            return
        }
        nativeHandle(nativeRef, action, params.nativePtr())
    }

    private var visible: Boolean = false
    private val alerts = Alerts()
    private val toasts = Toasts()
    private var uiLoadingHandler: UILoadingHandler? = null

    override fun bindAlertUI(handler: UIAlertHandler?) {
        checkState()
        this.alerts.handler = handler
    }

    override fun bindLoadingUI(handler: UILoadingHandler?) {
        checkState()
        this.uiLoadingHandler = handler
    }

    /**
     * The flag is stored locally, but visible() queries the native side and does not read this
     * field.
     */
    override fun setVisible(visible: Boolean) {
        checkState()
        nativeSetVisible(nativeRef, visible)
        this.visible = visible
        globalLifecycleListener?.onViewModelVisibilityChanged(this)
    }

    override fun visible(): Boolean {
        checkState()
        return nativeVisible(nativeRef)
    }

    override fun bindWmToastUI(handler: UIToastHandler?) {
        checkState()
        this.toasts.handler = handler
    }

    override fun unbindAllProp() {
        if (!checkState()) {
            reportDestroyed("unbindAllProp")
            return
        }
        nativeunBindAllProp(nativeRef)
    }

    override fun unbindProp(propName: Int) {
        if (!checkState()) {
            reportDestroyed("unbindProp")
            return
        }
        nativeunBindProp(nativeRef, propName)
    }

    override fun bindProp(propName: Int, handler: PropChangedHandler) {
        if (!checkState()) {
            reportDestroyed("bindProp: propName = $propName, handler = $handler")
            return
        }
        // Each bind wraps the handler in a new adapter whose handlePropChanged is invoked from
        // native with raw value pointers.
        nativeBindProp(nativeRef, propName, NativePropChangedHandler(handler))
    }

    override fun bindViewModelCall(propName: Int, handler: ViewModelCallHandler) {
        if (!checkState()) {
            reportDestroyed("bindViewModelCall: propName = $propName, handler = $handler")
            return
        }
        // The handler is registered on the Kotlin side first so the id exists before native can
        // call back with it.
        val id = viewModelCallHandlers.bind(handler)
        nativeBindViewModelCall(nativeRef, id, propName)
    }

    override fun created(params: Variant) {
        checkState()
        nativeDidCreated(nativeRef, params.nativePtr())
        fireLifecycleEvent {
            it.onCreated(this)
        }
    }

    /**
     * Throws if already attached; native is notified only after the flag flips, and listeners are
     * notified last.
     */
    override fun attached(params: Variant) {
        checkState()
        if (attached) {
            throw IllegalAttachStateException("vm is already attached, type = $viewModelType ")
        }
        attached = true
        nativeDidAttached(nativeRef, params.nativePtr())
        globalLifecycleListener?.onViewModelAttached(this)
        fireLifecycleEvent {
            it.onAttached(this)
        }
    }

    /**
     * Mirror of attached: throws unless currently attached, so a detach without a prior attach
     * fails.
     */
    override fun detached() {
        checkState()
        if (!attached) {
            throw IllegalAttachStateException("vm is not attached, type = $viewModelType ")
        }
        attached = false
        nativeDidDetached(nativeRef)
        globalLifecycleListener?.onViewModelDetached(this)
        fireLifecycleEvent {
            it.onDetached(this)
        }
    }

    override fun resume() {
        checkState()
        nativeResume(nativeRef)
    }

    override fun pause() {
        checkState()
        nativePause(nativeRef)
    }

    override fun stop() {
        checkState()
        nativeStop(nativeRef)
    }

    override fun dispose() {
        checkState()
        nativeDispose(nativeRef)
    }

    /**
     * Idempotent: once nativeRef is zero, a second call does nothing, so finalize can call it
     * safely after an explicit destroy.
     */
    override fun destroy() {
        if (nativeRef != 0L) {
            // dispose runs before release because its state check needs the handle still non-zero.
            dispose()
            nativeRelease(nativeRef)
            nativeRef = 0L
            // Pairs with ResourceMonitor.onOpen in the init block.
            ResourceMonitor.onClose(this)
            globalLifecycleListener?.onViewModelDestroyed(this)
            fireLifecycleEvent {
                it.onDestroy(this)
            }
        }
    }

    override fun addLifecycleListener(l: LifecycleCallback) {
        // The list is created on first use; the same listener added twice is stored twice, and
        // remove drops only one entry.
        if (listeners == null) {
            listeners = ArrayList()
        }
        listeners!!.add(l)
    }

    override fun removeLifecycleListener(l: LifecycleCallback) {
        listeners?.remove(l)
    }

    /**
     * Only allowed between attached and detached; otherwise throws IllegalAttachStateException.
     */
    override fun setUpdateRouterParams(param: Variant) {
        checkState()
        if (!attached) {
            throw IllegalAttachStateException("vm is not attached, type = $viewModelType ")
        }
        nativeSetUpdateRouterParams(nativeRef, param.nativePtr())
    }

    private var listeners: ArrayList<LifecycleCallback>? = null

    // Iterates over a snapshot so callbacks may add or remove listeners.
    private inline fun fireLifecycleEvent(block: (LifecycleCallback) -> Any) {
        listeners?.toTypedArray()?.forEach { block(it) }
    }

    /**
     * Runs after the field initializers above it, so alerts, toasts and listeners already exist
     * when native UI handlers are bound.
     */
    init {
        ResourceMonitor.onOpen(this)
        // The handle returned by the provider becomes the target of every later native call.
        nativeRef = runtime.viewModelProvider.buildViewModel(viewModelType)
        // Registers this object as the receiver of the alert, toast and loading callbacks below.
        nativeBindUiHandlers(nativeRef)
        globalLifecycleListener?.onViewModelCreated(this)
    }

    @Suppress("unused")
    protected fun finalize() {
        ResourceMonitor.onFinalize(this)
        // A view model reclaimed without destroy is logged and then destroyed here, so listeners
        // may be notified on the finalizer thread.
        if (nativeRef != 0L) {
            LoggerHolder.log(
                3,
                LogTag.DEFAULT.name,
                "view model does not destroy",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
            destroy()
        }
    }

    @Suppress("unused")
    private fun onNativeViewModelCall(id: Int, params: Long) {
        // Looks up the handler by the id that bindViewModelCall registered and gives it a reply
        // object for the result.
        viewModelCallHandlers[id].handleViewModelCall(
            Variant.fromNative(
                params,
                false
            ),
            object : ViewModelCall {
                override fun returns(result: Variant) {
                    // Reads nativeRef when returns is invoked, not when the call arrived, and
                    // echoes the same id so native can match the reply.
                    nativeReturnsViewModelCall(nativeRef, id, result)
                }
            }
        )
    }

    @Suppress("unused")
    private fun buildAlert(params: Long, callback: Long): Long {
        // Returns the id from Alerts.build; native later passes that id to showAlert, updateAlert
        // and disposeAlert.
        return this.alerts.build(
            Variant.fromNative(params, false),
            UIActionListenerImpl(Variant.fromNative(callback, true)),
        )
    }

    @Suppress("unused")
    private fun showAlert(id: Long) {
        this.alerts.show(id)
    }

    @Suppress("unused")
    private fun disposeAlert(id: Long) {
        this.alerts.dispose(id)
    }

    @Suppress("unused")
    private fun updateAlert(id: Long, params: Long) {
        this.alerts.update(id, Variant.fromNative(params, false))
    }

    @Suppress("unused")
    private fun showToast(params: Long, callback: Long): Long {
        // Returns the toast id that native later hands to disposeToast.
        return this.toasts.show(
            Variant.fromNative(params, false),
            UIActionListenerImpl(Variant.fromNative(callback, true)),
        )
    }

    @Suppress("unused")
    private fun disposeToast(id: Long) {
        this.toasts.dispose(id)
    }

    @Suppress("unused")
    private fun showLoading(params: Long) {
        // Does nothing when no loading handler is bound; the params Variant is passed on as a map.
        this.uiLoadingHandler?.onShowLoading(Variant.fromNative(params, false).asMap())
    }

    @Suppress("unused")
    private fun hideLoading() {
        this.uiLoadingHandler?.onHideLoading()
    }

    /**
     * Adapter given to native so property changes arrive as pointers and reach the handler as
     * Variants.
     */
    private class NativePropChangedHandler(private val handler: PropChangedHandler) {

        @Suppress("unused")
        fun handlePropChanged(newValue: Long, oldValue: Long) {
            handler.handlePropChanged(
                Variant.fromNative(newValue, false),
                Variant.fromNative(oldValue, false)
            )
        }
    }

    private class UIActionListenerImpl(private val callback: Variant) :
        UIActionListener {

        override fun onAction(action: Int, params: Variant) {
            // An action of -1 is dropped and never reaches the native callback.
            if (action != -1) {
                nativeOnAction(callback.nativePtr(), action, params.nativePtr())
            }
        }

        private external fun nativeOnAction(callback: Long, action: Int, params: Long)
    }

    companion object {
        /**
         * Shared by every instance in the process and starts at zero.
         */
        private val sResourceId = AtomicInteger()

        /**
         * @hide [Internal]
         */
        internal fun create(runtime: ModuleRuntime, type: Int): StatefulViewModel {
            // The app's avatar view model (AvatarView's type 14) answers through its own natives.
            if (type == 14 && runtime.moduleName == "app") {
                return com.tencent.wemeet.sdk.meeting.premeeting.avatar.viewmodel.PremeetingViewModel(runtime, type)
            }
            // Every type other than the special case above, in any module, gets the base
            // implementation.
            return LocalStatefulViewModel(runtime, type)
        }
    }

    /**
     * The id is the one registered in viewModelCallHandlers, and nativeRef is read at the moment
     * the reply is sent.
     */
    private external fun nativeReturnsViewModelCall(viewModelRef: Long, id: Int, result: Variant)

    private external fun nativeBindUiHandlers(viewModelRef: Long)

    private external fun nativeHandle(
        viewModelRef: Long,
        action: Int,
        params: Long
    )

    private external fun nativeSetVisible(viewModelRef: Long, visible: Boolean)

    private external fun nativeVisible(viewModelRef: Long): Boolean

    private external fun nativeunBindAllProp(viewModelRef: Long)

    private external fun nativeunBindProp(viewModelRef: Long, propName: Int): Boolean

    private external fun nativeBindProp(
        viewModelRef: Long,
        propName: Int,
        handler: NativePropChangedHandler
    ): Boolean

    private external fun nativeBindViewModelCall(viewModelRef: Long, id: Int, propName: Int)

    private external fun nativeDidAttached(viewModelRef: Long, params: Long)

    private external fun nativeDidCreated(viewModelRef: Long, params: Long)

    private external fun nativeDidDetached(viewModelRef: Long)

    private external fun nativeResume(viewModelRef: Long)

    private external fun nativePause(viewModelRef: Long)

    private external fun nativeStop(viewModelRef: Long)

    private external fun nativeDispose(viewModelRef: Long)

    /**
     * Called by destroy after nativeDispose and before nativeRef is set to zero.
     */
    private external fun nativeRelease(viewModelRef: Long)

    private external fun nativeSetUpdateRouterParams(viewModelRef: Long, params: Long)
}
