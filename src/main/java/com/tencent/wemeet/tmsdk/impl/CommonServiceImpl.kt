package com.tencent.wemeet.tmsdk.impl

import com.tencent.wemeet.module.tmsdk.impl.NotificationIconProvider
import com.tencent.wemeet.module.tmsdk.impl.SdkFlag
import com.tencent.wemeet.sdk.AppInitializer
import com.tencent.wemeet.sdk.channel.ChannelConfig
import com.tencent.wemeet.tmsdk.data.InitParams
import com.tencent.wemeet.tmsdk.data.NotificationConfig
import com.tencent.wemeet.tmsdk.ipc.Const
import com.tencent.wemeet.tmsdk.ipc.ServiceImpl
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
    }

    /**
     * The result is reported once the app initializer has finished its startup; the in-meeting
     * service then subscribes to the core's meeting events, so a leave result reaches the host.
     */
    private fun init(initParams: InitParams?) {
        AppInitializer.runWhenInitialized {
            SdkFlag.markReady()
            ServiceRouter.instance.getServiceImpl(Const.ServiceType.TYPE_IN_MEETING)
            sendCallback(Const.Callback.INIT_RESULT, 0, initParams?.appName ?: "")
        }
    }

    private fun unInit(param: String?) {
        val force = JSONObject(param ?: "{}").optBoolean("force")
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
}
