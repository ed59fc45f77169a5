/*
 * Hands WebUIProcessor a new WebAlertHandler, which builds web alert dialogs.
 */
package com.tencent.wemeet.components.webcore.alert

import com.tencent.wemeet.sdk.appcommon.remote.WebUIProcessor

object WebAlertRegistrar {
    fun init() {
        WebUIProcessor.bindWebAlertHandler(WebAlertHandler())
    }
}
