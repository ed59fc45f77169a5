/*
 * Serves this SDK process's binder interface as one shared instance. It maps incoming type and
 * action integers back to enum values, starts the SDK on the first common INIT, and runs every
 * later action on the main thread through ServiceRouter. Starting spans two threads: the binder
 * thread posts startFromBundle to the main looper and then waits on a one-shot latch. The sticky
 * AppCommonLoadedEvent releases that latch and marks the binder initialized, and that event only
 * arrives once init has registered this object with EventBus. Until then, invoke and invokeSync
 * answer with -1013.
 */
package com.tencent.wemeet.tmsdk.ipc

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import com.tencent.wemeet.ipc.IpcManager
import com.tencent.wemeet.sdk.AppInitializer
import com.tencent.wemeet.sdk.appcommon.event.AppCommonLoadedEvent
import com.tencent.wemeet.sdk.base.LocaleManager
import com.tencent.wemeet.sdk.channel.ChannelConfig
import com.tencent.wemeet.sdk.launch.LaunchManager
import com.tencent.wemeet.sdk.module.ModuleRunner
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.tmsdk.ActivityLifecycleTracker
import com.tencent.wemeet.tmsdk.ActivityReporter
import com.tencent.wemeet.tmsdk.data.InitParams
import com.tencent.wemeet.tmsdk.impl.ServiceRouter
import com.tencent.wemeet.tmsdk.ipc.Const.Action
import com.tencent.wemeet.tmsdk.ipc.Const.ServiceType
import com.tencent.wemeet.tmsdk.util.logger.SdkLogUtils
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WeMeetBinder private constructor() : RemoteBinder.Stub() {

    /**
     * Only onAppCommonLoadedEvent sets this, and nothing here resets it, so after the first load
     * INIT no longer goes through the start path.
     */
    @Volatile
    private var initialized: Boolean = false

    /**
     * Written by binder threads through setRemoteCallback and read on the main thread by
     * realInvoke.
     */
    @Volatile
    private var remoteCallback: RemoteCallback? = null

    private var sessionId: Int = -1

    private val mainHandler = Handler(Looper.getMainLooper())

    @Suppress("unused")
    fun setSessionId(sessionId: Int) {
        this.sessionId = sessionId
    }

    fun getRemoteCallback(): RemoteCallback? {
        return remoteCallback
    }

    fun init() {
        SdkLogUtils.instance.info { "init" }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        AppInitializer.startupFlag = true
    }

    private fun startWithParams(initParams: InitParams?) {
        SdkLogUtils.instance.info { "start, params = $initParams" }
        // params is updated even when the SDK is already initialized or launched, but only the
        // launch branch applies it.
        params = initParams ?: defaultParams

        if (initialized) {
            SdkLogUtils.instance.info { "start: already initialized" }
        } else {
            SdkLogUtils.instance.info { "start: not initialized yet" }

            // If the launch has already begun but the load event has not arrived, nothing is
            // applied and the waiting caller relies on the latch alone.
            if (!LaunchManager.started) {
                SdkLogUtils.instance.info { "start: launching" }
                applyParams()
                LaunchManager.launch()
            } else {
                SdkLogUtils.instance.info { "start: already launched" }
            }
        }
    }

    /**
     * Also a later initialize's, which reaches the common service's INIT at once while this
     * process's SDK stays started after uninitialize.
     */
    internal fun applyParams(initParams: InitParams? = params) {
        params = initParams ?: defaultParams
        ChannelConfig.setSdkCredentials(params.sdkId, "", params.sdkToken)
        // Environment settings are applied only when envId is non-empty. Otherwise ChannelConfig
        // keeps the values it already had.
        if (params.envId.isNotEmpty()) {
            ChannelConfig.setEnvId(params.envId)
            ChannelConfig.setEnvName(params.envName)
            ChannelConfig.setEnvDomain(params.envDomain)
            ChannelConfig.setEnvDebugMode(params.envDebugMode)
        }
        applyPreferLanguage()
    }

    private fun applyPreferLanguage() {
        val supportLang = setOf("zh-cn", "en-us")
        // Only "zh-cn" and "en-us" pass. Any other value, for example "ja-jp", falls back to
        // "zh-cn".
        val preferLang = if (supportLang.contains(params.preferLanguage)) {
            params.preferLanguage
        } else {
            "zh-cn"
        }
        LocaleManager.setPreferLanguage(preferLang)
        ModuleRunner.runTask { LocaleManager.setPreferLanguage(preferLang) }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onAppCommonLoadedEvent(event: AppCommonLoadedEvent) {
        SdkLogUtils.instance.info { "onAppCommonLoadedEvent: $event" }
        initialized = true
        IpcManager.onAppCommonLoaded()

        initLatch.countDown()
    }

    /**
     * One-shot: once counted down it stays open, so any later wait returns immediately.
     */
    private val initLatch = CountDownLatch(1)

    fun stop() {
        SdkLogUtils.instance.info { "stop" }
        EventBus.getDefault().unregister(this)
        ActivityReporter.onMainActivityChanged(emptyList(), emptyList())
    }

    override fun setRemoteCallback(callback: RemoteCallback?): Int {
        SdkLogUtils.instance.info { "setRemoteCallback: $callback" }
        remoteCallback = callback
        return 0
    }

    @Suppress("unused")
    fun getCallback(): RemoteCallback? {
        return remoteCallback
    }

    override fun invokeSync(type: Int, cmdInt: Int, arg: Bundle?): Bundle? {
        // The integers are enum ordinals, so both sides must share the same enum order.
        // Out-of-range values give null.
        val serviceType = ServiceType.values().getOrNull(type)
        val cmd = Action.values().getOrNull(cmdInt)
        if (serviceType == null || cmd == null) {
            SdkLogUtils.instance.warn { "invokeSync: unknown type = $type or cmd = $cmdInt" }
            return null
        }
        // Lets the Bundle unmarshal parcelables such as InitParams with this SDK's class loader.
        arg?.classLoader = InitParams::class.java.classLoader
        SdkLogUtils.instance.info { "invokeSync: type = $serviceType, cmd = $cmd, arg = $arg" }
        val rspBundle = Bundle()
        if (!initialized) {
            SdkLogUtils.instance.warn { "invokeSync: sdk not initialized" }
            rspBundle.putInt("code", -1013)
            rspBundle.putString("msg", "sdk not initialized")
            return rspBundle
        }
        // Blocks the calling binder thread until invokeSyncOnMain has finished with the response
        // bundle.
        return runBlocking {
            invokeSyncOnMain(rspBundle, serviceType, cmd, arg, this@WeMeetBinder)
        }
    }

    override fun onMainActivityChanged(resumedActivities: MutableList<String>, startedActivities: MutableList<String>) {
        ActivityReporter.onMainActivityChanged(resumedActivities, startedActivities)
    }

    override fun getProcessId(): Int {
        return Process.myPid()
    }

    override fun invoke(type: Int, cmdInt: Int, arg: Bundle?): Int {
        val serviceType = ServiceType.values().getOrNull(type)
        val cmd = Action.values().getOrNull(cmdInt)
        if (serviceType == null || cmd == null) {
            SdkLogUtils.instance.warn { "invoke: unknown type = $type or cmd = $cmdInt" }
            return -1
        }
        arg?.classLoader = InitParams::class.java.classLoader
        SdkLogUtils.instance.info { "invoke: type = $serviceType, cmd = $cmd, arg = $arg" }
        // This call must come from a thread other than the main one. startFromBundle is posted to
        // the main looper and await blocks until the load event, so waiting on the main thread
        // would never return.
        if (!initialized && serviceType == ServiceType.TYPE_COMMON && cmd == Action.INIT) {
            mainHandler.post { startFromBundle(arg) }
            this.initLatch.await()

            LoggerHolder.log(6, LogTag.DEFAULT.name, "has init $initialized", null, "unknown_file", "unknown_method", 0)

            // The listener keeps reporting stack changes from now on, and the direct call below
            // reports the stacks as they are at this moment.
            ActivityLifecycleTracker.setOnStacksChangedListener { resumedActivities, startedActivities ->
                reportActivities(resumedActivities, startedActivities)
            }
            reportActivities(
                ActivityLifecycleTracker.getResumedActivities(),
                ActivityLifecycleTracker.getStartedActivities()
            )
        }

        // Returning 0 only means the action was queued. Failures inside realInvoke are logged, not
        // returned.
        if (initialized) {
            postInvoke(serviceType, cmd, arg)
            return 0
        }
        SdkLogUtils.instance.warn { "invoke: sdk not initialized" }
        return -1013
    }

    private fun startFromBundle(bundle: Bundle?) {
        val initParams = bundle?.getParcelable<InitParams?>("param1")
        startWithParams(initParams)
    }

    private fun reportActivities(
        resumedActivities: List<String>?,
        startedActivities: List<String>?
    ) {
        ActivityReporter.onWeMeetActivityChanged(resumedActivities, startedActivities)
    }

    private fun postInvoke(type: ServiceType, cmd: Action, arg: Bundle?) {
        mainHandler.post { realInvoke(type, cmd, arg, this) }
    }

    companion object {
        /**
         * Created eagerly and handed out by getService.
         */
        private val instance = WeMeetBinder()

        fun getService(): WeMeetBinder = instance

        private val defaultParams = InitParams.Builder().build()

        /**
         * Holds the params last given to startWithParams or applyParams, and is applyParams'
         * default argument.
         */
        private var params = defaultParams

        private fun realInvoke(
            type: ServiceType,
            cmd: Action,
            arg: Bundle?,
            binder: WeMeetBinder
        ) {
            try {
                // Uses the remote callback current when the task runs, not the one current when it
                // was posted. Exceptions are logged and swallowed so they do not escape the
                // main-thread task.
                val localService = ServiceRouter.instance.getServiceImpl(type)
                localService.invokeAction(cmd, arg, binder.remoteCallback)
            } catch (e: Exception) {
                SdkLogUtils.instance.error { "realInvoke failed: $e" }
            }
        }
    }
}
