/*
 * Routes one WeChat response for a file share to the owner's success or error handler, then
 * unregisters itself from WechatSdk so each registration handles a single response.
 */
package com.tencent.wemeet.sdk.sharing.impl

import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.wemeet.sdk.base.WechatSdk
import com.tencent.wemeet.sdk.sharing.SharingException
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class WeChatFileSharingCallback(
    private val owner: WeChatFileSharing
) : (BaseResp) -> Unit {

    override fun invoke(resp: BaseResp) = onResponse(resp)

    fun onResponse(resp: BaseResp) {
        LoggerHolder.log(6, LogTag.DEFAULT.name,
            "share file callback: we chat code = ${resp.errCode}, msg = ${resp.errStr} ,type = ${resp.type}",
            null, "unknown_file", "unknown_method", 0)
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            owner.getOnSuccess()?.invoke()
        } else {
            // Any non-OK code is reported as code 1 with the SDK's errStr, or an empty string when
            // errStr is null. A missing handler is skipped.
            owner.getOnError()?.invoke(SharingException(owner, 1, resp.errStr ?: ""))
        }

        WechatSdk.removeRespCallback(this)
    }
}
