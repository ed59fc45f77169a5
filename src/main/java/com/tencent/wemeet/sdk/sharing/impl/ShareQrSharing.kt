/*
 * Sends the page's link to WeChat as a webpage message and turns WeChat's response into success,
 * cancel or error. launch registers respCallback with WechatSdk before sending the request, and
 * the callback unregisters itself on the first answer it gets. Subclasses pick the target by
 * overriding scene, which defaults to a chat session.
 */
package com.tencent.wemeet.sdk.sharing.impl

import android.app.Activity
import android.content.Context
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.wemeet.sdk.base.WechatSdk
import com.tencent.wemeet.sdk.sharing.SharingException
import com.tencent.wemeet.sdk.sharing.SharingParams
import com.tencent.wemeet.sdk.sharing.WebpageSharing

/**
 * Shares the page's link as a WeChat card into a chat; WeChat's answer becomes this sharing's
 * success, cancel or error.
 */
open class ShareQrSharing(protected val params: SharingParams) : WebpageSharing() {

    /**
     * Read at each launch, so ShareSheetSharing can take the scene from its params instead.
     */
    protected open val scene: Int
        get() = SendMessageToWX.Req.WXSceneSession

    /**
     * An object expression rather than a lambda, so that inside invoke "this" is the callback
     * itself and can be handed to removeRespCallback.
     */
    private val respCallback: (BaseResp) -> Unit = object : (BaseResp) -> Unit {
        override fun invoke(resp: BaseResp) {
            // One answer per request: the callback is dropped once it has been heard.
            WechatSdk.removeRespCallback(this)
            // Any code other than OK or user cancel becomes an error, with a missing errStr turned
            // into an empty message.
            when (resp.errCode) {
                WechatSdk.WxErrorCode.errCodeOk -> getOnSuccess()?.invoke()
                WechatSdk.WxErrorCode.errCodeUserCancel -> getOnCancel()?.invoke()
                else -> getOnError()?.invoke(SharingException(this@ShareQrSharing, resp.errCode, resp.errStr ?: ""))
            }
        }
    }

    override fun launch(activity: Activity) {
        val msg = WXMediaMessage(WXWebpageObject().apply { webpageUrl = params.url }).apply {
            title = params.title
            description = params.summary
            // Without bytes already read into the thumb, the message goes out with no thumbnail.
            params.thumb.data?.let { thumbData = it }
        }
        val req = WechatSdk.buildSendReq(msg, WechatSdk.generateTransaction("webpage"), scene)
        WechatSdk.addRespCallback(respCallback)
        WechatSdk.api.sendReq(req)
    }

    override fun isAppInstalled(context: Context) = WechatSdk.isWxInstalled()
}
