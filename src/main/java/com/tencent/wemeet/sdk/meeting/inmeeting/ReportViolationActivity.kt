/*
 * Browser activity whose browser view comes from ReportViolationViewBinding. The stored lambda
 * inflates a new view each time it is invoked, and the base class obtains it through
 * getBrowserViewCreator.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import com.tencent.wemeet.components.webcore.activity.GestureBrowserActivity
import com.tencent.wemeet.components.webcore.view.CommonBrowserView
import com.tencent.wemeet.sdk.binding.ReportViolationViewBinding

class ReportViolationActivity : GestureBrowserActivity() {

    private val browserViewCreator: () -> CommonBrowserView = {
        ReportViolationViewBinding.inflate(layoutInflater).run {
            this.root
        }
    }

    override fun getBrowserViewCreator(): () -> CommonBrowserView {
        return browserViewCreator
    }
}
