/*
 * Process-wide holder for the SDK's application context and host callback, which the first call to
 * initialize fills. Build info comes lazily from that callback through BuildInfoSupplier, and the
 * debug and log queries read it. A main-thread Handler backs runOnMainThread and runDelayed. Many
 * members are plain aliases of the same few values, so function-style and Java callers read one
 * shared state.
 */
package com.tencent.wemeet.sdk.base.app

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.AppHost
import com.tencent.wemeet.sdk.base.AppInfo

object BaseSDKContext {
    /**
     * Only initialize sets this. Reading appContext before that throws
     * UninitializedPropertyAccessException, and whether this is set decides whether initialize
     * runs at all.
     */
    private lateinit var mAppContext: Context

    private val mHandler = Handler(Looper.getMainLooper())

    // 构建信息提供者
    private val buildInfoLazy: Lazy<AppInfo?> = lazy(BuildInfoSupplier)

    // 获取 [com.tencent.wemeet.sdk.base.AppInfo] 的安全方式。底层采用懒加载机制，每次获取的是缓存值，不会每次都求值，故不需要自己手动保存。
    val buildInfo: AppInfo?
        get() = buildInfoLazy.value

    // 是否开启 feature
    var featureEnabled = false
        private set

    // 平台回调
    var platformCallback: AppHost? = null
        private set

    // Activity 栈提供者
    private val activityStackLazy: Lazy<ActivityStackProvider?> = lazy(ActivityStackSupplier)

    /**
     * Only the first call has any effect, and later calls return at once even with a different
     * callback. Reading buildInfo before this call caches null for good, because lazy keeps
     * whatever value the first read returns.
     */
    fun initialize(context: Context, platformCallback: AppHost) {
        if (::mAppContext.isInitialized) {
            return
        }

        this.platformCallback = platformCallback
        featureEnabled = !platformCallback.appInfo.isProductionEnv

        this.mAppContext = if (context is Application) context else context.applicationContext;
    }

    /**
     * On the main thread the action runs inline and finishes before this returns. From any other
     * thread it is posted and runs later.
     */
    fun runOnMainThread(action: () -> Unit) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post {
                action()
            }
        } else {
            action()
        }
    }

    /**
     * Always posts, even from the main thread or with a zero delay, and the delay is in
     * milliseconds.
     */
    fun runDelayed(delay: Int, action: () -> Unit) {
        mHandler.postDelayed({
            action()
        }, delay.toLong())
    }

    val appContext: Context
        get() = mAppContext

    val isInitialized: Boolean
        get() = ::mAppContext.isInitialized

    val isPlatformReady: Boolean
        get() {
            return BaseSDKContext.platformCallback != null
        }

    fun isDebugEnabled(): Boolean {
            return BaseSDKContext.buildInfo?.isDebugEnv ?: false
        }

    val platformCallbackOrNull: AppHost?
        get() {
            return platformCallback
        }

    val isFeatureSupported: Boolean
        get() {
            return this.platformCallbackOrNull?.getStateHolder()?.isAvailable() ?: false
        }

    @JvmField
    val instance = this

    fun isDebug(): Boolean = isDebugEnabled()

    fun isFeatureEnabled(): Boolean = featureEnabled

    // Property form, as most callers read it.
    val isFeatureEnabled: Boolean
        /**
         * The getter gets another JVM name so it doesn't clash with the isFeatureEnabled()
         * function.
         */
        @JvmName("featureEnabled") get() = featureEnabled

    // Logging levels follow the build: everything in a debug build, info and up otherwise.
    fun isLogEnabled(): Boolean = true

    fun isLoggable(): Boolean = isLogEnabled()

    fun isDebugLogEnabled(): Boolean = isDebugEnabled()

    fun isVerboseLogEnabled(): Boolean = isDebugEnabled()

    fun isDebugMode(): Boolean = isDebugEnabled()

    // Whether this process's app common has loaded (AppCommonLoadedEvent).
    fun isAppCommonReady(): Boolean = com.tencent.wemeet.sdk.appcommon.event.AppCommonStates.appCommonLoaded

    fun currentActivity(): android.app.Activity? = com.tencent.wemeet.sdk.app.AppContextHolder.currentActivity()

    // Function forms of the properties above, as some callers write them.
    @JvmName("appContextOf")
    fun getAppContext(): Context = appContext

    /**
     * These JVM names avoid clashing with the getters the properties already compile to, such as
     * getBuildInfo.
     */
    @JvmName("buildInfoOf")
    fun getBuildInfo(): AppInfo? = buildInfo

    @JvmName("platformCallbackOf")
    fun getPlatformCallback(): AppHost? = platformCallback

    @JvmName("isInitializedOf")
    fun isInitialized(): Boolean = isInitialized
}
