/*
 * Callable bound to one session and one callback; each call logs, then forwards a remove-all
 * request to the session's remote, which reports its Boolean result through the callback.
 */
package com.tencent.wemeet.websdk.internal

import com.tencent.smtt.sdk.ValueCallback
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class CookieManagerSessionRemoveAllCookiesAction(
    private val session: TmCookieManagerSession,
    private val callback: ValueCallback<Boolean>
) : () -> Unit {
    override fun invoke() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "removeAllCookies", null,
            "unknown_file", "unknown_method", 0)
        session.remote.removeAllCookies(callback)
    }
}
