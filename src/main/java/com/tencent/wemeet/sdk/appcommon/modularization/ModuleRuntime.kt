/*
 * Holds one module's Java-side runtime, bound to a native runtime handle. initFromNative builds
 * the router, navigator, extension-view, service-provider and view-model wrappers, registers the
 * runtime in ModuleRuntimeRegistry, binds each Java service to its native counterpart and records
 * the handle. unInitFromNative undoes that and resets the handle to zero. The first runtime to
 * initialize becomes the shared app runtime and must be named "app". Service getters throw
 * ModuleNotInitException until initialization sets the wrappers, and again after teardown clears
 * them.
 */
package com.tencent.wemeet.sdk.appcommon.modularization

import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.modularization.internal.ModuleRuntimeRegistry
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.module.ModuleRunner
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import org.json.JSONException
import org.json.JSONObject

/**
 * @zh 模块运行时，可以完成模块初始化的过程，提供了注入配置、初始化、访问模块内容的接口。
 * @en Module runtime, complete the module initialization process, and provide an interface for injecting configuration, initialization, and accessing module content.
 */
abstract class ModuleRuntime protected constructor(private val moduleConfig: ModuleConfig) {
    companion object {
        /** @zh Module assets 文件目录名 @en Module assets directory name. */
        internal const val MODULE_ASSETS_DIR = "modules"

        internal const val MODULE_NAME_APP = "app"

        @JvmStatic
        protected external fun nativeGetServiceProvider(nativeRuntime: Long): Long

        @JvmStatic
        protected external fun nativeGetRouterService(nativeRuntime: Long): Long

        @JvmStatic
        protected external fun nativeGetNavigatorService(nativeRuntime: Long): Long

        @JvmStatic
        protected external fun nativeGetExtensionViewService(nativeRuntime: Long): Long

        @JvmStatic
        protected external fun nativeGetViewModelProvider(nativeRuntime: Long): Long

        /**
         * @zh 访问 App 模块的运行时
         * @en Access the App module runtime
         */
        lateinit var app: ModuleRuntime
            /**
             * Set only in initFromNative, on the first runtime that initializes; reading it before
             * then throws UninitializedPropertyAccessException.
             */
            private set

        internal fun isAppModuleRuntimeSet(): Boolean {
            return this::app.isInitialized
        }
    }

    /**
     * @zh 配置模块的属性,名字,Router 关系和 Extension 关系等。
     * @en Configure module properties, names, Router relationships, Extension relationships, etc.
     */
    interface ModuleConfig {
        val moduleName: String
        val routerMapping: RouterMapping
        val viewMapping: ViewMapping
    }

    /**
     * Null until initializeUnchecked runs, and null again after unInitFromNative; the getters
     * below read them through getOrThrow.
     */
    private var mRouterService: RouterService? = null
    private var mNavigatorService: NavigatorService? = null
    private var mExtensionViewService: ExtensionViewService? = null
    private var mServiceProvider: ServiceProvider? = null
    private var mViewModelProvider: ViewModelProvider? = null

    /**
     * Zero means not initialized. initFromNative runs only while it is zero and sets it after all
     * services are bound; unInitFromNative returns early while it is zero.
     */
    internal var nativeModuleRuntime: Long = 0
        private set

    private fun <T> getOrThrow(instance: T?): T {
        if (instance == null) {
            throw ModuleRuntimeRegistry.ModuleNotInitException(moduleConfig.moduleName)
        }

        return instance
    }

    internal val serviceProvider get() = getOrThrow(mServiceProvider)
    internal val viewModelProvider get() = getOrThrow(mViewModelProvider)

    val routerService get() = getOrThrow(mRouterService)

    internal val navigatorService get() = getOrThrow(mNavigatorService)

    internal val extensionViewService get() = getOrThrow(mExtensionViewService)
    internal val moduleName: String
        get() = moduleConfig.moduleName

    /**
     * @zh 根据模块名获取模块资源目录
     * @param moduleName 模块名
     * @en Get the module resource directory according to the module name
     * @param moduleName Module name
     */
    private fun getModuleAssetDir(moduleName: String): String {
        // For example, module "meeting" gives "modules/meeting".
        return "${MODULE_ASSETS_DIR}/${moduleName}"
    }

    /**
     * @zh 模块初始化的配置文件，资源目录和多语言等。
     * @en Configuration file for module initialization, resource directory and multi-language, etc.
     *
     * @return {
     *   name: string,
     *   version: string,
     *   language:string,
     *   asset_dir:string,
     * }
     *
     * @throws JSONException
     *
     * */
    @Throws(JSONException::class)
    fun getModuleConfig(): String {
        // localeProvider.locale() returns a function that is invoked again to read the current
        // locale string.
        var locale = ModuleRunner.localeProvider.locale()()

        if (BaseSDKContext.instance.isFeatureEnabled()) {
            LoggerHolder.log(
                7,
                LogTag.DEFAULT.name,
                "query locale: $locale",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
        }
        // Maps a few locale codes: "en-us" becomes "en" and "zh-tc" becomes "tc", and any code not
        // listed passes through unchanged.
        locale = when (locale) {
            "en-us" -> "en"
            "zh-cn" -> ""
            "zh-tc" -> "tc"
            else -> locale
        }

        // For module "app" under locale "en-us" this yields name "app", version "1.0", language
        // "en" and asset_dir "modules/app".
        return JSONObject().apply {
            put("name", moduleName)
            put("version", "1.0")
            put("language", locale)
            put("asset_dir", getModuleAssetDir(moduleName))
        }.toString()
    }

    /**
     * @zh 从 Native 进行初始化
     * 1. 创建注册表
     * 2. 注册 App Runtime
     * 3. 注册当前 Runtime
     * @en Initialize from Native
     * 1. Create a registry
     * 2. Register App Runtime
     * 3. Register the current Runtime
     */
    private fun initFromNative(name: String, nativeRuntime: Long) {
        // A runtime can be bound only once; a repeat call before unInitFromNative throws
        // IllegalStateException.
        check(nativeModuleRuntime == 0L) {
            "module $name already initialized"
        }

        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "module $name init, $this, nativeRuntime: $nativeRuntime",
            null,
            "unknown_file",
            "unknown_method",
            0
        )

        // 捕获业务模块可能出现的异常，提示错误原因
        try {
            initializeUnchecked(name, nativeRuntime)
            // Whichever runtime initializes first becomes app, and the check then requires its
            // name to be "app".
            if (!isAppModuleRuntimeSet()) {
                app = this
                check(name == MODULE_NAME_APP)
            }

            nativeModuleRuntime = nativeRuntime
            onInitialized()
        } catch (t: Throwable) {
            // Any failure, including the name checks, is rethrown as a RuntimeException with the
            // inner cause's message and stack trace when a cause exists. nativeModuleRuntime stays
            // zero, because it is set only after the steps that can fail.
            throw RuntimeException(
                "init module $name error: ${t.cause ?: t}"
            ).also {
                it.stackTrace = (t.cause ?: t).stackTrace
            }
        }
    }

    private fun initializeUnchecked(name: String, nativeRuntime: Long) {
        // The wrappers are created first, so the getters used below return them instead of
        // throwing. ServiceProvider and ViewModelProvider wrap handles fetched from the native
        // runtime.
        this.mRouterService = RouterService(moduleConfig.routerMapping, name)
        this.mNavigatorService = NavigatorService(moduleConfig.routerMapping, name)
        this.mExtensionViewService = ExtensionViewService(moduleConfig.viewMapping, this)
        this.mServiceProvider = ServiceProvider(nativeRuntime.let(::nativeGetServiceProvider))
        this.mViewModelProvider = ViewModelProvider(nativeRuntime.let(::nativeGetViewModelProvider))

        check(moduleConfig.moduleName == name)
        // The runtime is registered under its name before its native services are bound.
        ModuleRuntimeRegistry.register(name, this)
        this.routerService.initNativeRouter(
            Service(
                nativeRuntime.let(::nativeGetRouterService)
            )
        )
        this.navigatorService.initNativeNavigator(
            Service(
                nativeRuntime.let(::nativeGetNavigatorService)
            )
        )
        this.extensionViewService.initNativeExtensionView(
            Service(
                nativeRuntime.let(::nativeGetExtensionViewService)
            )
        )
        // Finally adds the module's scheme map to SchemeManager.
        SchemeManager.addAll(moduleConfig.routerMapping.SCHEME_MAP)
    }

    /**
     * @zh 模块销毁
     * @en Module destruction
     */
    private fun unInitFromNative(name: String) {
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "module $name uninit, $this",
            null,
            "unknown_file",
            "unknown_method",
            0
        )

        // Tearing down a runtime that never finished initialization only logs and returns, leaving
        // the fields unchanged.
        if (0L == nativeModuleRuntime) {
            LoggerHolder.log(
                6,
                LogTag.DEFAULT.name,
                "module $name has not init",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
            return
        }

        // Native subscriptions are dropped before the wrappers are cleared; after this the getters
        // throw ModuleNotInitException.
        mRouterService?.unInitRouterService()
        mNavigatorService?.unInitNavigatorService()
        mExtensionViewService?.unInitNativeExtensionView()
        mRouterService = null
        mNavigatorService = null
        mExtensionViewService = null
        mServiceProvider = null
        mViewModelProvider = null
        check(moduleConfig.moduleName == name)
        ModuleRuntimeRegistry.unregister(name, this)

        nativeModuleRuntime = 0L
    }

    /**
     * Type -1 selects the router service through getRouterService, and every other type goes to
     * the service provider. Both paths throw ModuleNotInitException when the runtime is not
     * initialized.
     */
    fun getService(type: Int): Service {
        if (type == -1) {
            return getRouterService()
        }

        return serviceProvider.getService(type)
    }

    fun getRouterService(): Service {
        return serviceProvider.routerService
    }

    /**
     * Hook for subclasses, called after the services are bound and nativeModuleRuntime is set; an
     * exception thrown here is wrapped like any other init failure.
     */
    protected open fun onInitialized() {}
}
