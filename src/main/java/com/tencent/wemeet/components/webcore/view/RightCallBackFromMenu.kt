package com.tencent.wemeet.components.webcore.view

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * Sends exactly what sendRightCallBackFromHeader sends; only the call site differs.
 */
internal fun sendRightCallBackFromMenu(outerView: CommonBrowserView, rightCallBackValue: String) {
    outerView.handleExternalAction("UIPlugin", 8, Variant.ofMap("rightCallBack" to rightCallBackValue))
}
