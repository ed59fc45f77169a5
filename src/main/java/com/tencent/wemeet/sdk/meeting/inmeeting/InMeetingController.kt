package com.tencent.wemeet.sdk.meeting.inmeeting

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * What the in-meeting host activity offers the views and modules inside it; they reach it by
 * casting their activity or through ProviderRegistry, where InMeetingActivity registers itself.
 */
interface InMeetingController {

    /**
     * Tells whether an activity is about to be brought to the front, and runs work once it is.
     */
    interface ActivityLauncher {
        fun isAboutToBring(): Boolean

        fun runAfterBrought(action: () -> Unit)
    }

    /**
     * The picture-in-picture window's side that views inside the meeting use (PIPController):
     * audio and video views register their PipControlListeners, which keep the audio/video state
     * shown in the pip window.
     */
    interface PipControls {
        fun registerObserver(observer: PipControlListener)

        fun unregisterObserver(observer: PipControlListener)

        fun isInPipMode(): Boolean

        /** Whether the meeting's audio is connected, shown in the pip window's controls. */
        var isAudioConnected: Boolean

        /** Whether the camera is on, shown in the pip window's controls. */
        fun setCameraOn(on: Boolean)

        /** The pip window's shape, from the main video's size. */
        fun setAspectRatio(width: Int, height: Int)

        /** The part of the screen the pip window shows. */
        fun setDisplayRect(left: Int, right: Int, top: Int, bottom: Int)

        /** Runs [frontWork] once the meeting is back from picture-in-picture, before other waiting work. */
        fun enqueueHighPriority(frontWork: Runnable)
    }

    val activityInMeetingRoot: Activity
    val pipController: PIPController
    val isMeetingLayoutDisabled: Boolean
    val isAudioAllowed: Boolean
    val isSharingScreen: Boolean

    val observerRegistry: PipControls
        get() = pipController

    fun videoController(): PipControls = pipController

    /** The picture-in-picture side, for views that skip work while the meeting is in the pip window. */
    fun getPipHelper(): PipControls = pipController

    fun activityLauncher(): ActivityLauncher

    fun checkFloatingWindowPermission(): Boolean

    fun isInWaitingRoom(): Boolean

    // A user in the waiting room has not entered the meeting yet.
    fun isInMeeting(): Boolean = !isInWaitingRoom()

    // Toolbox apps open only inside the meeting and not from the pip window.
    fun isToolboxClickable(): Boolean = isInMeeting() && !pipController.isInPipMode()

    fun isPreviewing(): Boolean

    fun isVideoButtonEnabled(): Boolean

    fun canClickScreenShare(): Boolean

    fun refreshState()

    fun releaseController()

    fun refreshInMeetingInfo()

    fun exitMeeting()

    fun leaveMeeting() = exitMeeting()

    fun requestEndMeeting()

    fun openMeetingInfo()

    fun closeMeetingInfo()

    fun showMemberPanel()

    fun dismissMemberPanel()

    fun closeMemberList() = dismissMemberPanel()

    fun showHandupPanel()

    fun dismissHandupPanel()

    fun showUserChat(params: Bundle?)

    fun dismissUserChat()

    fun dismissPanels() {
        dismissMemberPanel()
        dismissHandupPanel()
        dismissUserChat()
        closeMeetingInfo()
    }

    fun updateHandsDownUi(content: Variant.Map)

    fun showHandsUpConfirmAlert(show: Boolean)

    fun setHandsUpState(isHandsUp: Boolean)

    fun createWhiteBoardView(): View

    fun createCooperationView(): View

    fun createInRoomsView(): View

    fun createCaptionView(): View?

    fun createThirdAppCooperationView(): View

    fun createInteractiveViews()

    fun createInteractiveGuideView()

    fun setInteractiveEmojiAnimVisible(visible: Boolean)

    fun setInteractiveGuideVisible(visible: Boolean)

    fun onInteractiveData(data: Variant.Map)

    fun onEmojiPanelVisibilityChanged(visible: Boolean)

    fun onInteractiveBarVisibilityChanged(visible: Boolean)

    fun addMoreMenuViews(views: List<View>)

    fun onBulletVisibilityChanged(visibility: Int)

    fun onCooperationVisibilityChanged(visibility: Int)

    fun onCooperationBarVisibilityChanged(visible: Boolean)

    fun onTopActivity(): Activity?

    companion object {
        /** False when the meeting was already joined before the activity starts (e.g. from the join page). */
        const val EXTRA_NEED_JOIN = "need_join_meeting"

        /** True when the joined meeting put the user into its waiting room. */
        const val EXTRA_IS_TO_WAITING_ROOM = "is_to_waiting_room"

        /** On a new meeting link while in a meeting: false keeps this meeting (absent: rejoin with the link's code). */
        const val INMEETING_DISPOSE_ACTIVITY_FOR_NEW_INTENT_FLAG = "inmeeting_dispose_activity_for_new_intent"

        /** With the dispose flag false: true leaves this meeting. */
        const val INMEETING_LOGOUT_FOR_NEW_INTENT_FLAG = "inmeeting_logout_for_new_intent"
    }
}
