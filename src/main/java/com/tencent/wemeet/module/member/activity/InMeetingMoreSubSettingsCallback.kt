/*
 * Finishes the sub-settings activity when the sub-settings view reports a back action.
 */
package com.tencent.wemeet.module.member.activity

import com.tencent.wemeet.module.member.view.InMeetingMoreSubSettingsView

class InMeetingMoreSubSettingsCallback (val activity: InMeetingMoreSubSettingsActivity): InMeetingMoreSubSettingsView.BackListener {
    override fun onBack() {
        activity.finish()
    }
}
