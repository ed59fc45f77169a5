/*
 * Reports a header button click to the UIPlugin as a common-header button-click external call,
 * with the clicked widget's value under the widgetId key.
 */
package com.tencent.wemeet.components.webcore.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.define.resource.common.webview.ViewModelDefine

internal fun sendWidgetIdToHeader(outerView: CommonBrowserView, widgetValue: String) {
    outerView.handleExternalAction("UIPlugin", ViewModelDefine.WebviewExternalCall_kCommonHeaderViewBtnClick, Variant.ofMap("widgetId" to widgetValue))
}
