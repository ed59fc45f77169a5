/*
 * Forwards sheet callbacks to MeetingBottomSheetFragment. State 1 records the caller's drag flag,
 * and state 5 hides the keyboard, removes the fragment and stores 3 or 2 in savedTopMargin
 * depending on that flag. Offsets become a fraction of vertexDistance measured from originVertex,
 * and reach vertexCallback only when the rounded value changes.
 */
package com.tencent.wemeet.sdk.base.widget.meeting

import android.view.View

import com.tencent.wemeet.sdk.bottomsheet.SheetCallback
import com.tencent.wemeet.sdk.util.KeyboardHelper

import java.math.BigDecimal

class BottomSheetStateListener internal constructor(private val fragment: MeetingBottomSheetFragment) :
    SheetCallback {

    private var wasDragging: Boolean = false
    /**
     * Starts at -1, so the first offset is forwarded unless it also rounds to -1.
     */
    private var lastOffset: Float = -1f

    override fun onStateChanged(bottomSheet: View, newState: Int, wasDragging: Boolean) {
        val activity = fragment.activity ?: return
        when (newState) {
            1 -> this.wasDragging = wasDragging
            5 -> {
                KeyboardHelper.hideKeyboard(activity)
                BaseMeetingFragment.removeFragment(fragment)
                fragment.savedTopMargin = if (this.wasDragging) 3 else 2
            }
        }
    }

    override fun requestRelayout() {
        fragment.bottomSheet?.requestLayout()
    }

    override fun onSheetOffset(state: Int) {
        super.onSheetOffset(state)
        // Example: originVertex 1800, state 900 and vertexDistance 1200 give 0.75.
        val slideOffset = (fragment.originVertex - state).toDouble() / fragment.vertexDistance
        val offset = BigDecimal(slideOffset).toRoundFloat()

        if (offset != lastOffset) {
            fragment.vertexCallback?.invoke(offset)
            lastOffset = offset
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {

    }

}
