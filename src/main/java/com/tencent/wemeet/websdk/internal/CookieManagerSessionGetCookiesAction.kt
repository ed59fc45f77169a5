/*
 * Function that takes a session, fetches the cookies for the stored url through the session's
 * remote, and returns them as a Variant after logging a fixed message.
 */
package com.tencent.wemeet.websdk.internal

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class CookieManagerSessionGetCookiesAction(
    private val url: String,
) : (TmCookieManagerSession) -> Variant {
    override fun invoke(session: TmCookieManagerSession): Variant {
        LoggerHolder.log(1, LogTag.DEFAULT.name, "getCookies no supported", null,
            "unknown_file", "unknown_method", 0)
        return session.remote.fetchCookies(url).variant
    }
}
