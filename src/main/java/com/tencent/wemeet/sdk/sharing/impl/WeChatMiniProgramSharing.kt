/*
 * Shares or opens a WeChat mini program, depending on the installed WeChat API level. Above
 * 654315776 it sends a mini program message card to a chat. At or below that level it launches the
 * mini program directly through WXLaunchMiniProgram. Both branches append an f marker to the path
 * and register WeChatMiniProgramSharingCallback with WechatSdk before sendReq.
 */
package com.tencent.wemeet.sdk.sharing.impl

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.wemeet.sdk.auth.R
import com.tencent.wemeet.sdk.base.WechatSdk
import com.tencent.wemeet.sdk.sharing.MiniProgramSharingParams
import com.tencent.wemeet.sdk.sharing.WebpageSharing
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class WeChatMiniProgramSharing(private val params: MiniProgramSharingParams) :
    WebpageSharing() {

    override val cancelCode = R.string.tmsdk_wechat_not_installed

    private val callback = WeChatMiniProgramSharingCallback(this)

    override fun launch(activity: Activity) {
        // The preview flag selects the preview type, otherwise the release type, and the same
        // value is used in both branches.
        val miniProgramType = if (params.isWeChatOpenSdkPreview) WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_PREVIEW else
            WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        LoggerHolder.log(6, LogTag.DEFAULT.name, "miniProgramType：$miniProgramType", null,
            "unknown_file", "unknown_method", 0)
        if (WechatSdk.api.wxAppSupportAPI > 654315776) {
            // newer WeChat: share the mini program as a message card
            val miniProgramObj = WXMiniProgramObject().apply {
                userName = "gh_placeholder"
                if (!params.path.isNullOrBlank()) {
                    // The f parameter joins with & when the path already has a query, or starts a
                    // new query otherwise. For example, "pages/a" becomes "pages/a?f=2" and
                    // "pages/a?x=1" becomes "pages/a?x=1&f=2". A null or blank path leaves path
                    // unset.
                    path = if (params.path!!.contains("?"))
                        params.path + "&f=2"
                    else
                        params.path + "?f=2"
                }
                miniprogramType = miniProgramType
                webpageUrl = params.webPageUrl
                isSecretMessage = params.isSecretMessage
                // A non-empty activityId turns on the share ticket and is passed as an extra; a
                // null or empty one leaves both off.
                withShareTicket = !TextUtils.isEmpty(params.activityId)
                if (withShareTicket) {
                    putExtra("_wx_mini_program_key_activity_id", params.activityId)
                }
            }
            val msg = WXMediaMessage(miniProgramObj).apply {
                title = params.title
                description = params.desc
                // thumbData is assigned only when cover bytes exist, so null bytes leave it unset.
                if (params.coverImage.imageBytes != null) {
                    thumbData = params.coverImage.imageBytes
                }
            }
            val req = SendMessageToWX.Req().apply {
                transaction = System.currentTimeMillis().toString()
                message = msg
                scene = SendMessageToWX.Req.WXSceneSession
            }
            WechatSdk.addRespCallback(callback)
            WechatSdk.api.sendReq(req)
        } else {
            // Here the callback is registered before the request is even built, but still before
            // sendReq.
            WechatSdk.addRespCallback(callback)
            val req = WXLaunchMiniProgram.Req()
            req.userName = "gh_placeholder"
            if (!params.path.isNullOrBlank()) {
                // This follows the same query rule as the card branch, but the value is 1 instead
                // of 2.
                req.path = if (params.path!!.contains("?"))
                    params.path + "&f=1"
                else
                    params.path + "?f=1"
            }
            req.miniprogramType = miniProgramType
            WechatSdk.api.sendReq(req)
        }
    }

    /**
     * The install check reads the SDK's flag and ignores the context.
     */
    override fun isAppInstalled(context: Context) = WechatSdk.api.isWXAppInstalled

    companion object
}
