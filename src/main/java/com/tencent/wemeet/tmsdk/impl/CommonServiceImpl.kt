package com.tencent.wemeet.tmsdk.impl

import com.tencent.wemeet.module.routeTo
import com.tencent.wemeet.module.tmsdk.impl.NotificationIconProvider
import com.tencent.wemeet.module.tmsdk.impl.SdkFlag
import com.tencent.wemeet.sdk.AppInitializer
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.channel.ChannelConfig
import com.tencent.wemeet.sdk.proxy.ProxyManager
import com.tencent.wemeet.tmsdk.data.InitParams
import com.tencent.wemeet.tmsdk.data.NotificationConfig
import com.tencent.wemeet.tmsdk.ipc.Const
import com.tencent.wemeet.tmsdk.ipc.ServiceImpl
import com.tencent.wemeet.tmsdk.ipc.WeMeetBinder
import com.tencent.wemeet.tmsdk.util.logger.SdkFileLogger
import org.json.JSONObject

/**
 * The common service in the wemeet process. INIT reaches it only after the binder has launched
 * the SDK and seen the app common loaded.
 */
internal class CommonServiceImpl : ServiceImpl(Const.ServiceType.TYPE_COMMON) {

    init {
        registerAction(Const.Action.INIT, ::init)
        registerAction(Const.Action.UN_INIT, ::unInit)
        registerAction(Const.Action.GET_SDK_TOKEN, ::getSdkToken)
        registerAction(Const.Action.REFRESH_SDK_TOKEN, ::refreshSdkToken)
        registerAction(Const.Action.SET_CUSTOM_NOTIFICATION_CONFIG, ::setNotificationConfig)
        registerAction(Const.Action.SHOW_LOGS, ::showLogs)
        registerAction(Const.Action.HANDLE_SCHEMA, ::handleSchema)
        registerAction(Const.Action.PARSE_MEETING_URL, ::parseMeetingInfoUrl)
        registerAction(Const.Action.COLLECT_LOG_FILES, ::collectLogFiles)
        registerAction(Const.Action.SET_PROXY_INFO, ::setProxyInfo)
        registerAction(Const.Action.ADD_USERS_WITH_PARAM, ::addUsersWithParam)
        registerAction(Const.Action.GET_PROXY_INFO, ::getProxyInfo)
        registerAction(Const.Action.ACTIVE_UPLOAD_LOGS, ::activeUploadLogs)
    }

    /**
     * The parameters apply as the binder's start applies them (after uninitialize the SDK stays
     * started here, and a new initialize comes straight to this). The result is reported once the
     * app initializer has finished its startup; the in-meeting service then subscribes to the
     * core's meeting events, so a leave result reaches the host.
     */
    private fun init(initParams: InitParams?) {
        WeMeetBinder.getService().applyParams(initParams)
        AppInitializer.runWhenInitialized {
            SdkFlag.markReady()
            ServiceRouter.instance.getServiceImpl(Const.ServiceType.TYPE_IN_MEETING)
            sendCallback(Const.Callback.INIT_RESULT, 0, initParams?.appName ?: "")
        }
    }

    /**
     * Stops this side as the binder's own stop does; the host then stops and unbinds the service.
     */
    private fun unInit(param: String?) {
        val force = JSONObject(param ?: "{}").optBoolean("force")
        WeMeetBinder.getService().stop()
        sendCallback(Const.Callback.UN_INIT, 0, if (force) "force" else "")
    }

    private fun getSdkToken() {
        sendCallback(Const.Callback.SDK_TOKEN, 0, ChannelConfig.sdkToken)
    }

    private fun refreshSdkToken(newSdkToken: String?): Int {
        ChannelConfig.setSdkCredentials(ChannelConfig.sdkId, "", newSdkToken ?: "")
        return 0
    }

    private fun setNotificationConfig(config: NotificationConfig?) {
        config?.let { NotificationIconProvider.setSmallIconResId(it.smallIconResId) }
    }

    private fun showLogs() {
        AppContextHolder.application.routeTo(UPLOAD_LOG_PAGE)
        sendCallback(Const.Callback.SHOW_LOGS_RESULT, 0)
    }

    /** The result tells that the link was handed to the app's link path, which then opens it. */
    private fun handleSchema(schemaUrl: String?) {
        sendCallback(Const.Callback.HANDLE_SCHEMA_RESULT, 0, schemaUrl ?: "")
        openAppLink(schemaUrl ?: "")
    }

    private fun parseMeetingInfoUrl(schemaUrl: String?) {
        sendCallback(Const.Callback.PARSE_MEETING_INFO_URL, 0, schemaUrl ?: "")
        openAppLink(schemaUrl ?: "")
    }

    private fun collectLogFiles(startTime: Long, endTime: Long): ArrayList<String> =
        ArrayList(SdkFileLogger.logFiles(startTime, endTime))

    /**
     * The proxy as ProxyManager keeps it: "type" (1 socks5, else http), "server", "port",
     * "username" and "password"; an empty server turns the proxy off.
     */
    private fun setProxyInfo(proxyInfo: String?) {
        val info = JSONObject(proxyInfo ?: "{}")
        ProxyManager.setProxy(
            info.optInt("type"),
            info.optString("server"),
            info.optInt("port"),
            info.optString("username"),
            info.optString("password")
        )
        sendCallback(Const.Callback.SET_PROXY_RESULT, 0)
    }

    private fun getProxyInfo(): String = ProxyManager.getCurrentConfig().let {
        JSONObject()
            .put("enable", it.enabled)
            .put("type", if (it.scheme == "socks5") 1 else 0)
            .put("server", it.host)
            .put("port", it.port)
            .put("username", it.userName)
            .put("password", it.password)
            .toString()
    }

    /** Adding users has no target in this build. */
    private fun addUsersWithParam(jsonParam: String?) {
        sendCallback(Const.Callback.SDK_ERROR, Const.ERROR_NOT_SUPPORTED, "addUsersWithParam is not supported")
    }

    /**
     * The upload-log page's upload (its upload button's action), of the range in milliseconds and
     * the description, without showing the page.
     */
    private fun activeUploadLogs(beginTime: Long, endTime: Long, description: String?) {
        PageViewModels.handle(
            "account", UPLOAD_LOG_VIEW_MODEL, 694037,
            Variant.ofMap(
                "ActiveUploadLogClickUploadOnStateEditingFields_kIntegerUploadInfoStartTime" to beginTime / 1000L,
                "ActiveUploadLogClickUploadOnStateEditingFields_kIntegerUploadInfoEndTime" to endTime / 1000L,
                "ActiveUploadLogClickUploadOnStateEditingFields_kStringUploadInfoDescription" to (description ?: "")
            ).variant
        )
    }

    companion object {
        const val UPLOAD_LOG_PAGE = "wemeet://page/upload_log"

        /** UploadLogView's view model type. */
        private const val UPLOAD_LOG_VIEW_MODEL = 990736948
    }
}
