/*
 * Initializes the host's cookie manager at most once: it logs the current flag, returns early if
 * already set, and otherwise sets the flag before calling init.
 */
package com.tencent.wemeet.websdk.internal

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class CookieManagerHostInitAction(
    private val host: TmCookieManagerHost
) : () -> Unit {
    override fun invoke() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "inited = ${host.isInitialized}", null,
            "unknown_file", "unknown_method", 0)
        if (host.isInitialized) {
            return
        }
        host.isInitialized = true
        host.cookieManager.init()
    }
}
