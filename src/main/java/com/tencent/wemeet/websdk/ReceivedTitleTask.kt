/*
 * Task that posts the received title through postMessage as a title map, using an empty string
 * when the title is null.
 */
package com.tencent.wemeet.websdk

import com.tencent.wemeet.sdk.appcommon.Variant

internal class ReceivedTitleTask(private val title: String?, private val client: WebChromeClientExt) : () -> Unit {
    override fun invoke() {
        val state = Variant.ofMap("title" to (title ?: ""))
        client.bridge.postMessage(state.variant)
    }
}
