/*
 * Callable that passes its stored url and params, converted with asList, to the session's remote
 * setCookies each time it runs.
 */
package com.tencent.wemeet.websdk.internal

import com.tencent.wemeet.sdk.appcommon.Variant

internal class CookieManagerSessionSetCookiesAction(
    private val session: TmCookieManagerSession,
    private val url: String,
    private val params: Variant
) : () -> Unit {
    override fun invoke() {
        session.remote.setCookies(url, params.asList())
    }
}
