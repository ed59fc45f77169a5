package com.tencent.wemeet.components.webcore.view

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * The header and menu versions send the same action and payload.
 */
internal fun sendRightCallBackFromHeader(outerView: CommonBrowserView, rightCallBackValue: String) {
    outerView.handleExternalAction("UIPlugin", 8, Variant.ofMap("rightCallBack" to rightCallBackValue))
}
