package com.tencent.wemeet.sdk.meeting.inmeeting

import android.os.Bundle
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment

/**
 * The rename route (wemeet://page/user_change_nickname) opened over [owner] with its params
 * [chatInfo]; the waiting room shows its nickname sheet for it.
 */
class ChangeNickNameEvent(val chatInfo: Bundle?, val owner: BaseBottomSheetFragment.BottomSheetHost)

/** The rename route closed over [owner]. */
class ChangeNickNameDismissEvent(val owner: BaseBottomSheetFragment.BottomSheetHost)
