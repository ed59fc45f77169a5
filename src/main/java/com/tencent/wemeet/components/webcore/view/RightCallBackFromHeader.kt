/*
 * Sends the given right-callback value to the UIPlugin as a header right-button click under the
 * rightCallBack key; the menu-side sender makes the identical call.
 */
package com.tencent.wemeet.components.webcore.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.define.resource.common.webview.ViewModelDefine

internal fun sendRightCallBackFromHeader(outerView: CommonBrowserView, rightCallBackValue: String) {
    outerView.handleExternalAction("UIPlugin", ViewModelDefine.WebviewExternalCall_kCommonHeaderViewRightBtnClick, Variant.ofMap("rightCallBack" to rightCallBackValue))
}
