/*
 * Common browser page without the gesture wrapper; its browser view is inflated from the web cover
 * layer layout, and the class stays open for subclasses.
 */
package com.tencent.wemeet.components.webcore.activity

import com.tencent.wemeet.components.webcore.databinding.WebCoverLayerBrowserBinding
import com.tencent.wemeet.components.webcore.view.CommonBrowserView

open class WebCoverLayerBrowserActivity : CommonBrowserActivity() {
    override fun getBrowserViewCreator(): () -> CommonBrowserView = {
        WebCoverLayerBrowserBinding.inflate(layoutInflater).root
    }
}
