package com.tencent.wemeet.components.webcore.plugin

import com.tencent.wemeet.sdk.appcommon.Variant

internal class ChooseImageErrorCallback(private val plugin: MediaWebPlugin) :
    (Int) -> Unit {
    override operator fun invoke(it: Int) = onChooseImageError(it)
    private fun onChooseImageError(code: Int) = plugin.handleExternalAction(
        "MediaPlugin",
        25,
        Variant.ofMap("error_code" to code)
    )
}
