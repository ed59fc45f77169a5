/*
 * Positions itself horizontally centered when the parent RelativeLayout resolves its params. It
 * implements OnInteractiveResolveParamsCallback, so FloatingInteractiveEmoji can call either
 * orientation method when the child is added or the configuration changes. Both methods only add
 * CENTER_HORIZONTAL and leave the margins unchanged.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.handsup

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

@WemeetModule(name = "app")
class FloatingInteractiveAnimFrame @JvmOverloads constructor(
    private var context: Context,
    attrs: AttributeSet? = null,
    style: Int = 0,
) : FrameLayout(context, attrs, style), OnInteractiveResolveParamsCallback {
    override fun applyPortraitLayout(layoutParams: RelativeLayout.LayoutParams) {
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
    }

    override fun applyLandscapeLayout(layoutParams: RelativeLayout.LayoutParams) {
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
    }
}
