package com.tencent.wemeet.module.video.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

/** The user's name on a custom-page tile, placed by the tile where the core asks. */
@WemeetModule(name = "video")
class VideoCustomNameBadgeView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : AppCompatTextView(ctx, attrs) {
    fun setUserInfo(user: Variant.Map) {
        text = if (user.has("nickname")) user.getString("nickname") else ""
    }
}
