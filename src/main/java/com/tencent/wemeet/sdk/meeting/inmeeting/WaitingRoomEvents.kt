package com.tencent.wemeet.sdk.meeting.inmeeting

/**
 * The waiting room's name for the meeting screen's ChangeNickNameEvent (one event): the nickname
 * sheet opened over its owner, with the route's params as its arguments.
 */
typealias UserChatEvent = ChangeNickNameEvent

/** The waiting room's name for ChangeNickNameDismissEvent (one event): the nickname sheet closed. */
typealias UserListDismissEvent = ChangeNickNameDismissEvent

/** Whether the waiting room shows an advertisement. */
class AdShowEvent(val isShowAd: Boolean) {
    override fun toString(): String = "AdShowEvent(isShowAd=$isShowAd)"
}
