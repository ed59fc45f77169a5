/*
 * Sends a Wechat private-meeting request that onMakeRequest builds, and reports early failures
 * through the optional callback.
 */
package com.tencent.wemeet.sdk.sharing.impl

import com.tencent.wemeet.sdk.base.WechatSdk
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal abstract class WechatPrivateMeetingSharingBase {
    fun send(
        onFailure: ((Int, String) -> Unit)?
    ) {
        // The checks run in order. Missing Wechat reports code 3. A null request reports code 4.
        // In both cases nothing is registered or sent.
        scope.launch {
            if (!isWechatInstalled())  {
                onFailure?.invoke(3, "app not installed")
                return@launch
            }
            LoggerHolder.log(6, LogTag.DEFAULT.name, "wxAppSupportAPI:${WechatSdk.api.wxAppSupportAPI}",
                null, "unknown_file", "unknown_method", 0)
            LoggerHolder.log(6, LogTag.DEFAULT.name, "SUPPORTED_SEND_MINIPROGRAM_SECRET_MESSAGE:654315776",
                null, "unknown_file", "unknown_method", 0)
            val req = onMakeRequest()
            if (req == null) {
                onFailure?.invoke(4, "cloud record share error, WechatSdk not support")
                return@launch
            }
            // The callback is registered before the send, so the reply to this request can reach
            // onFailure.
            WechatSdk.addRespCallback(SendRespCallback(onFailure))

            // the request is sent off the calling dispatcher
            scope.launch(Dispatchers.Default) {
                WechatSdk.api.sendReq(req)
            }
        }
    }
}
