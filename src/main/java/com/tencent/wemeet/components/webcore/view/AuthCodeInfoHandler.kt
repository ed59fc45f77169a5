/*
 * Forwards an auth-code info map to the outer browser view as an AccountProfilePlugin external
 * call, wrapped as a Variant map; invoke delegates to onAuthCodeInfo so the handler can serve as a
 * plain function callback.
 */
package com.tencent.wemeet.components.webcore.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.define.resource.common.webview.ViewModelDefine

internal class AuthCodeInfoHandler(private val outerView: CommonBrowserView) : (Map<String, Any>) -> Unit {

    fun onAuthCodeInfo(authCodeInfo: Map<String, Any>) {
        this.outerView.handleExternalAction("AccountProfilePlugin", ViewModelDefine.WebviewExternalCall_kGetWechatAuthCodeInfoRsp, Variant.ofMap(authCodeInfo))
    }

    override fun invoke(authCodeInfo: Map<String, Any>) {
        this.onAuthCodeInfo(authCodeInfo)
    }

}
