/*
 * Implements the common SDK API: initialization, uninitialization, token refresh, log handling,
 * schema parsing and proxy settings, forwarded through send and callSync under the common service
 * type. initialize must come first, because it stores the callback, sets TmState.isInitializing
 * and initializes WeMeetServiceHost before sending INIT. Most other methods first call
 * checkInitAndLog, which logs the caller and allows the call only while the SDK is initialized or
 * initializing. The registered CommonMessageHandler also caches the SDK token that refreshSDKToken
 * and getCurrentSDKToken use.
 */
package com.tencent.wemeet.tmsdk.proxy

import com.tencent.wemeet.module.tmsdk.impl.NotificationIconProvider
import com.tencent.wemeet.sdk.base.PlatformExt
import com.tencent.wemeet.tmsdk.api.CommonService
import com.tencent.wemeet.tmsdk.callback.SDKCallback
import com.tencent.wemeet.tmsdk.data.InitParams
import com.tencent.wemeet.tmsdk.data.NotificationConfig
import com.tencent.wemeet.tmsdk.ipc.Const
import com.tencent.wemeet.tmsdk.ipc.ServiceProxy
import com.tencent.wemeet.tmsdk.ipc.SyncCallException
import com.tencent.wemeet.tmsdk.ipc.WeMeetServiceHost
import com.tencent.wemeet.tmsdk.ipc.toErrorInfo
import com.tencent.wemeet.tmsdk.messagecenter.CommonMessageHandler
import com.tencent.wemeet.tmsdk.messagecenter.MessageCenter
import com.tencent.wemeet.tmsdk.util.SdkStatistics
import com.tencent.wemeet.tmsdk.util.TMState
import com.tencent.wemeet.tmsdk.util.TmState
import com.tencent.wemeet.tmsdk.util.logger.SdkFileLogger
import com.tencent.wemeet.tmsdk.util.logger.SdkLogUtils

class CommonServiceProxy : ServiceProxy(Const.ServiceType.TYPE_COMMON), CommonService {

    private val messageCenter = CommonMessageHandler()

    init {
        MessageCenter.instance.register(Const.ServiceType.TYPE_COMMON, messageCenter)
    }

    override fun setCallback(callback: SDKCallback) {
        messageCenter.setCallback(callback)
    }

    override fun initialize(initParam: InitParams, callback: SDKCallback) {
        SdkLogUtils.instance.info { "initialize called with params: ${initParam.toJSON()}, callback: $callback" }
        // This check reads TMState, while the rest of the class uses TmState. A rejection here
        // calls the given callback directly with -1054 and does not go through the handler.
        if (TMState.isAuthorized && !TMState.isPrivacyAgreed()) {
            SdkLogUtils.instance.info { "privacy agreement not granted" }
            callback.onSDKInitializeResult(
                -1054,
                "initialize is not permitted before privacy being granted when isPrivacyNeedGrant is set true"
            )
            return
        }
        // An empty sdkId or sdkToken is rejected with -1008 before any callback or state is
        // stored.
        if (initParam.sdkId.isEmpty() || initParam.sdkToken.isEmpty()) {
            callback.onSDKInitializeResult(-1008, "sdkId and sdkToken should not empty")
            return
        }
        // 打点上报 startTime
        SdkStatistics.instance.setTime("sdk_init_start",
            System.currentTimeMillis())
        // The callback is stored before INIT is sent, so the init result can reach it.
        messageCenter.setCallback(callback)
        SdkFileLogger.cleanOldLogs()
        // This is set before sending, so checkInitAndLog lets calls through while init is still
        // pending.
        TmState.isInitializing = true
        WeMeetServiceHost.instance.initialize(initParam)
        send(Const.Action.INIT, initParam)
    }

    override fun uninitialize(param: String) {
        if (!checkInitAndLog()) {
            return
        }
        // Uninitialize is refused with -1013 while init is still in progress; only a fully
        // initialized SDK gets past this check.
        if (isInitializing()) {
            messageCenter.notifyResult(Const.Callback.UN_INIT, -1013, "sdk not initialize", null)
            return
        }
        SdkStatistics.instance.setTime("sdk_uninit_start")
        send(Const.Action.UN_INIT, param)
    }

    override fun setMeetingNotificationConfig(notificationConfig: NotificationConfig) {
        if (!checkInitAndLog()) return
        // The small icon is applied locally as well as being sent.
        NotificationIconProvider.instance.setSmallIconResId(notificationConfig.smallIconResId)
        send(Const.Action.SET_CUSTOM_NOTIFICATION_CONFIG, notificationConfig)
    }

    override fun getSDKVersion(): String {
        // The result of the check is ignored, so the version is returned in every state.
        checkInitAndLog()
        return PlatformExt.getAppVersion()
    }

    override fun isInitialized(): Boolean {
        return TmState.initialized
    }

    override fun isInitializing(): Boolean {
        return TmState.isInitializing
    }

    @Throws(InterruptedException::class)
    override fun refreshSDKToken(newSdkToken: String): Int {
        if (!checkInitAndLog()) {
            // Returned directly; no callback is notified.
            return -1013
        }
        val retCode = try {
            // The remote result is read as a Number. On failure, the exception's code becomes the
            // return value.
            val code = callSync(Const.Action.REFRESH_SDK_TOKEN, newSdkToken) as Number
            code.toInt()
        } catch (e: SyncCallException) {
            e.code
        }
        // Only code 0 updates the cached token; for example, a result of -1 leaves the old token
        // in place.
        if (retCode == 0) {
            messageCenter.sdkToken = newSdkToken
        }
        return retCode
    }

    override fun getCurrentSDKToken(): String {
        if (!checkInitAndLog()) return ""
        send(Const.Action.GET_SDK_TOKEN)
        // This returns whatever token the handler holds now. The method does not wait here for a
        // reply to GET_SDK_TOKEN.
        return messageCenter.sdkToken
    }

    override fun showLogs() {
        if (!checkInitAndLog()) return
        send(Const.Action.SHOW_LOGS)
    }

    override fun preLoadTMSDK() {
        // No initialization check, so this can run before initialize.
        WeMeetServiceHost.instance.requestRemoteServiceAsync()
    }

    override fun handleSchema(schemaUrl: String) {
        if (!checkInitAndLog()) return
        send(Const.Action.HANDLE_SCHEMA, schemaUrl)
    }

    override fun parseMeetingInfoUrl(schemaUrl: String) {
        if (!checkInitAndLog()) return
        send(Const.Action.PARSE_MEETING_URL, schemaUrl)
    }

    @Throws(InterruptedException::class)
    override fun collectLogFiles(startTime: Long, endTime: Long): List<String> {
        // The list stays empty when the SDK is not initialized or when callSync fails.
        val ret = mutableListOf<String>()
        if (!checkInitAndLog()) {
            return ret
        }
        try {
            val listObject = callSync(Const.Action.COLLECT_LOG_FILES, startTime, endTime)
            (listObject as List<*>).forEach {
                // Each element is converted to a string, so a null element becomes "null".
                ret.add(it.toString())
            }
        } catch (e: SyncCallException) {
            // The exception is thrown before anything is added, so the method returns an empty
            // list.
            SdkLogUtils.instance.warn { "collectLogFiles failed!! error info: ${e.toErrorInfo()}" }
        }
        return ret
    }

    override fun setProxyInfo(proxyInfo: String) {
        if(!checkInitAndLog()) return
        send(Const.Action.SET_PROXY_INFO, proxyInfo)
    }

    override fun addUsersWithParam(jsonParam: String) {
        if(!checkInitAndLog()) return
        send(Const.Action.ADD_USERS_WITH_PARAM, jsonParam)
    }

    @Throws(InterruptedException::class)
    override fun getProxyInfo(): String {
        // Returns an empty string when the SDK is not ready, and the error text when the call
        // fails.
        return if (!checkInitAndLog()) ""
        else try {
            callSync(Const.Action.GET_PROXY_INFO) as String
        } catch (e: SyncCallException) {
            e.toErrorInfo()
        }
    }

    /**
     * Logs the calling method and checks whether the SDK is initialized or initializing.
     * @return 当前是否能顺利执行接口调用
     */
    private fun checkInitAndLog(): Boolean {
        // Frame 3 is read only if the stack has more than three frames; otherwise "unknown" is
        // logged.
        val stack = Thread.currentThread().stackTrace
        SdkLogUtils.instance.info {
            "${(if (stack.size > 3) stack?.get(3)?.methodName else null) ?: "unknown"} call"
        }
        // Initializing counts as ready, so calls made during init are sent instead of dropped.
        return if (isInitialized() || isInitializing()) {
            true
        } else {
            SdkLogUtils.instance.info {
                "${(if (stack.size > 3) stack?.get(3)?.methodName else null) ?: "unknown"} call abandon"
            }
            false
        }
    }

    override fun activeUploadLogs(beginTime: Long, endTime: Long, description: String) {
        // No initialization check is done before sending.
        send(Const.Action.ACTIVE_UPLOAD_LOGS, beginTime, endTime, description)
    }
}
