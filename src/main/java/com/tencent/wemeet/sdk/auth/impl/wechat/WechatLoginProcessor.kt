/*
 * Wraps WeChat OpenSDK sign-in behind LoginProcessor. login sends a SendAuth request through
 * WechatSdk.api and reports either start or failure. parseResult rebuilds WeChat's SendAuth.Resp
 * from a bundle and maps its errCode to success, cancel or failure. This way's own error codes lie
 * in the -1000s, apart from the SSO way's -2000s.
 */
package com.tencent.wemeet.sdk.auth.impl.wechat

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.wemeet.sdk.auth.LoginProcessor
import com.tencent.wemeet.sdk.auth.model.AuthCodeParams
import com.tencent.wemeet.sdk.base.WechatSdk

/**
 * Sign-in through the WeChat app: [login] asks WeChat for an authorisation code, [parseResult]
 * reads WeChat's answer from the bundle it came back with.
 */
internal class WechatLoginProcessor : LoginProcessor<AuthCodeParams>() {

    /**
     * Enabled only when WeChat is installed; supported when the installed WeChat reports a
     * positive supported API level.
     */
    override fun isEnabled(): Boolean = WechatSdk.isWxInstalled()

    override fun isSupported(context: Context): Boolean = WechatSdk.api.getWXAppSupportAPI() > 0

    override fun login(activity: Activity, args: Bundle?): Int {
        if (!WechatSdk.isWxInstalled()) {
            notifyFailure(ERR_NOT_INSTALLED, "wechat not installed")
            return ERR_NOT_INSTALLED
        }
        val req = SendAuth.Req()
        req.scope = SCOPE
        // The caller's state is used if given; otherwise the current time in milliseconds serves
        // as the state.
        req.state = args?.getString(ARG_STATE) ?: System.currentTimeMillis().toString()
        if (!WechatSdk.api.sendReq(req)) {
            notifyFailure(ERR_SEND, "wechat auth request not sent")
            return ERR_SEND
        }
        // notifyStart comes only after WeChat accepted the request, so a failed send reports
        // failure with no start before it.
        notifyStart()
        return 0
    }

    /**
     * Without a bundle there is no answer from WeChat, which counts as a failed sign-in.
     */
    override fun parseResult(bundle: Bundle?): Int {
        if (bundle == null) {
            notifyFailure(ERR_NO_RESULT, "no wechat auth result")
            return ERR_NO_RESULT
        }
        val resp = SendAuth.Resp(bundle)
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> notifySuccess(AuthCodeParams(resp.code ?: "", "WX", resp.state))
            BaseResp.ErrCode.ERR_USER_CANCEL -> notifyCancel()
            else -> notifyFailure(resp.errCode, resp.errStr ?: "")
        }
        // WeChat's own errCode is returned unchanged, so success returns ERR_OK and a cancel
        // returns ERR_USER_CANCEL.
        return resp.errCode
    }

    companion object {
        const val ARG_STATE = "wechat_auth_state"
        private const val SCOPE = "snsapi_userinfo"
        private const val ERR_NOT_INSTALLED = -1001
        private const val ERR_SEND = -1002
        private const val ERR_NO_RESULT = -1003
    }
}
