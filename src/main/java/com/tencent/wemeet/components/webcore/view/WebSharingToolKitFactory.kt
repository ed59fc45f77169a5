/*
 * Builds a new SharingPanel for the outer view on every call, usable as a () -> SharingPanel.
 */
package com.tencent.wemeet.components.webcore.view

class WebSharingToolKitFactory(private val outerView: CommonBrowserView) : () -> SharingPanel {

    fun getWebSharingToolKit(): SharingPanel {
        return SharingPanel(outerView)
    }

    override fun invoke(): SharingPanel = getWebSharingToolKit()
}
