package com.tencent.wemeet.components.webcore.plugin

import com.tencent.wemeet.sdk.appcommon.Variant

internal class CustomButtonCallback(private val plugin: MediaWebPlugin) :
    (String) -> Unit {
    override operator fun invoke(it: String) = onCustomButtonChosen(it)
    private fun onCustomButtonChosen(it: String) = plugin.handleExternalAction(
        "MediaPlugin",
        25,
        Variant.ofMap("custom_button_name" to it)
    )
}
