/*
 * Serves as the SDK's entry point. initOnApplicationCreate sets up each app process, and the
 * CommonService methods and service getters forward to implementations looked up in ServiceRouter.
 * Setup runs in a fixed order: the shared context, loader and activity tracker come first, then an
 * optional privacy gate, then setup specific to SDK processes, and finally handling based on which
 * process this is. The main process checks whether the separate wemeet process is still running,
 * then either resets and preloads or reinitializes from saved parameters.
 */
package com.tencent.wemeet.tmsdk

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.util.Log
import com.tencent.wemeet.module.tmsdk.impl.NotificationIconProvider
import com.tencent.wemeet.components.webcore.WebCoreInitializer
import com.tencent.wemeet.app.bootstrap.ModuleBootstrap
import com.tencent.wemeet.sdk.AppCommonLoader
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.app.ProcessActivityManager
import com.tencent.wemeet.sdk.appcommon.tools.AbiIndicator
import com.tencent.wemeet.sdk.base.LocaleManager
import com.tencent.wemeet.sdk.libraryloader.relinker.AbiSelector
import com.tencent.wemeet.sdk.launch.InitLogTask
import com.tencent.wemeet.sdk.launch.application.ApplicationLaunchManager
import com.tencent.wemeet.sdk.module.ModuleRunner
import com.tencent.wemeet.sdk.os.ProcessUtils
import com.tencent.wemeet.tmsdk.api.AccountService
import com.tencent.wemeet.tmsdk.api.CommonService
import com.tencent.wemeet.tmsdk.api.InMeetingService
import com.tencent.wemeet.tmsdk.api.PreMeetingService
import com.tencent.wemeet.tmsdk.callback.SDKCallback
import com.tencent.wemeet.tmsdk.data.InitParams
import com.tencent.wemeet.tmsdk.data.NotificationConfig
import com.tencent.wemeet.tmsdk.impl.ServiceRouter
import com.tencent.wemeet.tmsdk.ipc.Const
import com.tencent.wemeet.tmsdk.ipc.WeMeetServiceHost
import com.tencent.wemeet.tmsdk.util.logger.SdkLogUtils
import com.tencent.wemeet.tmsdk.util.SdkStatistics
import com.tencent.wemeet.tmsdk.util.TMState
import com.tencent.wemeet.tmsdk.util.TmState
import org.greenrobot.eventbus.EventBus

object TMSDK : CommonService {

    @JvmStatic
    @JvmOverloads
    fun initOnApplicationCreate(application: Application, isPrivacyNeedGrant: Boolean = false) {
        // 存储Application对象
        AppContextHolder.instance.attach(application)
        // 通知工具类模块设置通知小图标
        NotificationIconProvider.instance.setSmallIconResId(com.tencent.wemeet.module.base.R.drawable.tmsdk_notification_small_icon)
        val appContext = application
        // This and the tracker registration run before the privacy gate, so they are in place even
        // when the rest of initialization is deferred.
        AppCommonLoader.initialize(appContext, ProcessLifecycleBridge())
        // 注册 ActivityLifecycleCallbacks
        ActivityLifecycleTracker.register(application)
        // 记录是否需要用户授权隐私协议
        TMState.isAuthorized = isPrivacyNeedGrant
        // 需要用户同意隐私协议
        if (isPrivacyNeedGrant && TMState.isPrivacyAgreed().not()) {
            // Consent is still pending, so setup stops here. notifyPrivacyGranted later records
            // consent and triggers the preload.
            return
        }
        SdkLogUtils.instance.info {
            "process init: name=${ProcessUtils.getProcessName(application)}, pid=${android.os.Process.myPid()}"
        }

        // Only SDK processes get logging, locale, EventBus and module setup. Auxiliary processes
        // stop after module bootstrap, and the others continue with WebCore, ABI and launch setup.
        if (ProcessUtils.isSdkProcess(application)) {
            // 追加 applicationInfo 标志位 0x400000
            application.applicationInfo.flags = application.applicationInfo.flags or 0x400000
            InitLogTask().run()
            LocaleManager.init(appContext)
            // The registered provider reads LocaleManager's language, which is why
            // LocaleManager.init runs first.
            ModuleRunner.instance.register {
                LocaleManager.getLanguage()
            }
            AppContextHolder.instance.setFlagProvider { false }
            // installDefaultEventBus throws if a default EventBus already exists, so this must run
            // before any EventBus.getDefault() call in the process. throwSubscriberException(true)
            // makes exceptions thrown by subscribers rethrow instead of only being logged.
            EventBus.builder().throwSubscriberException(true).installDefaultEventBus()
            ModuleBootstrap.init(appContext)
            if (ProcessUtils.isAuxiliaryProcess(application)) {
                return
            }
            // 启动WebCore
            WebCoreInitializer.instance.init()
            // The ABI is applied only when AbiIndicator reports one. null leaves AbiSelector
            // untouched.
            AbiIndicator.currentAbi?.also {
                AbiSelector.instance.setCurrentAbi(it)
            }
            ApplicationLaunchManager.startUpWhenAppCreated()
            initProcessActivityManager()
        }

        when {
            // The wemeet process is checked first and always starts from reset SDK state.
            // Processes that match neither branch get no further setup here.
            ProcessUtils.isWeMeetProcess(application) -> resetSdkState()

            ProcessUtils.isMainProcess(application) -> {
                SdkStatistics.instance.reset()
                // wemeet进程不存在时，重置状态并按需预加载
                if (isWeMeetProcessExisted(application).not()) {
                    resetSdkState()
                    // Skips the preload when the common service reports initialized or
                    // initializing, so a repeated call does not start a second load.
                    if (getCommonService().isInitialized() || getCommonService().isInitializing()) return else preLoadTMSDK()
                } else {
                    // The wemeet process is still alive, so it is reused through the saved
                    // parameters instead of being reset.
                    recoverFromUnBind()
                }
            }
        }
    }

    /**
     * Only UI and meeting-UI processes initialize ProcessActivityManager.
     */
    private fun initProcessActivityManager() {
        if (ProcessUtils.isUiProcess(AppContextHolder.instance.getAppContext()) ||
            ProcessUtils.isMeetingUiProcess(AppContextHolder.instance.getAppContext())
        ) {
            ProcessActivityManager.init()
        }
    }

    // 判断wemeet进程是否拉起，不然只会有main进程存在
    private fun isWeMeetProcessExisted(application: Application): Boolean {
        // 不支持wemeet进程重建的情况，就返回false
        if (TMKVWrapper.isSupportWeMeetProcessRebind(application)
                .not()
        ) {
            Log.e("app", "not support return false")
            // Without rebind support the process counts as missing, so the main process resets
            // state and preloads instead of recovering.
            return false
        }
        var isAlive = false
        try {
            val mActivityManager =
                application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            //获取正在运行的进程
            val procInfos = mActivityManager.runningAppProcesses
            //遍历集合
            for (app in procInfos) {
                //如果后缀为":wemeet"，说明进程存在
                if (app.processName == "${application.packageName}:wemeet") {
                    isAlive = true
                    break
                }
            }
            Log.e("app", if (isAlive) "return true" else "no process return false")
        } catch (t: Throwable) {
            // Any throwable during the query or scan is logged, and the result stays false unless
            // a match was already found.
            Log.e("TMSDK", Log.getStackTraceString(t))
        }
        return isAlive
    }

    @JvmStatic
    fun notifyPrivacyGranted(context: Context) {
        // Records consent, then preloads under the same initialized/initializing guard used at
        // startup.
        TMState.acceptPrivacyAgreement()
        if (getCommonService().isInitialized() || getCommonService().isInitializing()) return else preLoadTMSDK()
    }

    /**
     * Each CommonService method below forwards to the router's common service. If the router
     * returns something else, getCommonService throws IllegalStateException.
     */
    override fun setCallback(callback: SDKCallback) {
        getCommonService().setCallback(callback)
    }

    override fun initialize(initParam: InitParams, callback: SDKCallback) {
        getCommonService().initialize(initParam, callback)
    }

    override fun uninitialize(param: String) {
        getCommonService().uninitialize(param)
    }

    override fun setMeetingNotificationConfig(notificationConfig: NotificationConfig) {
        getCommonService().setMeetingNotificationConfig(notificationConfig)
    }

    override fun getSDKVersion(): String {
        return getCommonService().getSDKVersion()
    }

    override fun isInitialized(): Boolean {
        return getCommonService().isInitialized()
    }

    override fun isInitializing(): Boolean {
        return getCommonService().isInitializing()
    }

    @Throws(InterruptedException::class)
    override fun refreshSDKToken(newSdkToken: String): Int {
        return getCommonService().refreshSDKToken(newSdkToken)
    }

    override fun getCurrentSDKToken(): String {
        return getCommonService().getCurrentSDKToken()
    }

    override fun showLogs() {
        getCommonService().showLogs()
    }

    override fun preLoadTMSDK() {
        getCommonService().preLoadTMSDK()
    }

    override fun parseMeetingInfoUrl(schemaUrl: String) {
        getCommonService().parseMeetingInfoUrl(schemaUrl)
    }

    override fun handleSchema(schemaUrl: String) {
        getCommonService().handleSchema(schemaUrl)
    }

    override fun setProxyInfo(proxyInfo: String) {
        getCommonService().setProxyInfo(proxyInfo)
    }

    @Throws(InterruptedException::class)
    override fun collectLogFiles(startTime: Long, endTime: Long): List<String> {
        return getCommonService().collectLogFiles(startTime, endTime)
    }

    override fun addUsersWithParam(jsonParam: String) {
        getCommonService().addUsersWithParam(jsonParam)
    }

    @Throws(InterruptedException::class)
    override fun getProxyInfo(): String {
        return getCommonService().getProxyInfo()
    }

    override fun activeUploadLogs(beginTime: Long, endTime: Long, description: String) {
        getCommonService().activeUploadLogs(beginTime, endTime, description)
    }

    @JvmStatic
    fun getAccountService(): AccountService {
        // The three public getters and getCommonService share one pattern: they look up a service
        // by type and throw IllegalStateException when the result is null or of another type.
        val service = ServiceRouter.instance.getService(Const.ServiceType.TYPE_ACCOUNT)
        if (service is AccountService) {
            return service
        }
        throw IllegalStateException("Get AccountService Error!")
    }

    @JvmStatic
    fun getPreMeetingService(): PreMeetingService {
        val service = ServiceRouter.instance.getService(Const.ServiceType.TYPE_PRE_MEETING)
        if (service is PreMeetingService) {
            return service
        }
        throw IllegalStateException("Get PreMeetingService Error!")
    }

    @JvmStatic
    fun getInMeetingService(): InMeetingService {
        val service = ServiceRouter.instance.getService(Const.ServiceType.TYPE_IN_MEETING)
        if (service is InMeetingService) {
            return service
        }
        throw IllegalStateException("Get InMeetingService Error!")
    }

    @JvmStatic
    internal fun getCommonService(): CommonService {
        val service = ServiceRouter.instance.getService(Const.ServiceType.TYPE_COMMON)
        if (service is CommonService) {
            return service
        }
        throw IllegalStateException("Get CommonService Error!")
    }

    // wemeet进程还存在时，用保存的initParams重新设置并拉起TMSDK
    private fun recoverFromUnBind() {
        // When TMKVWrapper has saved parameters, they reinitialize the service host, trigger a
        // preload and look up the three other services. Those results are discarded, so the calls
        // only exercise the lookup, and each throws if its service is missing.
        TMKVWrapper.getSavedInitParams()?.also {
            WeMeetServiceHost.instance.initialize(it)
            // service 初始化
            getCommonService().preLoadTMSDK()
            getAccountService()
            getInMeetingService()
            getPreMeetingService()
        } ?: run {
            // 入参丢失，内存数据需要重置
            resetSdkState()
        }
    }

    /**
     * Clears TmState. The wemeet process calls this at startup, and the main process calls it when
     * the wemeet process is gone or the saved parameters are missing.
     */
    private fun resetSdkState() {
        Log.e("app", "reset sdk State")
        TmState.reset()
    }
}
