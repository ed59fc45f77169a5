/*
 * Abstract base for a view model that is driven by property bindings keyed by integer ids;
 * subclasses implement its lifecycle and UI hooks. The typed bind overloads wrap map, list,
 * primitive or lambda handlers into the one PropChangedHandler that the abstract bindProp accepts,
 * converting each Variant before dispatch. The map wrapper drops values that are not maps and
 * recycles the converted maps after the handler returns. The companion builds an application view
 * model by binding state, alert and toast handlers, running annotation processing on the host and
 * then attaching it. Toasts and Alerts are id-keyed registries that build UI through a pluggable
 * handler and later show, update or dispose it by id.
 */
package com.tencent.wemeet.sdk.appcommon

import android.util.LongSparseArray
import com.tencent.wemeet.sdk.appcommon.internal.NativeCallback
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.MVVMViewAnnotationProcessor
import com.tencent.wemeet.sdk.appcommon.pooling.SubVariantPool
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

abstract class StatefulViewModel protected constructor(
    val moduleName: String,
    val viewModelType: Int,
) {
    companion object {
        private const val TAG = "StatefulViewModel"

        /**
         * All three UI bindings and the annotation processing on host are done before attached()
         * runs, which receives a map whose router_params entry is an empty variant.
         */
        fun createApplicationViewModel(
            host: Any,
            alertHandler: (Variant.Map, UIActionListener) -> IAlertDialog?,
            toastHandler: (Variant.Map, UIActionListener) -> WmToast?,
            onStateChanged: (Variant.Map) -> Unit,
        ): StatefulViewModel {
            val viewModel = LocalStatefulViewModel.create(ModuleRuntime.app, 1)
            viewModel.bindStateful(object : MapPropChangedHandler {
                override fun handlePropChanged(newValue: Variant.Map, oldValue: Variant.Map) {
                    // Only the new state reaches the caller's lambda; the old map is dropped here.
                    onStateChanged(newValue)
                }
            })
            viewModel.bindAlertUI(object : UIAlertHandler {
                override fun onBuild(param: Variant.Map, listener: UIActionListener): IAlertDialog? =
                    alertHandler(param, listener)
            })
            viewModel.bindWmToastUI(object : UIToastHandler {
                override fun onShow(param: Variant.Map, listener: UIActionListener): WmToast? =
                    toastHandler(param, listener)
            })
            MVVMViewAnnotationProcessor.process(host, viewModel)
            viewModel.attached(
                Variant.ofMap("router_params" to Variant.empty()).variant
            )
            return viewModel
        }

        const val PROP_STATEFUL = "stateful"
        const val PROP_STATE = "state"
        const val PROP_DATA = "data"

        internal val globalLifecycleListener: GlobalLifecycleListener? = null
    }

    /**
     * Holds this view model's coroutine scope in an AtomicReference, so reads and writes from
     * different threads see one consistent value.
     */
    internal val internalScopeRef = AtomicReference<com.tencent.wemeet.sdk.appcommon.coroutines.ViewModelScope>()

    /**
     * Implementers must supply onAttached and onDetached; onCreated and onDestroy default to doing
     * nothing.
     */
    interface LifecycleCallback {
        fun onCreated(vm: StatefulViewModel) {}
        fun onAttached(vm: StatefulViewModel)
        fun onDetached(vm: StatefulViewModel)
        fun onDestroy(vm: StatefulViewModel) {}
    }

    interface GlobalLifecycleListener {
        fun onViewModelCreated(vm: StatefulViewModel)
        fun onViewModelAttached(vm: StatefulViewModel)
        fun onViewModelDetached(vm: StatefulViewModel)
        fun onViewModelVisibilityChanged(vm: StatefulViewModel)
        fun onViewModelDestroyed(vm: StatefulViewModel)
    }

    interface PropChangedHandler {
        fun handlePropChanged(newValue: Variant, oldValue: Variant)
    }

    fun interface ListPropChangedHandler {
        fun handlePropChanged(newValue: Variant.List, oldValue: Variant.List)
    }

    fun interface MapPropChangedHandler {
        fun handlePropChanged(newValue: Variant.Map, oldValue: Variant.Map)
    }

    interface PrimitivePropChangedHandler {
        fun handlePropChanged(newValue: Variant.Primitive, oldValue: Variant.Primitive)
    }

    interface ViewModelCallHandler : NativeCallback {
        /**
         * The handler answers the call through call.returns, not through a return value.
         */
        fun handleViewModelCall(params: Variant, call: ViewModelCall)
    }

    interface ViewModelCall {
        fun returns(result: Variant)
    }

    interface IAlertDialog {
        fun update(params: Variant)
        fun show()
        fun dismiss()
    }

    interface UILoadingHandler {
        fun onShowLoading(param: Variant.Map)
        fun onHideLoading()
    }

    interface UIAlertHandler {
        fun onBuild(param: Variant.Map, listener: UIActionListener): IAlertDialog?
    }

    interface UIToastHandler {
        fun onShow(param: Variant.Map, listener: UIActionListener): WmToast?
    }

    interface UIActionListener {
        fun onAction(action: Int, params: Variant)
    }

    internal abstract val destroyed: Boolean

    abstract val attached: Boolean

    /**
     * The typed overloads below unwrap Map, List or Primitive via .variant, so every action ends
     * up in this one abstract method.
     */
    abstract fun handle(action: Int, params: Variant = Variant.NULLPTR)

    fun handle(action: Int, params: Variant.Map) = handle(action, params.variant)
    fun handle(action: Int, params: Variant.List) = handle(action, params.variant)
    fun handle(action: Int, params: Variant.Primitive) = handle(action, params.variant)

    abstract fun bindProp(propName: Int, handler: PropChangedHandler)

    // The stateful prop also feeds onStateChanged of this view model.
    fun bindStateful(handler: MapPropChangedHandler) = bindProp(16842752, object : PropChangedHandler {
        override fun handlePropChanged(newValue: Variant, oldValue: Variant) {
            val map = newValue.asMap()
            onStateChanged(map)
            handler.handlePropChanged(map, oldValue.asMap())
        }
    })

    /**
     * Unlike bindStateful, this resolves to the MapPropChangedHandler overload, so non-map values
     * are dropped and both maps are recycled after the handler runs.
     */
    fun bindStateless(handler: MapPropChangedHandler) = bindProp(269488128, handler)

    internal abstract fun bindViewModelCall(propName: Int, handler: ViewModelCallHandler)

    /**
     * Adapts a plain two-argument function; values reach it unconverted.
     */
    fun bindProp(propName: Int, handler: (Variant, Variant) -> Unit) =
        bindProp(propName, object : PropChangedHandler {
            override fun handlePropChanged(newValue: Variant, oldValue: Variant) {
                handler(newValue, oldValue)
            }
        })

    fun bindProp(propName: Int, handler: PrimitivePropChangedHandler) =
        bindProp(propName, wrapPrimitivePropHandler(handler))

    /**
     * propName is passed to the wrapper only so that its log message can name the rejected
     * property.
     */
    fun bindProp(propName: Int, handler: MapPropChangedHandler) =
        bindProp(propName, wrapMapPropHandler(propName, handler))

    fun bindProp(propName: Int, handler: ListPropChangedHandler) =
        bindProp(propName, wrapListPropHandler(handler))

    /**
     * Children-view updates arrive as lists on id 537923584, which unbindChildrenView releases.
     */
    internal fun bindChildrenView(handler: ListPropChangedHandler) =
        bindProp(537923584, handler)

    /**
     * Internal callers reach the abstract unbindAllProp through this forwarder.
     */
    internal fun unbindAllPropEx() {
        unbindAllProp()
    }

    internal fun unbindStateful() = unbindProp(16842752)

    internal fun unbindStateless() = unbindProp(269488128)

    internal fun unbindChildrenView() = unbindProp(537923584)

    internal fun unbindUpdateItemView() = unbindProp(537923585)

    internal fun unbindTakeItemView() = unbindProp(537923586)

    /**
     * Uses the same id, 33620228, that bindRemoveItemView binds.
     */
    internal fun unbindRemoveItemView() = unbindProp(33620228)

    internal fun unbindAddItemView() = unbindProp(537923587)

    internal fun bindUpdateItemView(handler: MapPropChangedHandler) =
        bindProp(537923585, handler)

    internal fun bindRemoveItemView(handler: MapPropChangedHandler) =
        bindProp(33620228, handler)

    internal fun bindDestroyItemView(handler: MapPropChangedHandler) =
        bindProp(33620229, handler)

    internal fun bindAddItemView(handler: MapPropChangedHandler) =
        bindProp(537923587, handler)

    internal fun bindTakeItemView(handler: MapPropChangedHandler) =
        bindProp(537923586, handler)

    @Deprecated("DO NOT USE THIS METHOD!")
    fun thisMethodIsOnlyForLegacyCodeAttached(params: Variant) {
        attached(params)
    }

    @Deprecated("DO NOT USE THIS METHOD!")
    fun thisMethodIsOnlyForLegacyCodeDetachedAndDestroy() {
        detached()
        destroy()
    }

    /**
     * Produces text such as VM@1a2b3c(module=name, type=1); the map wrapper's log line embeds it.
     */
    override fun toString(): String =
        "VM@${Integer.toHexString(hashCode())}(module=$moduleName, type=$viewModelType)"

    private fun wrapPrimitivePropHandler(handler: PrimitivePropChangedHandler): PropChangedHandler =
        object : PropChangedHandler {
            override fun handlePropChanged(newValue: Variant, oldValue: Variant) {
                handler.handlePropChanged(newValue.asPrimitive(), oldValue.asPrimitive())
            }
        }

    private fun wrapMapPropHandler(propName: Int, handler: MapPropChangedHandler): PropChangedHandler {
        return object : PropChangedHandler {
            override fun handlePropChanged(newValue: Variant, oldValue: Variant) {
                // Only map (7) or empty (0) variants can be handed to a map handler.
                if (newValue.type() !in arrayListOf(7, 0)) {
                    // The value is logged at level 1 and the handler is not called, so the bound
                    // handler never sees a non-map value.
                    LoggerHolder.log(
                        1,
                        LogTag.DEFAULT.name,
                        "${this@StatefulViewModel}: propName: $propName, variant: ${newValue}the VariantType is not Map",
                        null,
                        "unknown_file",
                        "unknown_method",
                        0
                    )
                    return
                }
                val map = newValue.asMap()
                val oldMap = oldValue.asMap()
                handler.handlePropChanged(map, oldMap)
                // Both maps are handed to SubVariantPool.recycleMap once the handler has returned,
                // so a handler should not keep references to them after the call.
                SubVariantPool.recycleMap(map)
                SubVariantPool.recycleMap(oldMap)
            }
        }
    }

    /**
     * No type check is made here; whatever asList yields for the variant is passed on.
     */
    private fun wrapListPropHandler(handler: ListPropChangedHandler): PropChangedHandler =
        object : PropChangedHandler {
            override fun handlePropChanged(newValue: Variant, oldValue: Variant) {
                handler.handlePropChanged(newValue.asList(), oldValue.asList())
            }
        }

    abstract fun unbindProp(propName: Int)

    abstract fun unbindAllProp()

    abstract fun visible(): Boolean

    abstract fun setVisible(visible: Boolean)

    abstract fun addLifecycleListener(listener: LifecycleCallback)

    abstract fun removeLifecycleListener(listener: LifecycleCallback)

    abstract fun bindAlertUI(handler: UIAlertHandler?)

    abstract fun bindLoadingUI(handler: UILoadingHandler?)

    abstract fun bindWmToastUI(handler: UIToastHandler?)

    internal abstract fun created(data: Variant)

    internal abstract fun attached(routerParams: Variant)

    internal abstract fun detached()

    internal abstract fun destroy()

    internal abstract fun dispose()

    internal abstract fun pause()

    internal abstract fun resume()

    internal abstract fun stop()

    abstract fun setUpdateRouterParams(param: Variant)

    /**
     * Called from bindStateful before the caller's handler; subclasses override it to react to
     * each new state.
     */
    protected open fun onStateChanged(newState: Variant.Map) {}

    /**
     * Overrides message, so the string passed in is what getMessage reports.
     */
    class IllegalAttachStateException(override val message: String = "") : RuntimeException()

    class Toasts(var handler: UIToastHandler? = null) {
        /**
         * Toasts are held weakly, so a toast the garbage collector has reclaimed is treated the
         * same as an unknown id.
         */
        private val toasts: LongSparseArray<WeakReference<WmToast>> = LongSparseArray()
        /**
         * Ids start at 1, leaving 0 free to mean that no toast was built.
         */
        private val nextId = AtomicLong(1)

        /**
         * The default id is drawn when the call begins, so a failed build still uses up a number:
         * if the first call fails and returns 0, the next success returns 2. A caller-supplied id
         * replaces any toast already stored under it.
         */
        fun show(params: Variant, listener: UIActionListener, id: Long = nextId.getAndIncrement()): Long {
            val toast = handler?.onShow(params.asMap(), listener)
            if (toast == null) {
                return 0
            }
            toasts.put(id, WeakReference(toast))
            return id
        }

        fun show(id: Long) {
            withToast(id) { it.show() }
        }

        fun dispose(id: Long) {
            // Missing or reclaimed toasts are ignored without logging; cancel leaves the weak
            // entry in the array.
            withToast(id, allowNotFound = true) { it.cancel() }
        }

        private fun withToast(id: Long, allowNotFound: Boolean = false, block: (WmToast) -> Unit) {
            val toast = toasts[id]?.get()
            if (toast == null) {
                // Only lookups from show log a miss; dispose passes allowNotFound = true.
                if (!allowNotFound) {
                    LoggerHolder.log(
                        1,
                        LogTag.DEFAULT.name,
                        "no toast for id: ${id}",
                        null,
                        "unknown_file",
                        "unknown_method",
                        0
                    )
                }
                return
            }
            block(toast)
        }
    }

    class Alerts(
        var handler: UIAlertHandler? = null,
    ) {
        /**
         * Unlike Toasts, dialogs are held strongly until dispose removes them.
         */
        private val alerts: LongSparseArray<IAlertDialog> = LongSparseArray()
        private val nextId = AtomicLong(1)

        fun build(params: Variant, listener: UIActionListener, id: Long = nextId.getAndIncrement()): Long {
            // Wraps the caller's listener and forwards each action and its params unchanged.
            val innerListener = object : UIActionListener {
                override fun onAction(action: Int, params: Variant) {
                    listener.onAction(action, params)
                }
            }
            val alert = handler?.onBuild(params.asMap(), innerListener)
            // Returns 0 when no handler is set or the handler builds nothing; in that case nothing
            // is stored.
            if (alert == null) {
                return 0
            }
            alerts.put(id, alert)
            return id
        }

        fun show(id: Long) = withDialog(id) { it.show() }

        fun dispose(id: Long) = withDialog(id) {
            // Dismisses before removing, so any later show, update or dispose with this id logs
            // "no alert for id".
            it.dismiss()
            alerts.remove(id)
        }

        fun update(id: Long, params: Variant) = withDialog(id) { it.update(params) }

        /**
         * There is no allowNotFound option here, so every lookup of an unknown id, including a
         * second dispose, logs at level 1.
         */
        private fun withDialog(id: Long, block: (IAlertDialog) -> Unit) {
            val dialog = alerts[id]
            if (dialog == null) {
                LoggerHolder.log(
                    1,
                    LogTag.DEFAULT.name,
                    "no alert for id: ${id}",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
                return
            }
            block(dialog)
        }
    }
}
