package com.tencent.wemeet.module.video.view

import android.content.Context
import android.util.AttributeSet
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.meeting.AvatarView

/** The avatar a custom-page tile shows while its user has no video. */
@WemeetModule(name = "video")
class VideoCustomAvatarView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : AvatarView(ctx, attrs) {
    fun updateAvatar(user: Variant.Map) = loadAvatar(user)
}
