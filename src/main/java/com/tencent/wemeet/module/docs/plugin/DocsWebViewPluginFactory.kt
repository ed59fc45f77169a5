/*
 * Supplies the browser view with its web plugin; each createPlugin call builds a new DocWebPlugin
 * for the given browser view.
 */
package com.tencent.wemeet.module.docs.plugin

import com.tencent.wemeet.components.webcore.plugin.WebPlugin
import com.tencent.wemeet.components.webcore.plugin.WebPluginFactory
import com.tencent.wemeet.components.webcore.view.BaseBrowserView

class DocsWebViewPluginFactory : WebPluginFactory {
    override fun createPlugin(browserView: BaseBrowserView): WebPlugin {
        return DocWebPlugin(browserView)
    }
}
