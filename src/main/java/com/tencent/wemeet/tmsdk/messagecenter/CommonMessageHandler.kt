package com.tencent.wemeet.tmsdk.messagecenter

import android.os.Bundle
import com.tencent.wemeet.tmsdk.callback.SDKCallback
import com.tencent.wemeet.tmsdk.ipc.Const
import com.tencent.wemeet.tmsdk.ipc.WeMeetServiceHost
import com.tencent.wemeet.tmsdk.util.SdkStatistics
import com.tencent.wemeet.tmsdk.util.TmState

/**
 * Results of the common service: keeps the SDK state and the last token, then tells the callback.
 */
internal class CommonMessageHandler : MessageHandler() {

    private var callback: SDKCallback? = null

    /** The SDK token as last reported by the wemeet process or accepted by a refresh. */
    var sdkToken: String = ""

    fun setCallback(callback: SDKCallback?) {
        this.callback = callback
    }

    override fun notifyResult(action: Const.Callback, code: Int, msg: String, bundle: Bundle?) {
        when (action) {
            Const.Callback.INIT_RESULT -> {
                TmState.isInitializing = false
                TmState.initialized = code == 0
                SdkStatistics.reportSdkInit(code)
                callback?.onSDKInitializeResult(code, msg)
            }
            Const.Callback.UN_INIT -> {
                // The wemeet side has stopped; the service that initialize started and bound stops
                // too, and the saved init params are dropped.
                if (code == 0) {
                    TmState.reset()
                    WeMeetServiceHost.stopAndUnbindService(true)
                }
                callback?.onSDKUninitialize(code, msg)
            }
            Const.Callback.SDK_ERROR -> callback?.onSDKError(code, msg)
            Const.Callback.RESET_SDK_STATE -> {
                SdkStatistics.reportResetState(code.toString())
                callback?.onResetSDKState(code, msg)
            }
            Const.Callback.SET_PROXY_RESULT -> callback?.onSetProxyResult(code, msg)
            Const.Callback.PARSE_MEETING_INFO_URL -> callback?.onParseMeetingInfoUrl(code, msg)
            Const.Callback.HANDLE_WEMEET_ACTION -> callback?.onHandleWemeetAction(code, msg)
            Const.Callback.HANDLE_SCHEMA_RESULT -> callback?.onHandleSchemaResult(code, msg)
            Const.Callback.SHOW_LOGS_RESULT -> callback?.onShowLogsResult(code, msg)
            Const.Callback.SDK_TOKEN -> if (code == 0) sdkToken = msg
            else -> {}
        }
    }
}
