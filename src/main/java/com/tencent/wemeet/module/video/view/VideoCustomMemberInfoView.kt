package com.tencent.wemeet.module.video.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

/** The member's info at the foot of a custom-page tile: the nickname. */
@WemeetModule(name = "video")
class VideoCustomMemberInfoView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : AppCompatTextView(ctx, attrs) {
    fun updateMemberInfo(user: Variant.Map) {
        text = if (user.has("nickname")) user.getString("nickname") else ""
    }
}
