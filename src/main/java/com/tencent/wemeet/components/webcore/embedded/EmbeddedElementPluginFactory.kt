/*
 * Factory that builds a new EmbeddedElementPlugin for the given browser view on every createPlugin
 * call.
 */
package com.tencent.wemeet.components.webcore.embedded

import com.tencent.wemeet.components.webcore.plugin.WebPlugin
import com.tencent.wemeet.components.webcore.plugin.WebPluginFactory
import com.tencent.wemeet.components.webcore.view.BaseBrowserView

class EmbeddedElementPluginFactory : WebPluginFactory {
    override fun createPlugin(browserView: BaseBrowserView): WebPlugin {
        return EmbeddedElementPlugin(browserView)
    }
}
