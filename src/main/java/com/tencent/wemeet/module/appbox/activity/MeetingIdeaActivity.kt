/*
 * Opens a gesture-enabled browser activity whose browser view comes from inflating the meeting
 * idea layout binding each time the creator runs.
 */
package com.tencent.wemeet.module.appbox.activity

import com.tencent.wemeet.components.webcore.activity.GestureBrowserActivity
import com.tencent.wemeet.components.webcore.view.CommonBrowserView
import com.tencent.wemeet.module.appbox.binding.MeetingIdeaBrowserBinding

class MeetingIdeaActivity : GestureBrowserActivity() {
    private val browserViewCreator: () -> CommonBrowserView = {
        val binding = MeetingIdeaBrowserBinding.inflate(layoutInflater)
        binding.root
    }

    override fun getBrowserViewCreator() = browserViewCreator
}
