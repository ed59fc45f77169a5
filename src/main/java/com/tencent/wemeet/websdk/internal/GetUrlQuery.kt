/*
 * Query returning the URL the session's remote view currently reports.
 */
package com.tencent.wemeet.websdk.internal

internal class GetUrlQuery(
    private val holder: TmWebViewSession,
) : () -> String {
    override fun invoke(): String {
        return holder.remote.getUrl()
    }
}
