package com.tencent.wemeet.module.video.view

import android.content.Context
import android.util.AttributeSet
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.meeting.AvatarView

/** The avatar shown in place of a user's video while the video is off. */
class OfflineAvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AvatarView(context, attrs) {
    fun bindData(userInfo: Variant.Map) {
        setUserInfo(userInfo)
    }
}
