/*
 * Reports a failed image choice to the core: the helper's error code goes out through the plugin
 * as kChooseImageComplete.
 */
package com.tencent.wemeet.components.webcore.plugin

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.define.resource.common.webview.ViewModelDefine

internal class ChooseImageErrorCallback(private val plugin: MediaWebPlugin) :
    (Int) -> Unit {
    override operator fun invoke(code: Int) = onChooseImageError(code)
    /**
     * Chosen images and custom buttons share this action, so only the "error_code" key marks the
     * answer as an error.
     */
    private fun onChooseImageError(code: Int) = plugin.handleExternalAction(
        "MediaPlugin",
        ViewModelDefine.WebviewExternalCall_kChooseImageComplete,
        Variant.ofMap("error_code" to code)
    )
}
