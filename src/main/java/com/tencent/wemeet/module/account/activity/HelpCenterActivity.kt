/*
 * Runs the gesture browser with a browser view built from HelpCenterBinding: each call of the
 * lambda inflates that layout and hands its root CommonBrowserView to the base class.
 */
package com.tencent.wemeet.module.account.activity

import com.tencent.wemeet.components.webcore.activity.GestureBrowserActivity
import com.tencent.wemeet.components.webcore.view.CommonBrowserView
import com.tencent.wemeet.module.account.binding.HelpCenterBinding

class HelpCenterActivity : GestureBrowserActivity() {

    private val browserViewCreator = { HelpCenterBinding.inflate(layoutInflater).root }

    override fun getBrowserViewCreator(): () -> CommonBrowserView {
        return browserViewCreator
    }


}
