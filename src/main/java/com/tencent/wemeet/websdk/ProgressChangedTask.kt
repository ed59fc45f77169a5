/*
 * Task that wraps a new progress value in a map under new_progress and posts it through the
 * client's bridge postCallback.
 */
package com.tencent.wemeet.websdk

import com.tencent.wemeet.sdk.appcommon.Variant

internal class ProgressChangedTask(private val newProgress: Int, private val client: WebChromeClientExt) : () -> Unit {
    override fun invoke() {
        val state = Variant.ofMap("new_progress" to newProgress)
        client.bridge.postCallback(state.variant)
    }
}
