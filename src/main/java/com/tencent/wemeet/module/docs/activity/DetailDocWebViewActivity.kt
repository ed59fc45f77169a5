/*
 * Supplies the document-detail screen's browser view by inflating DocDetailViewBinding, whose root
 * is the CommonBrowserView that the gesture browser base class hosts.
 */
package com.tencent.wemeet.module.docs.activity

import com.tencent.wemeet.components.webcore.activity.GestureBrowserActivity
import com.tencent.wemeet.components.webcore.view.CommonBrowserView
import com.tencent.wemeet.module.docs.databinding.DocDetailViewBinding

internal class DetailDocWebViewActivity : GestureBrowserActivity() {
    override fun getBrowserViewCreator(): () -> CommonBrowserView = {
        DocDetailViewBinding.inflate(layoutInflater).root
    }
}
