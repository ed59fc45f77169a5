/*
 * Hands the paths of the chosen images to the core, through the plugin that asked, as
 * kChooseImageComplete under "localId".
 */
package com.tencent.wemeet.components.webcore.plugin

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.define.resource.common.webview.ViewModelDefine

internal class ChosenImagesCallback(private val plugin: MediaWebPlugin) :
    (List<String>) -> Unit {
    override operator fun invoke(images: List<String>) = onImagesChosen(images)
    /**
     * The list goes out as given, so an empty list still sends a completion with an empty
     * "localId".
     */
    private fun onImagesChosen(images: List<String>) = plugin.handleExternalAction(
        "MediaPlugin",
        ViewModelDefine.WebviewExternalCall_kChooseImageComplete,
        Variant.ofMap("localId" to images)
    )
}
