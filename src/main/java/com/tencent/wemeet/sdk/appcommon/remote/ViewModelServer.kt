/*
 * Runs view models in this process on behalf of a remote client that reaches them over binder.
 * createViewModel takes a fresh id and, on the main thread, builds the local view model, stores it
 * with the client's callback in viewModels, links that callback's binder death to destroyIfNeeded,
 * and returns the id through onViewModelCreated. Every later call carries that id, is posted to
 * the main thread and looks up the holder, so an id never created or already destroyed makes it do
 * nothing. Toasts and prop changes flow back out through the stored callback via
 * BinderHelper.withBinder.
 */
package com.tencent.wemeet.sdk.appcommon.remote

import com.tencent.wemeet.ipc.BinderHelper
import com.tencent.wemeet.ktextensions.runSafely
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.LocalStatefulViewModel
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.NavigatorContexts
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

internal object ViewModelServer : ViewModelInterface.Stub() {

    /**
     * The id is taken on the calling binder thread before the hop to the main thread, so it must
     * be atomic; incrementAndGet on the initial 0 makes the first id 1.
     */
    private val viewModelIdCounter = AtomicInteger()
    // 保存 LocalViewModel 的实例
    internal val viewModels: ConcurrentHashMap<Int, ViewModelHolder> = ConcurrentHashMap()

    //100kb
    private const val JSAPI_DATA_TRANSFER_LIMIT = 100 * 1024

    override fun createViewModel(viewType: Int, callback: ViewModelCallbackInterface?) {
        // Taken here so both the death handler and the main-thread block capture the same id.
        val id = viewModelIdCounter.incrementAndGet()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "viewType = $viewType, id = $id", null, "unknown_file", "unknown_method", 0)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "is app_common ready? = ${AppContextHolder.baseSdkContext.isAppCommonReady()}", null, "unknown_file", "unknown_method", 0)
        AppContextHolder.baseSdkContext.runOnMainThread {
            callback?.asBinder().runSafely {
                // 远端进程死亡时销毁对应的 viewModel
                linkToDeath({
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "remote death: $id", null, "unknown_file", "unknown_method", 0)
                    // Death notifications arrive off the main thread, so this posts removal to the
                    // main thread. It cannot run before the holder is stored below, because this
                    // block is already running on the main thread.
                    destroyIfNeeded(id)
                }, 0)

                val lViewModel = LocalStatefulViewModel.create(ModuleRuntime.app, viewType)
                // Stored before the toast binding and before the client hears the id, so the toast
                // handler and the client's first calls can find the holder.
                viewModels[id] = ViewModelHolder(lViewModel, callback)
                if (BaseSDKContext.instance.isFeatureEnabled()) {
                    LoggerHolder.log(7, LogTag.DEFAULT.name, "create: viewType = $viewType, id = $id,------>Thread:"+Thread.currentThread(), null, "unknown_file", "unknown_method", 0)
                }
                lViewModel.bindWmToastUI(object : StatefulViewModel.UIToastHandler {
                    override fun onShow(param: Variant.Map, listener: StatefulViewModel.UIActionListener): WmToast? {
                        val map = param.variant.toRemoteMap()
                        // The holder is looked up by id at show time, not captured, so after
                        // destroy the lookup yields null rather than a stale callback.
                        val holder = getViewModelHolder(id)
                        BinderHelper.withBinder(holder?.callback, toastShowTask(map))
                        // No local toast is built; display is left to the remote side.
                        return null
                    }
                })

                // The client learns the id only here, so it has no id to use in calls before this
                // point.
                BinderHelper.withBinder(callback, viewModelCreatedTask(id))
            }
        }
    }

    override fun destroy(id: Int, navigatorContextId: Int) {
        // Unlike destroyIfNeeded, this also removes the navigator context the client created.
        AppContextHolder.baseSdkContext.runOnMainThread(destroyTask(navigatorContextId, id))
    }

    override fun handle(viewModelId: Int, action: Int, params: MutableMap<Any?, Any?>?) {
        AppContextHolder.baseSdkContext.runOnMainThread {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "handle: id = $viewModelId, action = $action ,------>Thread:"+Thread.currentThread(), null, "unknown_file", "unknown_method", 0)
            getViewModelHolder(viewModelId)?.viewModel?.let {
                // Param keys are treated as strings when wrapped into a Variant map.
                it.handle(action, Variant.CREATOR.ofMap(params as Map<String, *>))
                LoggerHolder.log(6, LogTag.DEFAULT.name, "ViewModelServer: viewModel is handled id is $viewModelId, action is $action", null, "unknown_file", "unknown_method", 0)
            }
        }
    }

    override fun bindProp(id: Int, prop: Int) {
        AppContextHolder.baseSdkContext.runOnMainThread {
            if (BaseSDKContext.instance.isFeatureEnabled()) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "bindProp: id = $id, prop = $prop", null, "unknown_file", "unknown_method", 0)
            }
            // Each binding gets its own proxy carrying prop and view model id, so changes are
            // routed back to the right client and prop.
            getViewModelHolder(id)?.viewModel?.bindProp(prop, ViewModelPropHandlerProxy(prop, id))
        }
    }

    override fun attach(id: Int, navigatorContextId: Int) {
        AppContextHolder.baseSdkContext.runOnMainThread(attachTask(id, navigatorContextId))
    }

    override fun onNewIntent(id: Int, navigatorContextId: Int) {
        AppContextHolder.baseSdkContext.runOnMainThread(onNewIntentTask(id, navigatorContextId))
    }

    override fun resume(id: Int) {
        AppContextHolder.baseSdkContext.runOnMainThread(resumeTask(id))
    }

    internal fun destroyIfNeeded(viewModelId: Int) {
        AppContextHolder.baseSdkContext.runOnMainThread(destroyIfNeededTask(viewModelId))
    }

    private class ViewModelPropHandlerProxy(
            internal val prop: Int,
            private val viewModelId: Int
    ) : StatefulViewModel.PropChangedHandler{

        override fun handlePropChanged(newValue: Variant, oldValue: Variant) {
           // Only the new value is sent; oldValue is not forwarded to the client.
           val newVauleMap = newValue.toRemoteMap().toMutableMap()
            val holder = getViewModelHolder(viewModelId)
            BinderHelper.withBinder(holder?.callback, propChangedTask(newVauleMap, this))
        }
    }

    /**
     * Null for ids never created or already removed; callers treat that as a no-op.
     */
    internal fun getViewModelHolder(viewModelId: Int): ViewModelHolder? {
        return viewModels[viewModelId]
    }

    // The tasks below run on the main thread (runOnMainThread) or on the caller's binder.

    private fun viewModelCreatedTask(id: Int): (ViewModelCallbackInterface) -> Unit = { it.onViewModelCreated(id) }

    private fun toastShowTask(params: Map<String, Any?>): (ViewModelCallbackInterface) -> Unit = { it.onToastShow(params) }

    private fun propChangedTask(value: Map<String, Any?>, proxy: ViewModelPropHandlerProxy): (ViewModelCallbackInterface) -> Unit =
        { it.onPropChanged(proxy.prop, value) }

    /**
     * The router params kept under the navigator context id, or an empty variant.
     */
    private fun routerParamsOf(navigatorContextId: Int): Variant {
        val navigatorContext = NavigatorContexts.getNavigatorContext(navigatorContextId) ?: return Variant.empty()
        // A context that is not a map, such as a plain value, yields an empty variant instead of
        // being read as a map.
        if (navigatorContext.type() != Variant.TYPE_MAP) return Variant.empty()
        return navigatorContext.asMap().getOrNull("router_params") ?: Variant.empty()
    }

    /**
     * takeIf makes repeated attach calls no-ops once attached; the view model receives a map like
     * {"router_params": <params or empty>}.
     */
    private fun attachTask(id: Int, navigatorContextId: Int): () -> Unit = {
        getViewModelHolder(id)?.viewModel?.takeIf { !it.attached }
            ?.attached(Variant.ofMap("router_params" to routerParamsOf(navigatorContextId)).variant)
    }

    /**
     * No attached check here, so router params are replaced whether or not the view model is
     * attached.
     */
    private fun onNewIntentTask(id: Int, navigatorContextId: Int): () -> Unit = {
        getViewModelHolder(id)?.viewModel?.setUpdateRouterParams(routerParamsOf(navigatorContextId))
    }

    private fun resumeTask(id: Int): () -> Unit = {
        getViewModelHolder(id)?.viewModel?.resume()
    }

    /** Drops the holder and ends its view model; an id already dropped is left alone. */
    private fun destroyIfNeededTask(viewModelId: Int): () -> Unit = {
        viewModels.remove(viewModelId)?.viewModel?.let {
            // Detach only if attached, then unbind props so no further changes reach the client,
            // then destroy.
            if (it.attached) it.detached()
            it.unbindAllProp()
            it.destroy()
        }
    }

    /**
     * The navigator context goes first; the destroy task is invoked directly because this already
     * runs on the main thread.
     */
    private fun destroyTask(navigatorContextId: Int, id: Int): () -> Unit = {
        NavigatorContexts.removeNavigatorContext(navigatorContextId)
        destroyIfNeededTask(id)()
    }
}
