package com.tencent.wemeet.sdk.meeting.inmeeting

import android.os.Bundle
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.meeting.MeetingPanelFragment
import java.lang.ref.WeakReference

/**
 * Opens the in-meeting chat panel in the meeting's dialog container and closes it again. The
 * panel lives in the chat module, which the meeting names by class, as the route tables do for
 * screens of other modules: its companion Launcher adds it under [TAG_USER_CHATTING].
 */
object UserChatLauncher {
    private const val TAG_USER_CHATTING = "user_chatting_fragment"
    private const val CHAT_FRAGMENT = "com.tencent.wemeet.module.chat.activity.UserListChattingFragment"

    private var hostRef: WeakReference<BaseBottomSheetFragment.BottomSheetHost>? = null

    fun show(activity: InMeetingActivity, params: Bundle?) {
        hostRef = WeakReference(activity)
        val launcher = Class.forName(CHAT_FRAGMENT).getField("Launcher").get(null)
        launcher.javaClass.getMethod(
            "launch", Int::class.javaPrimitiveType, BaseBottomSheetFragment.BottomSheetHost::class.java,
            Bundle::class.java, Boolean::class.javaPrimitiveType
        ).invoke(launcher, R.id.meetingDialogContainer, activity, params, false)
    }

    /**
     * The panel dismisses itself, so an activity-hosted chat finishes its activity.
     */
    fun dismiss() {
        val host = hostRef?.get() ?: return
        (host.castActivity().supportFragmentManager.findFragmentByTag(TAG_USER_CHATTING)
            as? MeetingPanelFragment)?.dismissPanel()
    }
}
