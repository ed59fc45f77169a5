/*
 * Sets the remote view's User-Agent, either replacing it outright or splicing the remote default
 * into a placeholder template.
 */
package com.tencent.wemeet.websdk.internal

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class SetUserAgentStringAction(
    private val userAgent: String,
    private val holder: TmWebViewSession,
) : () -> Unit {
    override fun invoke() {
        if (!userAgent.contains("#android_user_agent_place_holder#")) {
            // 使用自己设置的UserAgent
            holder.remote.setUserAgentString(userAgent)
            return
        }
        // 需要在默认的User-Agent基础上拼接
        val rawUserAgent = holder.remote.getUserAgentString()
        // Logs the fetched default at level 6 each time the placeholder path runs.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "rawUserAgent = $rawUserAgent", null, "unknown_file", "unknown_method", 0)
        val append = userAgent.replace("#android_user_agent_place_holder#", "")
        // Example: template "#android_user_agent_place_holder# App/1" with default "Mozilla/5.0"
        // gives append " App/1" and sets "Mozilla/5.0 App/1"; a template that is only the
        // placeholder sets nothing.
        if (append.isNotEmpty() && !rawUserAgent.contains(append)) {
            // 拼接部分不为空且原始的User-Agent中还不包含它的时候，才更新它
            val newUserAgent = userAgent.replace("#android_user_agent_place_holder#", rawUserAgent)
            holder.remote.setUserAgentString(newUserAgent)
        }
    }
}
