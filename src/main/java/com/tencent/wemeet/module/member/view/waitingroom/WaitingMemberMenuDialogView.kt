package com.tencent.wemeet.module.member.view.waitingroom

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.meeting.inmeeting.view.MemberMenuDialogView
import com.tencent.wemeet.sdk.wwlink.IWeWorkLinkSDK
import com.tencent.wemeet.sdk.wwlink.WeWorkLinkSdkBridge

/**
 * The host's menu card for a member of the waiting room: the member list binds the tapped member,
 * and the view model's org query then fills in the member's department.
 */
class WaitingMemberMenuDialogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MemberMenuDialogView(context, attrs, defStyleAttr) {

    /** Shows the card of the waiting member [itemData]. */
    fun bindUserInfo(itemData: Variant.Map) {
        userInfo = itemData
        show()
    }

    /** Loads the department of [openId] into the card, as the member menu does. */
    fun setWeworkOrgInfo(selfOpenId: String, meetingId: Long, openId: String) {
        WeWorkLinkSdkBridge.loadDepartmentView(
            context.asActivity()!!,
            selfOpenId,
            meetingId,
            listOf(openId),
            IWeWorkLinkSDK.DepartmentViewStyle(
                textSize = 12,
                textColor = ContextCompat.getColor(context, com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_k6),
                maxLines = 2,
                ellipsize = TextUtils.TruncateAt.END
            ),
            IWeWorkLinkSDK.DepartmentScene.SceneMemberList,
            IWeWorkLinkSDK.ViewCallback(this)
        )
    }
}
