package com.tencent.wemeet.sdk.meeting.inmeeting

import android.os.Bundle
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment

/** Opens the user chat from the waiting room, over [owner], with [chatInfo] as its arguments. */
class UserChatEvent(val owner: BaseBottomSheetFragment.BottomSheetHost, val chatInfo: Bundle?)

/** Closes the user list sheet shown over [owner]. */
class UserListDismissEvent(val owner: BaseBottomSheetFragment.BottomSheetHost)

/** Whether the waiting room shows an advertisement. */
class AdShowEvent(val isShowAd: Boolean) {
    override fun toString(): String = "AdShowEvent(isShowAd=$isShowAd)"
}
