/*
 * Builds a WeChat mini-program message from the params' title, description and thumbnail resource
 * id, then sends it directly through the shared WeChat API.
 */
package com.tencent.wemeet.sdk.sharing.impl

import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.wemeet.sdk.base.WechatSdk

private suspend fun WechatMiniAppSharing.onSendMiniProgram(
    mSendWXMiniProgramObjectr: WXMiniProgramObject
) {
    val bitmap = params.thumbImage
    val resource = bitmap.resId

    val msg =
        WechatSdk.createMessageFromResource(
            params.title,
            params.description,
            mSendWXMiniProgramObjectr,
            resource
        )

    // Unlike the file and image senders, this registers no response callback and passes scene 0
    // instead of a params scene.
    val req = WechatSdk.buildSendReq(msg, WechatSdk.WeChatGenTransaction("webpage"), 0)
    WechatSdk.api.sendReq(req)
}
