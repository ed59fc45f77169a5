/*
 * Implements WeworkBackend by delegating to WeworkSdk.api. It sends a message after converting the
 * SDK type to the API app type, lists installed app types and sets the active app type. Each send
 * response is logged. Only responses that are WWAuthMessage.Resp are mapped by errCode onto the
 * optional SendCallback.
 */
package com.tencent.wemeet.sdk.base

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wework.api.model.BaseMessage
import com.tencent.wework.api.model.WWAuthMessage

/**
 * 企业微信后端实现，负责和企微API的交互
 */
internal object DefaultWeworkBackend : WeworkBackend() {

    override fun send(msg: BaseMessage, type: WeworkSdk.WeworkType, callback: WeworkSdk.SendCallback?) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "wework send message: $msg",
            null, "unknown_file", "unknown_method", 0
        )
        WeworkSdk.api.sendMessage(msg, WeworkSdk.toApiAppType(type)) { resp: BaseMessage ->
            handleSendResponse(callback, resp)
        }
    }

    private fun handleSendResponse(callback: WeworkSdk.SendCallback?, message: BaseMessage) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "wework send message resp:$message",
            null, "unknown_file", "unknown_method", 0
        )
        // A response of any other message type reaches no callback method at all.
        if (message is WWAuthMessage.Resp) {
            // errCode 0 calls onSuccess, 1 calls onFailure with errMsg, and 2 calls onError with
            // code 2; any other code calls nothing, so a caller may never hear back.
            when (message.errCode) {
                0 -> callback?.onSuccess()
                1 -> callback?.onFailure(message.errMsg)
                2 -> callback?.onError(message.errCode, message.errMsg)
                else -> {}
            }
        }
    }

    /**
     * Recomputed on every read: each API type is converted and TypeUnknown is removed, so
     * [AppTypeUnUnknown, AppTypeSaaS] yields [TypeSaaS].
     */
    override val installedTypes: List<WeworkSdk.WeworkType>
        get() = WeworkSdk.api.installedApiAppTypes
            .map { WeworkSdk.fromApiAppType(it) }
            .filter { it != WeworkSdk.WeworkType.TypeUnknown }

    override fun setWeworkType(type: WeworkSdk.WeworkType) {
        WeworkSdk.api.setWWKApiAppType(WeworkSdk.toApiAppType(type))
    }

}
