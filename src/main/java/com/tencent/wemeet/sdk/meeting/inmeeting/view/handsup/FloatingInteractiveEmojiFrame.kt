/*
 * A panel child that sizes and places itself inside the RelativeLayout host for each orientation
 * and swaps its background drawable to match. The host calls applyPortraitLayout or
 * applyLandscapeLayout with the child's own layoutParams object, which is changed in place. Both
 * methods first clear earlier margins and rules. They then write a new size, margins and
 * bottom-centre rules, set equal horizontal padding and refresh the background.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.handsup

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.util.DeviceUtil2

@WemeetModule(name = "app")
class FloatingInteractiveEmojiFrame : FrameLayout, OnInteractiveResolveParamsCallback {

    constructor(ctx: Context) : this(ctx, null, 0)
    constructor(ctx: Context, attrs: AttributeSet?) : this(ctx, attrs, 0)
    constructor(ctx: Context, attr: AttributeSet?, style: Int) : super(ctx, attr, style)

    private fun updateBackground() {
        val bgRes = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            R.drawable.tmsdk_in_meeting_interactive_emoji_landscape_bg
        } else {
            R.drawable.tmsdk_in_meeting_interactive_emoji_portrait_bg
        }
        setBackgroundResource(bgRes)
    }

    /**
     * Landscape sets no start or end margin, so without this reset a rotation from portrait would
     * keep the portrait side margins.
     */
    private fun resetLayoutParams(params: RelativeLayout.LayoutParams) {
        params.bottomMargin = 0
        params.marginStart = 0
        params.marginEnd   = 0
        params.removeRule(RelativeLayout.CENTER_HORIZONTAL)
        params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
    }


    override fun applyPortraitLayout(params: RelativeLayout.LayoutParams) {
        resetLayoutParams(params)
        // Width is the screen width less the interactive margin on both sides; for example, a 1080
        // px screen with a 24 px margin gives 1032 px.
        params.width = DeviceUtil2.getScreenWidth() - (resources.getDimensionPixelSize(R.dimen.tmsdk_in_meeting_interactive_margin) * 2)
        params.height = resources.getDimensionPixelSize(R.dimen.tmsdk_in_meeting_interactive_emoji_portrait_height)
        params.marginStart = resources.getDimensionPixelOffset(R.dimen.tmsdk_in_meeting_interactive_panel_margin)
        params.marginEnd   = resources.getDimensionPixelOffset(R.dimen.tmsdk_in_meeting_interactive_panel_margin)
        params.bottomMargin = resources.getDimensionPixelSize(R.dimen.tmsdk_in_meeting_interactive_panel_margin_bottom)
        val p = resources.getDimensionPixelOffset(R.dimen.tmsdk_in_meeting_interactive_panel_margin)
        setPadding(p, 0, p, 0)

        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        updateBackground()
    }

    override fun applyLandscapeLayout(params: RelativeLayout.LayoutParams) {
        resetLayoutParams(params)
        // Landscape width is a fixed dimension rather than one derived from the screen, and the
        // side margins stay at the zero set by the reset.
        params.width = resources.getDimensionPixelSize(R.dimen.tmsdk_in_meeting_interactive_emoji_landscape_width)
        params.height = resources.getDimensionPixelSize(R.dimen.tmsdk_in_meeting_interactive_emoji_landscape_height)
        params.bottomMargin = resources.getDimensionPixelOffset(R.dimen.tmsdk_in_meeting_interactive_panel_margin_bottom)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        val p = resources.getDimensionPixelOffset(R.dimen.tmsdk_in_meeting_interactive_panel_margin)
        setPadding(p, 0, p, 0)
        updateBackground()
    }
}
