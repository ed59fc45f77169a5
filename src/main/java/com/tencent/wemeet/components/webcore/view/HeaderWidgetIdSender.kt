package com.tencent.wemeet.components.webcore.view

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * The value is sent as-is, so an empty string is still sent.
 */
internal fun sendWidgetIdToHeader(outerView: CommonBrowserView, widgetValue: String) {
    outerView.handleExternalAction("UIPlugin", 7, Variant.ofMap("widgetId" to widgetValue))
}
