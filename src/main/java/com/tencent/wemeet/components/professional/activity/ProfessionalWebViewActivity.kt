/*
 * Supplies the gesture browser activity base with a creator lambda that inflates the professional
 * web view layout and returns its root as the browser view.
 */
package com.tencent.wemeet.components.professional.activity

import com.tencent.wemeet.components.professional.databinding.ProfessionalWebViewBinding
import com.tencent.wemeet.components.webcore.activity.GestureBrowserActivity
import com.tencent.wemeet.components.webcore.view.CommonBrowserView

class ProfessionalWebViewActivity : GestureBrowserActivity() {

    override fun getBrowserViewCreator(): () -> CommonBrowserView = {
        ProfessionalWebViewBinding.inflate(layoutInflater).root
    }

}
