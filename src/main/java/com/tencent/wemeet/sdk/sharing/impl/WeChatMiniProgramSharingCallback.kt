/*
 * Handles one WeChat response for a mini program share. An OK code goes to the owner's success
 * handler, and any other code goes to its error handler with the SDK's own code and message. The
 * finally block unregisters the callback whatever happens.
 */
package com.tencent.wemeet.sdk.sharing.impl

import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.wemeet.sdk.base.WechatSdk
import com.tencent.wemeet.sdk.sharing.SharingException
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class WeChatMiniProgramSharingCallback(
    private val owner: WeChatMiniProgramSharing
) : (BaseResp) -> Unit {
    override fun invoke(resp: BaseResp) = onResponse(resp)

    fun onResponse(resp: BaseResp) {
        LoggerHolder.log(6, LogTag.DEFAULT.name,
            "share callback: wechat code = ${resp.errCode}, msg = ${resp.errStr} ,type = ${resp.type}",
            null, "unknown_file", "unknown_method", 0)
        try {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                owner.getOnSuccess()?.invoke()
            } else {
                // Unlike the file and image callbacks, this passes the SDK's errCode and its
                // errStr unchanged.
                owner.getOnError()?.invoke(SharingException(owner, resp.errCode, resp.errStr))
            }
        } catch (e: Exception) {
            // If a handler throws, the exception is logged and the error handler is called with
            // the response's code and message, even when the response was OK.
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
            owner.getOnError()?.invoke(SharingException(owner, resp.errCode, resp.errStr))
        } finally {
            WechatSdk.removeRespCallback(this)
        }
    }
}
