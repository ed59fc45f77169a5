/*
 * Gesture browser page whose browser view is inflated from the back-aware layout; everything else
 * comes from GestureBrowserActivity.
 */
package com.tencent.wemeet.components.webcore.activity

import com.tencent.wemeet.components.webcore.databinding.BackAwareWebViewBinding
import com.tencent.wemeet.components.webcore.view.CommonBrowserView

class BackAwareWebViewActivity : GestureBrowserActivity() {
    override fun getBrowserViewCreator(): () -> CommonBrowserView = {
        BackAwareWebViewBinding.inflate(layoutInflater).root
    }
}
