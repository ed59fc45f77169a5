/*
 * Bridges one module's native extension-view service to Java view creation.
 * initNativeExtensionView must run before onViewCreated or unInitNativeExtensionView, since both
 * use the lateinit service. It subscribes to two native events that build views through
 * createExtension, which picks the remote or the local factory for each request.
 */
package com.tencent.wemeet.sdk.appcommon.modularization

import android.os.RemoteException
import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * @zh 将 Native 注册的 View 模块接口放到 Java 侧。
 * @en Put the interface of the View module registered by Native to the Java side.
 */
class ExtensionViewService(
    val viewMapping: ViewMapping,
    private val currentModuleRuntime: ModuleRuntime,
) {

    companion object {
        /** @zh 创建 View 的参数 @en Parameters for creating View */
        internal const val LAYOUT_RES_ID = "layout_res_id"
        internal const val EXTENSION_PTR = "extension_ptr"
        internal const val EXTENSION_ID = "extension_id"

        internal const val MODULE_RUNTIME = "module_runtime"

        internal const val REMOTE_REF = "remote_ref"
        internal const val VIEW_TYPE = "view_type"
    }

    private lateinit var nativeExtensionViewService: Service

    /**
     * Both factories are built lazily on first use, so a factory is only created once a request
     * needs it.
     */
    private val remoteFactory: RemoteExtensionFactory by lazy { RemoteExtensionFactory() }
    private val localFactory: ExtensionFactory by lazy { ExtensionFactory() }

    val currentModuleName
        get() = currentModuleRuntime.moduleName

    fun initNativeExtensionView(nativeExtensionViewService: Service) {
        // A second call throws IllegalStateException, so each instance binds to a single native
        // service.
        check(!this::nativeExtensionViewService.isInitialized)
        this.nativeExtensionViewService = nativeExtensionViewService
        // Event 0 builds the view and reports its reference back through onViewCreated; event 1
        // builds it and discards the returned reference.
        nativeExtensionViewService.subscribe(0, Service.OnEventCallback { params ->
            onViewCreated(params, createExtension(params, viewMapping))
        })
        nativeExtensionViewService.subscribe(1, Service.OnEventCallback { params ->
            createExtension(params, viewMapping)
        })
    }

    fun unInitNativeExtensionView() {
        nativeExtensionViewService.unsubscribeAll()
    }

    /**
     * True only when "extra_data" exists, contains "remote_extension", and that flag is true. A
     * missing key at either level selects the local factory.
     */
    private fun Variant.Map.isRemoteExtension(): Boolean {
        return this.has("extra_data") &&
            this["extra_data"].asMap().has("remote_extension") &&
            this["extra_data"].asMap().getBoolean("remote_extension")
    }

    @Throws(RemoteException::class)
    fun createExtension(params: Variant.Map, viewMapping: ViewMapping): Long {
        return if (params.isRemoteExtension()) {
            remoteFactory
        } else {
            localFactory
        }.createExtension(params, viewMapping, currentModuleRuntime)
    }

    /**
     * Changes the caller's params by putting the reference under "view", then sends them to the
     * native service with call id 1.
     */
    internal fun onViewCreated(params: Variant.Map, viewRef: Long) {
        params["view"] = viewRef
        nativeExtensionViewService.call(1, params)
    }
}
