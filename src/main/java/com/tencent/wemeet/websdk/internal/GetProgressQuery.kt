/*
 * Query returning the remote view's current load progress as an Int.
 */
package com.tencent.wemeet.websdk.internal

internal class GetProgressQuery(
    private val holder: TmWebViewSession,
) : () -> Int {
    override fun invoke(): Int {
        return holder.remote.getProgress()
    }
}
