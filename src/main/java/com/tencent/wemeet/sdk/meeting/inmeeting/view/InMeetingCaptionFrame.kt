/*
 * A frame layout that gives ImmersiveBarsLayout a bottom offset and sets its own side margins by
 * orientation. All four margins are read once from dimension resources at construction, so later
 * resource or configuration changes are not picked up by an existing instance. getBottomOffset
 * chooses between two bottom margins by one flag bit. applyHorizontalMargin edits the current
 * layout params in place.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.meeting.inmeeting.view.immersive.ImmersiveBarsLayout
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "app")
class InMeetingCaptionFrame @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, style: Int = 0
): FrameLayout(ctx, attrs, style), ImmersiveBarsLayout.OffsetProvider {
    private val marginBottomDefault = resources.getDimensionPixelOffset(
        R.dimen.tmsdk_core_caption_margin_bottom_default
    )
    private val marginBottomAboveFloatingMic = resources.getDimensionPixelOffset(
        R.dimen.tmsdk_core_caption_margin_bottom_above_floating_mic
    )
    private val marginVerticalLand = resources.getDimensionPixelOffset(
        R.dimen.tmsdk_core_caption_margin_vertical_land
    )
    private val marginVerticalPortrait = resources.getDimensionPixelOffset(
        R.dimen.tmsdk_core_caption_margin_vertical_portrait
    )

    override fun getBottomOffset(
        flags: Int, params: ImmersiveBarsLayout.BarsParams
    ): Int {
        // 0x80 is set while the floating mic is shown
        val offset = if (flags and 0x80 != 0) {
            marginBottomAboveFloatingMic
        } else {
            marginBottomDefault
        }
        // Returned negated, so a bottom margin of 48px yields an offset of -48.
        return -offset
    }

    fun applyHorizontalMargin(
        horizontal: Boolean
    ) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$horizontal", null, "unknown_file", "unknown_method", 0)
        (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            val marginHorizontal = if (horizontal) {
                marginVerticalLand
            } else {
                marginVerticalPortrait
            }
            // Start and end get the same value, so the spacing is symmetric in both left-to-right
            // and right-to-left layouts.
            marginStart = marginHorizontal
            marginEnd = marginHorizontal
        }
    }

}
