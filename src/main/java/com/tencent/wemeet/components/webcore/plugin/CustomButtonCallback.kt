/*
 * Sends a button name from the choose-image helper to the core as kChooseImageComplete;
 * MediaWebPlugin registers it as the helper's camera path callback.
 */
package com.tencent.wemeet.components.webcore.plugin

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.define.resource.common.webview.ViewModelDefine

internal class CustomButtonCallback(private val plugin: MediaWebPlugin) :
    (String) -> Unit {
    override operator fun invoke(buttonName: String) = onCustomButtonChosen(buttonName)
    /**
     * Chosen images and errors share this action, so only the "custom_button_name" key identifies
     * this answer.
     */
    private fun onCustomButtonChosen(buttonName: String) = plugin.handleExternalAction(
        "MediaPlugin",
        ViewModelDefine.WebviewExternalCall_kChooseImageComplete,
        Variant.ofMap("custom_button_name" to buttonName)
    )
}
