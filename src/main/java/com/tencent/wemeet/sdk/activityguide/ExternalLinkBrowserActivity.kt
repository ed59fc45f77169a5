/*
 * Gives GestureBrowserActivity a creator that inflates ExternalLinkBinding and returns its root as
 * the browser view, each time the base class calls it.
 */
package com.tencent.wemeet.sdk.activityguide

import com.tencent.wemeet.components.webcore.activity.GestureBrowserActivity
import com.tencent.wemeet.components.webcore.view.CommonBrowserView
import com.tencent.wemeet.sdk.binding.ExternalLinkBinding

class ExternalLinkBrowserActivity : GestureBrowserActivity() {

    override fun getBrowserViewCreator(): () -> CommonBrowserView = {
        ExternalLinkBinding.inflate(layoutInflater).root
    }

}
