package com.tencent.wemeet.module.member.view

import com.tencent.wemeet.sdk.meeting.inmeeting.view.settings.OptionSettingView

/** Back on the mute-on-join page goes back through the sub-settings view's own listener. */
class MuteOnJoinCallback(private val view: InMeetingMoreSubSettingsView) : OptionSettingView.BackCallback {
    override fun onBack() {
        view.callBack?.onBack()
    }
}
