/*
 * Sends a right-callback value from the menu to the UIPlugin using the same header right-button
 * click action and rightCallBack key as the header sender.
 */
package com.tencent.wemeet.components.webcore.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.define.resource.common.webview.ViewModelDefine

internal fun sendRightCallBackFromMenu(outerView: CommonBrowserView, rightCallBackValue: String) {
    outerView.handleExternalAction("UIPlugin", ViewModelDefine.WebviewExternalCall_kCommonHeaderViewRightBtnClick, Variant.ofMap("rightCallBack" to rightCallBackValue))
}
