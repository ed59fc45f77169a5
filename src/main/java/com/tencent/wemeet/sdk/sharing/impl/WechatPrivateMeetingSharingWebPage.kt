/*
 * Builds the Wechat card message. When sharingParams is null, the title, description and thumbnail
 * are all set from null.
 */
package com.tencent.wemeet.sdk.sharing.impl

import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

private fun WechatPrivateMeetingSharingWebPage.buildMessage(
    webpageObject: WXWebpageObject
): WXMediaMessage {
    return WXMediaMessage(webpageObject).also {
        // 设置微信卡片标题
        it.title = sharingParams?.title
        // 设置微信卡片简介
        it.description = sharingParams?.summary
        // 设置微信卡片缩略图
        it.setThumbImage(sharingParams?.bitmap)
    }
}
