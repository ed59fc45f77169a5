package com.tencent.wemeet.sdk.loginutlis

import android.app.Activity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.wemeet.sdk.base.WechatSdk

/**
 * Asks WeChat for an authorisation code for the page that wants one; onAuthCodeInfo gets the code
 * and WeChat's error code (or, when the request can't reach WeChat, an empty code).
 */
class WechatAuthHelper(
    private val activity: Activity,
    private val onAuthCodeInfo: (Map<String, Any>) -> Unit
) {
    private var respCallback: ((BaseResp) -> Unit)? = null

    fun requestAuthCode() {
        val transaction = WechatSdk.generateTransaction("auth")
        val callback: (BaseResp) -> Unit = { resp ->
            if (resp is SendAuth.Resp && resp.transaction == transaction) {
                release()
                onAuthCodeInfo(mapOf("code" to (resp.code ?: ""), "err_code" to resp.errCode))
            }
        }
        release()
        respCallback = callback
        WechatSdk.addRespCallback(callback)
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = transaction
        req.transaction = transaction
        if (!activity.isFinishing && WechatSdk.api.sendReq(req)) {
            return
        }
        release()
        onAuthCodeInfo(mapOf("code" to "", "err_code" to ERR_SENT_FAILED))
    }

    private fun release() {
        respCallback?.let { WechatSdk.removeRespCallback(it) }
        respCallback = null
    }

    private companion object {
        // WeChat's code for a request that was not sent.
        const val ERR_SENT_FAILED = -3
    }
}
