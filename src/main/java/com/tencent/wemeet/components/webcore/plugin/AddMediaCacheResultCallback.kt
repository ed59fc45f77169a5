/*
 * Reports to the core, through the plugin, that the media cache request with this call id is
 * finished, as the external call kOnAddMediaCacheResult carrying "call_id".
 */
package com.tencent.wemeet.components.webcore.plugin

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.define.resource.common.webview.ViewModelDefine

internal class AddMediaCacheResultCallback(
    private val plugin: MediaWebPlugin,
    private val callId: String
) : () -> Unit {
    override operator fun invoke() {
        plugin.handleExternalAction(
            "MediaPlugin",
            ViewModelDefine.WebviewExternalCall_kOnAddMediaCacheResult,
            Variant.ofMap("call_id" to this.callId)
        )
    }
}
