package com.tencent.wemeet.tmsdk.messagecenter

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.tencent.wemeet.tmsdk.ipc.Const
import com.tencent.wemeet.tmsdk.ipc.RemoteCallback
import com.tencent.wemeet.tmsdk.util.logger.SdkLogUtils
import java.util.concurrent.ConcurrentHashMap

/**
 * The host process's RemoteCallback: turns the ordinals back into enums and hands each result, on
 * the main thread, to the handler registered for its service type.
 */
internal object MessageCenter : RemoteCallback.Stub() {

    val instance: MessageCenter get() = this

    private val handlers = ConcurrentHashMap<Const.ServiceType, MessageHandler>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** A later handler for the same type replaces the earlier one. */
    fun register(type: Const.ServiceType, handler: MessageHandler) {
        handlers[type] = handler
    }

    override fun onCallback(type: Int, callbackAction: Int, code: Int, msg: String?, bundle: Bundle?) {
        val serviceType = Const.ServiceType.values().getOrNull(type)
        val action = Const.Callback.values().getOrNull(callbackAction)
        if (serviceType == null || action == null) {
            SdkLogUtils.warn { "onCallback: unknown type = $type or action = $callbackAction" }
            return
        }
        sendMessage(serviceType, action, code, msg, bundle)
    }

    fun sendMessage(type: Const.ServiceType, action: Const.Callback, code: Int, msg: String?, bundle: Bundle?) {
        SdkLogUtils.info { "sendMessage: type = $type, action = $action, code = $code, msg = $msg" }
        mainHandler.post {
            handlers[type]?.notifyResult(action, code, msg ?: "", bundle)
                ?: SdkLogUtils.warn { "sendMessage: no handler for $type" }
        }
    }
}
