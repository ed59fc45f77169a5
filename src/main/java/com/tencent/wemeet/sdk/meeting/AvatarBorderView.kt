package com.tencent.wemeet.sdk.meeting

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.AvatarConfig

/**
 * The avatar of the attendee rows of a meeting, an [AvatarView].
 */
open class AvatarBorderView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    style: Int = 0
) : AvatarView(ctx, attrs, style) {

    private var borderConfig: AvatarConfig? = null

    override val avatarConfig: AvatarConfig
        get() = borderConfig ?: super.avatarConfig

    /** Rings the avatar in [color]; the ring keeps the width set so far. */
    fun setBorderColor(@ColorRes color: Int) {
        borderConfig = AvatarConfig(true, avatarConfig.borderWidth.toInt(), color)
        invalidate()
    }

    fun setData(user: Variant.Map) = setAvatarData(user)
}
