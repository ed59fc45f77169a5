/*
 * Bridges the Android application lifecycle and an application view model. init builds
 * applicationVm, sends it one startup map through handle(1, ...) and loads SDK modules. The view
 * model then pushes settings back through the @VMProperty methods and onStateChanged. Commands go
 * the other way through applicationVm.handle with numeric codes, sent from lifecycle calls such as
 * start, stop and resume and from handlers that answer with a result. isInitialized stays false
 * until onStartupFinish, so start and stop do nothing before then and runWhenInitialized queues
 * work until then. The object also subscribes to EventBus events for authorization, pauses and
 * logged faults, and its handlers share flags such as disablePush.
 */
package com.tencent.wemeet.sdk

import android.app.Activity
import android.os.Build
import android.os.Looper
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import com.tencent.wemeet.app.account.AuthStateObserver
import com.tencent.wemeet.app.perf.PerfUiController
import com.tencent.wemeet.app.monitor.QapmFlags
import com.tencent.wemeet.app.record.UserInfoRecorder
import com.tencent.wemeet.app.tinker.TinkerUpdater
import com.tencent.wemeet.components.webcore.WebCookieManager
import com.tencent.wemeet.module.base.BaseModuleConfig
import com.tencent.wemeet.module.base.StartupTimeStatisticUtil
import com.tencent.wemeet.sdk.app.ApplicationPausedEvent
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.app.ReceiverCanaryState
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.auth.AuthConstants
import com.tencent.wemeet.sdk.base.ActivityTracker
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.LocaleManager
import com.tencent.wemeet.sdk.base.PlatformExt
import com.tencent.wemeet.sdk.base.WeworkSdk
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.c.MvvmFlags
import com.tencent.wemeet.sdk.coroutines.MainCoroutineScope
import com.tencent.wemeet.sdk.crash.CrashReporter
import com.tencent.wemeet.sdk.event.AuthorizedEvent
import com.tencent.wemeet.sdk.event.BringToTopEvent
import com.tencent.wemeet.sdk.util.log.LogFaultEvent
import com.tencent.wemeet.sdk.event.SchemeEvent
import com.tencent.wemeet.sdk.event.SchemeInviteEvent
import com.tencent.wemeet.sdk.launch.LaunchManager
import com.tencent.wemeet.sdk.launch.NXAppInitTask
import com.tencent.wemeet.sdk.launch.UIKitInfo
import com.tencent.wemeet.sdk.libraryloader.LibraryChecker
import com.tencent.wemeet.sdk.loader.SdkModuleLoader
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingForegroundService
import com.tencent.wemeet.sdk.meeting.inmeeting.PIPController
import com.tencent.wemeet.sdk.meeting.inmeeting.view.pip.PipWindowHelper
import com.tencent.wemeet.sdk.platformchannel.PlatformChannelService
import com.tencent.wemeet.sdk.privacy.PrivacyDynamicResManager
import com.tencent.wemeet.sdk.push.HideNotificationHandler
import com.tencent.wemeet.sdk.push.PushListenerHolder
import com.tencent.wemeet.sdk.push.PushNotificationChecker
import com.tencent.wemeet.sdk.report.PrivacyReporter
import com.tencent.wemeet.sdk.traffic.MeetingTrafficReporter
import com.tencent.wemeet.sdk.turing.TuringController
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.util.DeviceUtil
import com.tencent.wemeet.sdk.util.IntentMonitor
import com.tencent.wemeet.sdk.util.LogcatController
import com.tencent.wemeet.sdk.util.PrivateWeworkController
import com.tencent.wemeet.sdk.util.ReleaseChannel
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.logDebug
import com.tencent.wemeet.sdk.windowmanager.SplitWindowManager
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.HashMap
import java.util.TimeZone

object AppInitializer {
    /**
     * Built on first access; createInitParamsMap reads its fields each time init runs.
     */
    val initParams: SdkConfig by lazy { SdkConfig() }

    /**
     * Extra startup parameters collected by addInitParams. createInitParamsMap copies them first,
     * so its fixed keys such as "sdk_id" replace any entry of the same name added here.
     */
    private val initParamsMap = HashMap<String, Any>()

    /**
     * Assigned only in init. Methods that use it without checking isInitialized, such as resume,
     * need init to have run first, or the lateinit access throws.
     */
    lateinit var applicationVm: StatefulViewModel
    var uikitInfo: UIKitInfo? = null
        private set
    /**
     * Set true only by onStartupFinish, never by init; start, stop and runWhenInitialized all
     * branch on it.
     */
    var isInitialized = false
        private set
    var startupFlag = false

    private var rootCheckDisabled = false

    /**
     * LAZY start means the block does not run at construction; startRootCheck starts it. Once it
     * has completed, isActive is false again, but start() on a finished Deferred returns false and
     * does nothing, so the block runs at most once.
     */
    private val rootCheckDeferred: Deferred<Unit> = MainCoroutineScope.async(Dispatchers.Default, CoroutineStart.LAZY) {
    }

    /**
     * Started from onApplicationPaused, with the same at-most-once behaviour as rootCheckDeferred.
     */
    private val sendRootCheckMsgDeferred: Deferred<Unit> = MainCoroutineScope.async(Dispatchers.Default, CoroutineStart.LAZY) {
    }

    /**
     * Starts true, so push stays off until onRealtimeConfigChanged reports enable_push_sdk as
     * true. onAuthFinish and registerPush read it, so their effect depends on whether the realtime
     * config arrived first.
     */
    private var disablePush = true
    /**
     * Callbacks queued by runWhenInitialized before startup finishes. onStartupFinish runs them in
     * insertion order and then clears the list; access is not synchronized.
     */
    private val pendingStartupCallbacks = ArrayList<() -> Unit>()
    private var remotePushPermission = true

    /**
     * Picks the activity that should host a dialog the view model asks for, and returns null when
     * none can. Example: outside PiP with a current activity A, A is used. On a tablet with
     * expanded split support where A is in multi-window mode, the first tracked InMeetingActivity
     * replaces it; if none exists, the null branch below falls back to the top activity.
     */
    private fun createAlertDialog(
        listener: StatefulViewModel.UIActionListener,
        map: Variant.Map
    ): StatefulViewModel.IAlertDialog? {
        var activity = if (PIPController.isInPipMode) {
            ActivityTracker.getTopActivity(true)
        } else if (AppContextHolder.currentActivity != null) {
            AppContextHolder.currentActivity
        } else {
            ActivityTracker.getTopActivity(true)
        }

        LogTag.DEFAULT.d("buildAlert -> ${AppContextHolder.currentActivity} , $activity")

        // 分屏模式下，使用会议中实例来进行弹窗呈现
        if (DeviceUtil.isTablet()) {
            if (SplitWindowManager.isExpandedAndSplitSupported()) {
                activity?.let {
                    if (it.isInMultiWindowMode) {
                        activity = findInMeetingActivity()
                    }
                }
            }
        }

        // A non-null activity that is not a BaseActivity yields null here, without trying the
        // fallback below.
        if (activity != null) {
            (activity as? BaseActivity)?.let {
                return it.buildAlertDialog(listener, map)
            }
        } else {
            // Reached when nothing above chose an activity, including when findInMeetingActivity
            // found none.
            val current = ActivityTracker.getTopActivity(true)

            (current as? BaseActivity)?.let {
                return it.buildAlertDialog(listener, map)
            } ?: run {
                LogTag.DEFAULT.e("no activity alive")
            }
        }

        return null
    }

    fun pause() {
        LogTag.DEFAULT.d("Application paused")
        PlatformExt.onAppPause()
    }

    /**
     * Unlike start and stop, not guarded by isInitialized. On every resume it re-registers the
     * push hide handler when push is enabled, and it always sends command 32 to the view model.
     */
    fun resume() {
        LogTag.DEFAULT.d("Application resumed ${AppCommonLoader.appCommonLoaded}")
        PlatformExt.requestNetworkState()
        PlatformExt.onAppResume()

        registerPush()

        applicationVm.handle(32)
    }

    /**
     * Returns early until startup has finished. Afterwards it sends command 37, then 41 for
     * internal channels only, then 49 with the current system notification permission, so the view
     * model follows the Android setting on every start.
     */
    fun start() {
        LogTag.DEFAULT.d("Application start")
        if (!isInitialized) {
            return
        }

        applicationVm.handle(37)

        if (ReleaseChannel.isInternalChannel()) {
            applicationVm.handle(41)
        }

        /* 推送，由 Android 系统状态设置 */
        applicationVm.handle(
            49,
            Variant.ofMap(
                "enable" to NotificationManagerCompat
                    .from(AppContextHolder.application)
                    .areNotificationsEnabled()
            )
        )
    }

    fun stop() {
        LogTag.DEFAULT.d("Application stop")
        if (!isInitialized) {
            return
        }

        applicationVm.handle(38)
    }

    /**
     * Sticky and delivered on the main thread, so an AuthorizedEvent posted before init registers
     * this object is still delivered at registration. The stored id joins corp and user ids; for
     * example, corpId "c1" and userId "42" give "c1_42".
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAuthorizedEvent(event: AuthorizedEvent) {
        val userId = "${event.corpId}_${event.userId}"
        LogTag.DEFAULT.d("userId = $userId")
        val application = AppContextHolder.application
        application.getUserSettings().edit().putString("user_id", userId).apply()
        CrashReporter.setUserInfo(application, event.corpId, event.userId)
        AuthStateObserver.onAuthorized()
        UserInfoRecorder.onAuthorized()
    }

    /**
     * Uses the default thread mode, so it runs on the posting thread. The isActive check plus
     * start() starts sendRootCheckMsgDeferred at most once, on the first pause seen.
     */
    @Subscribe
    fun onApplicationPaused(event: ApplicationPausedEvent) {
        if (!rootCheckDisabled && !sendRootCheckMsgDeferred.isActive) {
            LogTag.DEFAULT.d("receive onApplicationPaused, activity: ${event.activity} onPaused")
            sendRootCheckMsgDeferred.start()
        }
    }

    /**
     * Reports only when BuildFeatures.isPatchAllowed(). The attached bytes come from the event's
     * custom stack when isCustomStack is set, otherwise from the throwable's own stack trace.
     */
    @Subscribe
    fun onLogFaultCome(event: LogFaultEvent) {
        if (BuildFeatures.isPatchAllowed()) {
            LogTag.DEFAULT.d("find exception and report")
            CrashReporter.reportException(
                Thread.currentThread(),
                event.throwable,
                event.message,
                if (event.isCustomStack) {
                    event.customStack.toByteArray()
                } else {
                    event.throwable.stackTraceToString().toByteArray()
                },
                true
            )
        }
    }

    /**
     * Order matters: EventBus registration comes before the view model is created, applicationVm
     * must be assigned before handle(1, params), and modules load only after that first command.
     * The guard blocks a second call only once onStartupFinish has set isInitialized.
     */
    fun init() {
        if (isInitialized) {
            LogTag.DEFAULT.w("already initialized")
            return
        }

        AppCommonLoader.registerEventBus()

        RuntimeMonitor.init()

        val eventBus = EventBus.getDefault()
        // EventBus throws when the same subscriber registers twice, so registration is skipped if
        // it already happened.
        if (!eventBus.isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        val nativeAssetManager = AppContextHolder.application.assets
        PlatformExt.setNativeAssetManager(nativeAssetManager)

        if (BaseSDKContext.isFeatureEnabled()) {
            LogTag.DEFAULT.v("call view model startup")
        }

        // The dialog lambda receives (map, listener) and swaps them for createAlertDialog. The
        // second factory always returns null, and state changes go to onStateChanged.
        applicationVm = StatefulViewModel.createApplicationViewModel(
            this,
            { map, listener -> createAlertDialog(listener, map) },
            { _, _ -> null },
            ::onStateChanged
        )

        // Builds the startup map in a fixed order (shared params plus SDK fields, then
        // tinker/arch, brand and nxui entries) and sends it all in the single handle(1, ...) call.
        val params = createInitParamsMap()
        putTinkerAndArch(params)
        putBrand(params)
        putNxuiConfig(params)
        applicationVm.handle(1, params)

        loadModules()
    }

    /**
     * Copies initParamsMap into a new HashMap, then overwrites eight fixed keys from initParams.
     * For example, an added "env_id" entry is replaced by initParams.envId, while an added "foo"
     * entry passes through unchanged.
     */
    private fun createInitParamsMap(): Variant.Map {
        val params = HashMap<String, Any>(initParamsMap)

        params["app_channel"] = initParams.appChannel
        params["sdk_id"] = initParams.sdkId
        params["sdk_secret"] = initParams.sdkSecret
        params["sdk_token"] = initParams.sdkToken
        params["env_id"] = initParams.envId
        params["env_name"] = initParams.envName
        params["env_domain"] = initParams.envDomain
        params["env_debug_mode"] = initParams.envDebugMode

        return Variant.ofMap(params)
    }

    /**
     * Locks on initParamsMap. Only parameters added before init calls createInitParamsMap reach
     * the view model.
     */
    public fun addInitParams(params: Map<String, Any>) {
        synchronized(initParamsMap) {
            initParamsMap.putAll(params)
        }
    }

    private fun putBrand(params: Variant.Map): Unit {
        params.set("brand", Build.BRAND)
    }

    /**
     * automation_testing_enabled reflects whether NXAppInitTask had already initialized at the
     * moment init runs.
     */
    private fun putNxuiConfig(params: Variant.Map): Unit {
        val map = Variant.ofMap(
            "automation_testing_enabled" to NXAppInitTask.isNxAppInitialized()
        )
        params.set("nxui", map);
    }

    /**
     * Only states 6 and 1 are acted on; any other state is ignored. For state 6, an empty path
     * skips the install.
     */
    private fun onStateChanged(newValue: Variant.Map) {
        val state = newValue.getInt("state")

        if (state == 6) {
            val path = newValue.get("data").asMap().getString("path")
            LogTag.DEFAULT.d("package_ready = $path")

            if (path.isNotEmpty()) {
                BaseModuleConfig.handleApkInstall(path)
            }
        }

        if (state == 1) {
            PrivacyDynamicResManager.register()
        }

    }

    /**
     * The URL is compared exactly, so only that one invite scheme becomes a SchemeInviteEvent and
     * every other scheme becomes a SchemeEvent. Both are posted sticky, so subscribers that
     * register later still receive the latest one; each carries copy() rather than newValue.
     */
    @VMProperty(name = 1879048196)
    public fun onParesScheme(newValue: Variant.Map) {
        LogTag.DEFAULT.d("receive app vm parse scheme: $newValue")
        val copy = newValue.copy()
        if (copy.getString("scheme_url") == "wemeet2://page/invite/wechat") {
            EventBus.getDefault().postSticky(SchemeInviteEvent(copy))
        } else {
            EventBus.getDefault().postSticky(SchemeEvent(copy))
        }
    }

    /**
     * Binds the push account to unique_id only when disablePush is false, and otherwise unbinds.
     * The same id goes to QapmFlags and TuringController in both cases.
     */
    @VMProperty(name = 1879048197)
    public fun onAuthFinish(newValue: Variant.Map) {
        LogTag.DEFAULT.d("auth finish: $newValue, mDisablePush: $disablePush")
        val uniqueId = newValue.get("unique_id").asString()
        if (!disablePush) {
            PushListenerHolder.handler.bindAccount(AppContextHolder.application, uniqueId)
        } else {
            PushListenerHolder.handler.unbindAccount(AppContextHolder.application)
        }
        QapmFlags.setUniqueId(uniqueId)
        TuringController.bindUniqueId(uniqueId)
    }

    /**
     * Can be called repeatedly: only a call that finds the Deferred not yet started actually
     * starts it.
     */
    fun startRootCheck() {
        if (!rootCheckDeferred.isActive) {
            rootCheckDeferred.start()
        }
    }

    /**
     * Starts the root check only when root_emulator_check_switch is true and rootCheckDisabled is
     * false.
     */
    @VMProperty(name = 1879048202)
    fun onRootCheck(newValue: Variant.Map) {
        LogTag.DEFAULT.d("root check root_emulator_check_switch: $newValue")
        if (!rootCheckDisabled && newValue.get("root_emulator_check_switch").asBoolean()) {
            startRootCheck()
        }
    }

    /**
     * A missing list key leaves that list empty, but both checks still run. The checks run on
     * Dispatchers.Default, and the two results, risk check first, come back on the main thread as
     * command 86.
     */
    @VMProperty(name = 1879048222)
    fun onAppCheck(newValue: Variant.Map) {
        LogTag.DEFAULT.d("kAppCheck app_list_package: $newValue")
        val riskApp = ArrayList<String>()
        val antiFraudApp = ArrayList<String>()
        if (newValue.has("risk_app_list_package")) {
            val pkgs = newValue.get("risk_app_list_package").asList()
            pkgs.forEach {
                riskApp.add(it.asString())
            }
        }
        LogTag.DEFAULT.d("kAppCheck risk_app_list_package: ${riskApp.size}")

        if (newValue.has("anti_fraud_app_list_package")) {
            val pkgs = newValue.get("anti_fraud_app_list_package").asList()
            pkgs.forEach {
                antiFraudApp.add(it.asString())
            }
        }
        LogTag.DEFAULT.d("kAppCheck anti_fraud_app_list_package: ${antiFraudApp.size}")

        MainScope().launch {
            val result = withContext(Dispatchers.Default) {
                val riskCheck = SafetyApp.check(AppContextHolder.application, riskApp, true)
                val antiFraudCheck = SafetyApp.check(AppContextHolder.application, antiFraudApp, false)
                listOf(riskCheck, antiFraudCheck)
            }
            applicationVm.handle(86, result.toApplicationVmVariant())
        }
    }

    /**
     * Cancels the notification whose id is given in notification_id.
     */
    @VMProperty(name = 1879048279)
    fun onTPNSDoNotify(newValue: Variant.Map) {
        LogTag.DEFAULT.d("tpns info $newValue")
        val id = newValue.getInt("notification_id")
        PushListenerHolder.handler.cancelNotification(AppContextHolder.application, id)
    }

    /**
     * Stores the flag in remotePushPermission; no other action is taken here.
     */
    @VMProperty(name = 1879048204)
    fun onRemotePushPermissionChanged(newValue: Boolean) {
        if (BaseSDKContext.isFeatureEnabled()) {
            LogTag.DEFAULT.v("QcloudPushController ApplicationVm_kRemotePushPermission $newValue")
        }
        remotePushPermission = newValue
    }

    /**
     * Posted non-sticky, so only subscribers registered at that moment receive the
     * BringToTopEvent.
     */
    @VMProperty(name = 1879048276)
    fun onBringInMeetingToTop() {
        EventBus.getDefault().post(BringToTopEvent())
    }

    @VMProperty(name = 1879048206)
    fun onEnableReportMeetingTraffic(newValue: Boolean) {
        LogTag.DEFAULT.d("traffic report , kEnableReportMeetingTraffic=$newValue")
        MeetingTrafficReporter.setReportEnabled(newValue)
    }

    /**
     * Each field is read only when it is present and its type() is 2 (read as a string); otherwise
     * it becomes empty. extra_data must have type() 7, and only its type-2 entries are added as
     * key=value; pairs. For example, {a:"1", b:"2"} gives "a=1;b=2;" in the map's iteration order.
     * errorName becomes the RuntimeException message, so an empty name is still reported.
     */
    @VMProperty(name = 1879048278)
    fun onUploadCustomError(newValue: Variant.Map) {
        val errorName =
            if (newValue.has("error_name") && newValue.get("error_name").type() == 2) {
                newValue.getString("error_name")
            } else {
                ""
            }
        val errorMessage =
            if (newValue.has("extra_msg") && newValue.get("extra_msg").type() == 2) {
                newValue.getString("extra_msg")
            } else {
                ""
            }
        val errorData =
            if (newValue.has("extra_data") && newValue.get("extra_data").type() == 7) {
                val sb = StringBuilder()
                newValue.getMap("extra_data")?.forEach {
                    if (it.value.type() == 2) {
                        sb.append(it.key).append("=").append(it.value.asString()).append(";")
                    }
                }
                sb.toString()
            } else {
                ""
            }
        // 添加自定义字段 perf_session_id
        if (newValue.has("perf_session_id") && newValue.get("perf_session_id").type() == 2) {
            // perf_session_id is stored as crash custom data before reportException is called.
            val perfSessionId = newValue.getString("perf_session_id")
            CrashReporter.putCustomData(
                AppContextHolder.application,
                "perf_session_id",
                perfSessionId
            )
        }
        logDebug("ApplicationVm_kUploadCustomError: $errorName")
        CrashReporter.reportException(
            Thread.currentThread(),
            RuntimeException(errorName),
            errorMessage,
            errorData.toByteArray(),
            true
        )
    }

    /**
     * Copies each type-2 entry of user_data into crash custom data under its own key. Entries of
     * other types, and a missing or non-map user_data, are skipped.
     */
    @VMProperty(name = 1879048307)
    fun onSetBuglyUserData(newValue: Variant.Map) {
        if (newValue.has("user_data") && newValue.get("user_data").type() == 7) {
            newValue.getMap("user_data")?.forEach {
                if (it.value.type() == 2) {
                    CrashReporter.putCustomData(
                        AppContextHolder.application,
                        it.key,
                        it.value.asString()
                    )
                }
            }
        }
    }

    /**
     * A positive count sends command 32 to the view model; zero or a negative count sets the badge
     * to 0 directly.
     */
    @VMProperty(name = 1879048209)
    fun onLaunchIconRedDotCountChanged(newValue: Variant.Map) {
        val count = newValue.getInt("count")
        if (count > 0) {
            LogTag.DEFAULT.d("ApplicationVm_kLaunchIconRedDotCount")
            applicationVm.handle(32)
        } else {
            PushListenerHolder.handler.onBadgeCountChanged(0)
        }
    }

    /**
     * When patches are allowed, logcat is always enabled and the flag is ignored. Otherwise the
     * flag applies only if the signature is verified; if not, nothing changes.
     */
    @VMProperty(name = 1879048257)
    fun onEnableReleaseLogcat(enableLogcat: Boolean) {
        LogTag.DEFAULT.d("appinitializer: enableLogcat = $enableLogcat")
        if (BuildFeatures.isPatchAllowed()) {
            LogcatController.enable()
        } else {
            if (BuildFeatures.isSignatureVerified()) {
                if (enableLogcat) LogcatController.enable()
                else LogcatController.disable()
            }
        }
    }

    /**
     * Logs the switch state before and after setMainlandSwitch, so both values appear in the log.
     */
    @VMProperty(name = 1879048214)
    fun onMainlandSwitchLocaleLanguage(newValue: Boolean) {
        LocaleManager.refreshLocale()
        LogTag.DEFAULT.d("enableMainlandSwitchLocaleLanguage:$newValue >>$newValue >> ${LocaleManager.isMainlandSwitchOn(AppContextHolder.application)}")
        LocaleManager.setMainlandSwitch(AppContextHolder.application, newValue)
        LogTag.DEFAULT.d("enableMainlandSwitchLocaleLanguage:$newValue >>$newValue >> ${LocaleManager.isMainlandSwitchOn(AppContextHolder.application)}")
    }

    /**
     * false does nothing; true hides the record window before stopping the service.
     */
    @VMProperty(name = 1879048217)
    fun onCancelForegroundNotification(newValue: Boolean) {
        LogTag.DEFAULT.d("kDisposeInMeetingView $newValue")
        if (newValue) {
            InMeetingForegroundService.hideRecordWindow()
            InMeetingForegroundService.stop()
        }
    }

    @VMProperty(name = 1879048220)
    fun onUpdateLocalTimezoneInfo() {
        updateTimezone()
    }

    /**
     * Sets isInitialized before draining pendingStartupCallbacks, so a callback that calls
     * runWhenInitialized runs its new callback at once instead of adding to the list being
     * iterated. The list is cleared only after the hooks and PlatformChannelService.init have run.
     */
    @VMProperty(name = 1879048225)
    fun onStartupFinish() {
        updateTimezone()
        isInitialized = true
        startRootCheck()

        LogTag.DEFAULT.d("[INITIALIZE] onStartupFinished")

        for (callback in pendingStartupCallbacks) {
            callback()
        }

        runStartupHooks()

        PlatformChannelService.init()

        pendingStartupCallbacks.clear()
    }

    @VMProperty(name = 1879048258)
    fun onHideTPNSNotification(newValue: Variant.Map) {
        HideNotificationHandler.onHideNotification(AppContextHolder.application.applicationContext, newValue)
    }

    /**
     * disablePush is recomputed on every config push, and command 28 is sent whenever push is
     * enabled. The remaining keys are applied only when present, so an absent key leaves the
     * earlier setting in place.
     */
    @VMProperty(name = 1879048229)
    fun onRealtimeConfigChanged(newValue: Variant.Map) {
        disablePush = !newValue.getBoolean("enable_push_sdk")
        LogTag.DEFAULT.d("realtime config change, mDisablePush = $disablePush")
        if (!disablePush) {
            applicationVm.handle(28)
        }

        PrivacyReporter.reportRealtimeConfig(newValue)

        if (newValue.has("enable_so_check")) {
            LibraryChecker.setSoCheckEnabled(newValue.getBoolean("enable_so_check"))
        }
        if (newValue.has("android_enable_bind_major_core")) {
            LaunchManager.setMajorCoreBindEnabled(newValue.getBoolean("android_enable_bind_major_core"))
        }
        if (newValue.has("android_mvvm_flags")) {
            MvvmFlags.setFlags(newValue.getInteger("android_mvvm_flags"));
        }
        if (newValue.has("enable_intent_app_version_check")) {
            IntentMonitor.supportIntentAppVersionCheck = newValue.getBoolean("enable_intent_app_version_check")
        }
    }

    @VMProperty(name = 1879048233)
    fun onApplySystemPushDialog(newValue: Int) {
        PushNotificationChecker.onPushSwitchChanged(newValue)
    }

    /**
     * Shows the toast over a picture-in-picture or floating-PiP activity only on API 26+ and only
     * when no current activity is known; otherwise the application context is used. Both
     * toast_content and toast_duration must be present, or nothing is shown.
     */
    @VMProperty(name = 1879048201)
    fun onShowToast(newValue: Variant.Map) {
        val currentPipActivity = if (AppContextHolder.currentActivity == null && Build.VERSION.SDK_INT >= 26) {
            ActivityTracker.allActivities.firstOrNull {
                it.activity.isInPictureInPictureMode || PipWindowHelper.isInFloatingPip(it.activity)
            }?.activity
        } else {
            null
        }
        val context = currentPipActivity ?: AppContextHolder.application
        LogTag.DEFAULT.let {
            if (BaseSDKContext.isFeatureEnabled()) {
                it.v("${context.javaClass.simpleName}: newValue = $newValue, visible = ${applicationVm.visible()}")
            }
        }
        if (newValue.has("toast_content") && newValue.has("toast_duration")) {
            val content = newValue.getString("toast_content")
            val duration = WmToast.durationOf(newValue.getInteger("toast_duration").toInt())
            WmToast.makeText(context, content, duration).show()
        }
    }

    @VMProperty(name = 1879048262)
    fun onSupportPrivateWeworkChanged(newValue: Boolean) {
        PrivateWeworkController.manager.setSupported(newValue)
    }

    /**
     * Overwrites the global AuthConstants.corpId and corpKey with wework_appid and wework_scheme.
     */
    @VMProperty(name = 1879048210)
    fun onWeWorkAppIdScheme(newValue: Variant.Map) {
        AuthConstants.corpId = newValue.get("wework_appid").asString()
        AuthConstants.corpKey = newValue.get("wework_scheme").asString()
    }

    @VMProperty(name = 1879048292)
    fun onSetWeworkSdkConfig(newValue: Variant.Map) {
        WeworkSdk.multiVersion = newValue.getBoolean("enable_wework_app_type_select")
    }

    @VMProperty(name = 1879048291)
    fun onSetWeWorkMode(mode: Int) {
        LogTag.DEFAULT.d("onSetWeWorkMode : $mode")
        WeworkSdk.setCurrentType(WeworkSdk.WeworkType.fromValue(mode))
    }

    /**
     * Answers the request with command 87, sending the request's copy plus two install flags.
     */
    @VMProperty(name = 1879048296)
    fun onCheckWxWorkInstalled(newValue: Variant.Map) {
        val copy = newValue.copy()
        copy.set("installed_wxwork_saas", WeworkSdk.isWeworkInstalled)
        copy.set("reg_wxworksaas_cmd", WeworkSdk.isSaaSAppInstalled)
        applicationVm.handle(87, copy)
    }

    /**
     * The same code goes both to crash custom data and to UserInfoRecorder.
     */
    @VMProperty(name = 1879048247)
    fun onLastJoinedMeetingCode(newValue: String) {
        CrashReporter.putCustomData(AppContextHolder.application, "last_meeting_code", newValue)
        UserInfoRecorder.setLastMeetingCode(newValue)
    }

    @VMProperty(name = 1879048216)
    fun onClearCookie() {
        WebCookieManager.clearCookie(::onCookieCleared)
    }

    private fun onCookieCleared(b: Boolean?): Unit {
        LogTag.DEFAULT.d("clear main process cookie: $b")
    }

    /**
     * is_first decides whether reportTuringTickets also resets the id after reporting.
     */
    @VMProperty(name = 1879048264)
    fun onRefreshTuringShieldTicket(newValue: Variant.Map) {
        val isFirst = newValue.getBoolean("is_first")
        reportTuringTickets(isFirst)
    }

    /**
     * Both blocking calls run on Dispatchers.IO inside a new MainScope: reporting first, then
     * resetting only when isFirst is true. The caller returns immediately.
     */
    private fun reportTuringTickets(isFirst: Boolean) {
        MainScope().launch {
            withContext(Dispatchers.IO) {
                TuringController.blockingReportTickets()
                if (isFirst) {
                    TuringController.blockingResetWmId()
                }
            }
        }

    }

    /**
     * Each option applies only when its key is present. show_perf_ui > 0 stores true and shows the
     * perf UI; 0 or less stores false but does not hide a UI already shown.
     */
    @VMProperty(name = 1879048240)
    fun onQapmOptions(newValue: Variant.Map) {
        if (newValue.has("launch_scene_options")) {
            val launchSceneOption = newValue.getInt("launch_scene_options")
            LogTag.DEFAULT.d("launch scene option $launchSceneOption")
            StartupTimeStatisticUtil.setFileFlag(launchSceneOption)
        }
        if (newValue.has("show_perf_ui")) {
            val showPerfUi = newValue.getInt("show_perf_ui")
            AppContextHolder.application.getMultiProcessSettings().edit().putBoolean("enable_show_perf_ui", showPerfUi > 0).apply()
            LogTag.DEFAULT.d("show perf ui $showPerfUi")
            if (showPerfUi > 0) {
                PerfUiController.show(AppContextHolder.application)
            }
        }
    }

    /**
     * Writes all flags to the multi-process settings in one edit block, which core-ktx applies
     * asynchronously by default.
     */
    @VMProperty(name = 1879048205)
    fun onEnableQAPMSdk(newValue: Variant.Map) {

        val settings = AppContextHolder.application.getMultiProcessSettings()
        settings.edit {
            putBoolean(QapmFlags.stateKey(), newValue.getBoolean("state"))
            putBoolean(QapmFlags.modelLooperKey(), newValue.getBoolean("model_looper"))
            putBoolean(
                QapmFlags.modelDropFrameKey(),
                newValue.getBoolean("model_drop_frame")
            )
            putBoolean(
                QapmFlags.modelMemoryCeilingKey(),
                newValue.getBoolean("model_memory_ceiling")
            )
            putBoolean(QapmFlags.nativeStackKey(), newValue.getBoolean("native_stack"))

            val pubNativeEnable = newValue.getBoolean("native_stack_pub")
            putBoolean(QapmFlags.nativeStackPubKey(), pubNativeEnable)

            putBoolean(QapmFlags.useUnwindStackKey(), newValue.getBoolean("use_unwind_stack"))

            val buglyAnrTrace = newValue.getBoolean("bugly_anr_trace")
            putBoolean("bugly_anr_trace", buglyAnrTrace)

            val rMonitorEnable = newValue.getBoolean("rmonitor_enable")
            putBoolean("rmonitor_enable", rMonitorEnable)

            LogTag.DEFAULT.d("wemeet_qapm, qapm config notify pubNativeEnable = $pubNativeEnable, " +
                    "buglyAnrTrace = $buglyAnrTrace, rMonitorEnable = $rMonitorEnable")
        }
    }

    @VMProperty(name = 1879048263)
    fun onStartTuring() {
        TuringController.start()
    }

    /**
     * Any Throwable, including one from a missing path or md5, is caught and only printed, so a
     * failed patch goes no further than this method.
     */
    @VMProperty(name = 1879048248)
    fun onTinkerUpdate(newValue: Variant.Map) {
        try {
            val path = newValue.get("path").asString()
            val md5 = newValue.get("md5").asString()
            LogTag.DEFAULT.d("tinker path = $path md5 = $md5")
            TinkerUpdater.applyPatch(AppContextHolder.application, path, md5)
        } catch (tr: Throwable) {
            tr.printStackTrace()
        }
    }

    /**
     * Mirrors onTinkerUpdate but calls rollbackPatch, with false as its last argument.
     */
    @VMProperty(name = 1879048249)
    fun onTinkerRollback(newValue: Variant.Map) {
        try {
            val path = newValue.get("path").asString()
            val md5 = newValue.get("md5").asString()
            LogTag.DEFAULT.d("tinker path = $path, md5 = $md5")
            TinkerUpdater.rollbackPatch(AppContextHolder.application, path, md5, false)
        } catch (tr: Throwable) {
            tr.printStackTrace()
        }
    }

    @VMProperty(name = 1879048208)
    fun onOpenWechat() {
    }

    @VMProperty(name = 1879048207)
    fun onWechatLogin(newValue: Variant.Map) {
    }

    /**
     * After startup has finished, runs the callback at once on the calling thread; before that,
     * queues it for onStartupFinish.
     */
    fun runWhenInitialized(callback: () -> Unit) {
        // 仅做主线程判断，结果未使用
        Looper.getMainLooper() == Looper.myLooper()
        if (!isInitialized) {
            pendingStartupCallbacks.add(callback)
        } else {
            callback()
        }
    }

    /**
     * Also sets the global ReceiverCanaryState.enabled as a side effect, so calling this changes
     * that flag as well as the map.
     */
    private fun putTinkerAndArch(params: Variant.Map) {
        ReceiverCanaryState.enabled =
            TinkerUpdater.isTinkerLoaded(AppContextHolder.application)
        params.set("is_tinker_loaded", ReceiverCanaryState.enabled)
        params.set("apk_arch", getApkArch())
    }

    /**
     * Expects at least one ABI; an empty BuildConfig.ABIS throws at [0]. Two or more ABIs give
     * "armuniversal". A single ABI starting with "arm64" (e.g. "arm64-v8a") gives "arm64", and any
     * other single ABI (e.g. "armeabi-v7a") gives "armv7a".
     */
    private fun getApkArch(): String {
        var arch = "armv7a"
        if (BuildConfig.ABIS.size > 1) {
            arch = "armuniversal"
        } else {
            if (BuildConfig.ABIS[0].startsWith("arm64")) {
                arch = "arm64"
            }
        }
        return arch
    }

    /**
     * Sends command 43 with three values: the short zone name wrapped by the tmsdk_big_brackets
     * string, the zone id, and the raw offset in minutes. rawOffset excludes daylight saving; for
     * example, 28,800,000 ms gives "480" and -18,000,000 ms gives "-300".
     */
    private fun updateTimezone() {
        val tz = TimeZone.getDefault()
        val zoneGMTLong = tz.getDisplayName(false, TimeZone.LONG)
        val zoneGMTShort = tz.getDisplayName(false, TimeZone.SHORT)
        val zoneGMT =
            AppContextHolder.application.getString(R.string.tmsdk_big_brackets, zoneGMTShort)
        val id = tz.id
        val offset = (tz.rawOffset / 60000).toString()
        LogTag.DEFAULT.d("setTimezone $zoneGMTLong | $zoneGMT | $id | $offset")

        applicationVm.handle(
            43,
            Variant.ofMap(
                "time_zone" to zoneGMT,
                "time_zone_id" to id,
                "time_zone_offset" to offset
            )
        )
    }

    /**
     * Adds HideNotificationHandler only when push is enabled; resume calls this every time.
     */
    fun registerPush() {
        if (!disablePush) {
            PushListenerHolder.handler.addHideHandler(AppContextHolder.application, HideNotificationHandler)
        }
    }

    fun loadModules() {
        SdkModuleLoader.loadModules()
    }

    fun updateUikitInfo(uikitInfo: UIKitInfo) {
        this.uikitInfo = uikitInfo
    }

    /**
     * Returns null on non-tablets. Otherwise returns the first tracked activity whose simple class
     * name is exactly "InMeetingActivity", so a subclass with a different name is not matched.
     */
    private fun findInMeetingActivity(): Activity? {
        if (!DeviceUtil.isTablet()) {
            return null
        }
        return ActivityTracker.allActivities.firstOrNull {
            "InMeetingActivity" == it.activity.javaClass.simpleName
        }?.activity
    }

    private fun runStartupHooks() {
    }
}
