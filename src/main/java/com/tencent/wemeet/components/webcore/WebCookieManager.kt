package com.tencent.wemeet.components.webcore

import com.tencent.smtt.sdk.ValueCallback
import com.tencent.wemeet.websdk.WebCookieBridge

/** The cookies of the app's web pages. */
object WebCookieManager {
    /** Removes every cookie; [callback] gets whether it worked. */
    fun clearCookie(callback: (Boolean?) -> Unit) {
        WebCookieBridge.removeAllCookies(ValueCallback<Boolean> { callback(it) })
    }
}
