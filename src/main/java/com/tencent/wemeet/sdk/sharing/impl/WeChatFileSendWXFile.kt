package com.tencent.wemeet.sdk.sharing.impl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXFileObject
import com.tencent.wemeet.sdk.auth.R
import com.tencent.wemeet.sdk.base.WechatSdk
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private suspend fun WeChatFileSharing.sendWXFile(context: Context) {

    var bmp = this.params.bitmap

    // Without a caller-supplied bitmap, the bundled logo serves as thumbnail
    if (bmp == null) {
        // The bundled logo is decoded on the IO dispatcher so the resource read stays off the
        // caller's thread.
        bmp = withContext(Dispatchers.IO) {
            BitmapFactory.decodeResource(context.resources, R.drawable.tmsdk_wechat_file_share_logo)
        }
    }

    val fileObject = WXFileObject()

    fileObject.filePath = getContentUriForWeChat(context, File(this.params.filePath))


    val THUMB_SIZE: Int = DensityUtil.dpToPx(80f)
    // Width is fixed and height scales by the source's aspect ratio, rounded down. For example, a
    // THUMB_SIZE of 240 and a 1000x500 bitmap give 120. createScaledBitmap needs a height above 0,
    // so it is kept at least 1.
    val height: Int = (THUMB_SIZE.toFloat() / bmp.width * bmp.height).toInt().coerceAtLeast(1)

    val thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, height, true)

    val fileName = File(this.params.filePath).name
    val msg = WechatSdk.createWxMessage(fileName, this.params.summary, fileObject, thumbBmp)
    val req: SendMessageToWX.Req =
        WechatSdk.buildSendReq(msg, WechatSdk.generateTransaction("file"), this.params.scene)

    // The callback is registered before the request is sent, so a response can reach it.
    WechatSdk.addRespCallback(callback)

    // coroutineScope returns only after the launched send has finished.
    coroutineScope {
        launch {
            val tag = LogTag.DEFAULT
            if (BaseSDKContext.isDebug()) {
                LoggerHolder.log(7, tag.name, "wechat send wx req:$req", null, "unknown_file", "unknown_method", 0)
            }
            WechatSdk.api.sendReq(req)
        }
    }
}
