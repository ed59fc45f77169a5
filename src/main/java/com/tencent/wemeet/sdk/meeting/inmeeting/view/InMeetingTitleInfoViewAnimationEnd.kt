/*
 * Looks up the view model bound to the given title info view and sends it a fixed event code
 * through handle.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel

internal suspend fun onTitleInfoAnimationEnd(view: InMeetingTitleInfoView) {
    val titleInfoViewModel = view.getViewModel()
    titleInfoViewModel.handle(268817)
}
