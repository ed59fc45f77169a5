/*
 * Makes a new MediaWebPlugin for each browser view that loads the module.
 */
package com.tencent.wemeet.components.webcore.plugin

import com.tencent.wemeet.components.webcore.view.BaseBrowserView

class MediaWebPluginFactory : WebPluginFactory {
    override fun createPlugin(browserView: BaseBrowserView): WebPlugin {
        return MediaWebPlugin(browserView)
    }
}
