package com.tencent.wemeet.sdk.sharing.impl

import android.graphics.Bitmap
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.wemeet.sdk.base.WechatSdk
import com.tencent.wemeet.sdk.util.DensityUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun WeChatImageSharing.onSendImage(
    mSendImageObject: WXImageObject
) {
    val bitmap = params.bitmap ?: return
    val THUMB_SIZE: Int = DensityUtil.dpToPx(80f)
    // Same scaling as the file thumbnail: fixed width and proportional height, rounded down, and
    // at least 1 for a source over THUMB_SIZE times wider than tall.
    val height: Int = (THUMB_SIZE.toFloat() / bitmap.width * bitmap.height).toInt().coerceAtLeast(1)

    val thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, height, true)

    val msg = WechatSdk.createWxMessage(params.title, params.summary, mSendImageObject, thumbBmp)

    val req: SendMessageToWX.Req =
        WechatSdk.buildSendReq(msg, WechatSdk.generateTransaction("img"), params.scene)

    WechatSdk.addRespCallback(callback)

    // sendReq runs on Default, not on the caller's dispatcher.
    withContext(Dispatchers.Default) {
        WechatSdk.api.sendReq(req)
    }
}
