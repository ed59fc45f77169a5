/*
 * Handles bottom sheet callbacks. While dragging it records the expanded flag. In the hidden state
 * it tears the sheet down. It asks the sheet to relayout on request, and turns pixel offsets into
 * a slide fraction for the layout's slide progress listener.
 */
package com.tencent.wemeet.module.siminterpret.view

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import com.tencent.wemeet.sdk.base.widget.meeting.toRoundedFloat
import com.tencent.wemeet.sdk.bottomsheet.SheetCallback
import com.tencent.wemeet.sdk.view.ViewUtils
import java.math.BigDecimal

internal class InMeetingBottomSheetCallback(
    private val context: Context,
    private val layout: InMeetingBottomSheetLayout
) : SheetCallback {

    private var sheetExpanded: Boolean = false
    /**
     * Last fraction sent, so a fraction repeated in a row is reported once.
     */
    private var lastOffset = -1f
    override fun onStateChanged(bottomSheet: View, newState: Int, expanded: Boolean) {
        when (newState) {
            // dragging
            1 -> sheetExpanded = expanded
            // hidden
            5 -> {
                // Plays the exit animation, hides the sheet view at once and notifies the layout.
                // It then clears isShowing and hides the bottom bar only if it is visible.
                val exitAnim = AnimationUtils.loadAnimation(context, layout.getExitAnimRes())
                layout.startAnimation(exitAnim)
                layout.meetingBottomSheetView?.let { sheetView ->
                    ViewUtils.hide(sheetView)
                }
                layout.onBottomSheetHidden()

                layout.isShowing = false
                if (layout.bottomBar?.visibility == View.VISIBLE) {
                    layout.bottomBar?.let { bottomBar ->
                        ViewUtils.hide(bottomBar)
                    }
                }
            }
        }
    }

    override fun requestRelayout() {
        layout.bottomSheet?.requestLayout()
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

    override fun onSheetOffset(offset: Int) {
        super.onSheetOffset(offset)
        // With sheetEnd 1000, sheetSize 400 and offset 700 this gives 300 / 400 = 0.75. sheetSize
        // must be nonzero first, because BigDecimal throws on the infinite or NaN quotient that
        // zero gives.
        BigDecimal((layout.sheetEnd - offset).toDouble() / layout.sheetSize).toRoundedFloat().let { f ->
            if (f != lastOffset) {
                layout.slideProgressListener?.invoke(f)
                lastOffset = f
            }
        }
    }
}
