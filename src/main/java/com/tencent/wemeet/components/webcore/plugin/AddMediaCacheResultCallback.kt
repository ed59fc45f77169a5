package com.tencent.wemeet.components.webcore.plugin

import com.tencent.wemeet.sdk.appcommon.Variant

internal class AddMediaCacheResultCallback(
    private val plugin: MediaWebPlugin,
    private val callId: String
) : () -> Unit {
    override operator fun invoke() {
        plugin.handleExternalAction(
            "MediaPlugin",
            46,
            Variant.ofMap("call_id" to this.callId)
        )
    }
}
