package com.tencent.wemeet.sdk.meeting.inmeeting

import android.os.Bundle
import com.tencent.wemeet.module.chat.activity.UserListChattingFragment
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import java.lang.ref.WeakReference

/**
 * Opens the in-meeting chat panel in the meeting's dialog container and closes it again.
 */
object UserChatLauncher {
    private const val TAG_USER_CHATTING = "user_chatting_fragment"

    private var hostRef: WeakReference<BaseBottomSheetFragment.BottomSheetHost>? = null

    fun show(activity: InMeetingActivity, params: Bundle?) {
        hostRef = WeakReference(activity)
        UserListChattingFragment.launch(R.id.meetingDialogContainer, activity, params)
    }

    /**
     * The panel dismisses itself, so an activity-hosted chat finishes its activity.
     */
    fun dismiss() {
        val host = hostRef?.get() ?: return
        (host.castActivity().supportFragmentManager.findFragmentByTag(TAG_USER_CHATTING)
            as? UserListChattingFragment)?.dismissPanel()
    }
}
