/*
 * Gives the parent browser activity a creator lambda that inflates the play-record browser binding
 * and returns its root as the browser view.
 */
package com.tencent.wemeet.sdk.meeting.historymeeting

import com.tencent.wemeet.components.webcore.activity.GestureBrowserActivity
import com.tencent.wemeet.components.webcore.view.CommonBrowserView
import com.tencent.wemeet.sdk.binding.PlayRecordBrowserViewBinding

class PlayRecordBrowserActivity : GestureBrowserActivity() {

    override fun getBrowserViewCreator(): () -> CommonBrowserView = {
        PlayRecordBrowserViewBinding.inflate(layoutInflater).root
    }
}
