package com.tencent.wemeet.sdk.meeting

import android.content.Context
import android.util.AttributeSet

/**
 * The avatar of the attendee rows of a meeting, an [AvatarView].
 */
open class AvatarBorderView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    style: Int = 0
) : AvatarView(ctx, attrs, style)
