/*
 * Supplies the document-list screen's browser view from the DocsListViewBinding layout; the class
 * is open, so subclasses inherit this view creator.
 */
package com.tencent.wemeet.module.docs.activity

import com.tencent.wemeet.components.webcore.activity.GestureBrowserActivity
import com.tencent.wemeet.components.webcore.view.CommonBrowserView
import com.tencent.wemeet.module.docs.databinding.DocsListViewBinding

internal open class DocsListWebViewActivity : GestureBrowserActivity() {
    override fun getBrowserViewCreator(): () -> CommonBrowserView = {
        DocsListViewBinding.inflate(layoutInflater).root
    }
}
