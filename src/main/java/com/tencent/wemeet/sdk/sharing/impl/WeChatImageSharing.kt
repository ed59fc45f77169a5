/*
 * Shares an image to a WeChat chat. launch first chooses how the image travels. On Android N or
 * later with a WeChat API level at the minimum or above, it sends a path. Otherwise it sends the
 * in-memory bitmap. The request then goes out on a MainScope coroutine, with
 * WeChatImageSharingCallback registered first.
 */
package com.tencent.wemeet.sdk.sharing.impl

import android.app.Activity
import android.content.Context
import android.os.Build
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.wemeet.sdk.auth.R
import com.tencent.wemeet.sdk.base.WechatSdk
import com.tencent.wemeet.sdk.sharing.SharingParams
import com.tencent.wemeet.sdk.sharing.WebpageSharing
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal open class WeChatImageSharing(internal val params: SharingParams) : WebpageSharing() {
    internal val callback = WeChatImageSharingCallback(this)

    override val cancelCode = R.string.tmsdk_wechat_not_installed

    override fun launch(activity: Activity) {
        // Without a bitmap nothing is sent, even on the path branch that does not use the bitmap.
        params.bitmap ?: return

        val imageObj: WXImageObject =
            // check weChat version support for file as images.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && WechatSdk.api.wxAppSupportAPI >= MIN_WECHAT_API_VERSION_SUPPORTS_FILE) {
                WXImageObject().apply {
                    // The path branch sets imagePath from params.url.
                    imagePath = params.url
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "wechat share image use file", null,
                        "unknown_file", "unknown_method", 0)
                }
            } else {
                WXImageObject(params.bitmap).apply {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "wechat share image use bitmap", null,
                        "unknown_file", "unknown_method", 0)
                }
            }
        MainScope().launch {
            val msg = WXMediaMessage(imageObj)
            val req = SendMessageToWX.Req().apply {
                // The transaction id is the send time in milliseconds as a string.
                transaction = System.currentTimeMillis().toString()
                message = msg
                scene = SendMessageToWX.Req.WXSceneSession
            }
            // The callback is registered before sendReq and removes itself after the first
            // response.
            WechatSdk.addRespCallback(callback)
            WechatSdk.api.sendReq(req)
        }
    }

    override fun isAppInstalled(context: Context) = WechatSdk.api.isWXAppInstalled

    companion object {
        private const val MIN_WECHAT_API_VERSION_SUPPORTS_FILE = 654314752
    }
}
