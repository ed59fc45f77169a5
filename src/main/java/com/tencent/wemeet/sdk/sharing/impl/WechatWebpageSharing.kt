/*
 * Sends a webpage card to Wechat, either with a caller-supplied thumbnail bitmap or with one
 * loaded from a resource id. Both paths build the message and wrap it in a send request with a
 * fresh "webpage" transaction. They then register the response callback and send on the Default
 * dispatcher.
 */
package com.tencent.wemeet.sdk.sharing.impl

import android.graphics.Bitmap
import com.tencent.wemeet.sdk.base.WechatSdk
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class WechatWebpageSharing {

    /**
     * Exceptions from the send are not caught here, unlike in sendWithResThumb, so they reach the
     * scope's handler.
     */
    fun sendWithRemoteThumb(
        thumb: Bitmap
    ) {
        scope.launch {
            val msg = WechatSdk.createMessageWithBitmap(
                title = shareQrLink.title,
                desc = shareQrLink.summary,
                mediaObject = webpageObject,
                thumb = thumb
            )
            val req = WechatSdk.buildSendReq(
                message = msg,
                transaction = WechatSdk.generateTransaction("webpage"),
                isWxWork = isWxWork()
            )
            WechatSdk.addRespCallback(
                respCallback
            )
            // withContext suspends this coroutine until sendReq returns, keeping the blocking call
            // off the launching dispatcher.
            withContext(Dispatchers.Default) {
                WechatSdk.api.sendReq(req)
            }
        }
    }

    fun sendWithResThumb() {
        scope.launch {
            val msg = WechatSdk.createMessageFromResource(
                title = shareQrLink.title,
                desc = shareQrLink.summary,
                mediaObject = webpageObject,
                resourceId = shareQrLink.thumb.resId
            )
            val req = WechatSdk.buildSendReq(
                message = msg,
                transaction = WechatSdk.generateTransaction("webpage"),
                isWxWork = isWxWork()
            )
            WechatSdk.addRespCallback(
                respCallback
            )
            try {
                withContext(Dispatchers.Default) {
                    WechatSdk.api.sendReq(req)
                }
            } catch (e: Exception) {
                // The exception is only printed and logged, and the caller receives no error
                // signal from this method.
                e.printStackTrace()
                LoggerHolder.log(6, LogTag.DEFAULT.name, "sharing occur an exception",
                    null, "unknown_file", "unknown_method", 0)
            }
        }
    }

}
