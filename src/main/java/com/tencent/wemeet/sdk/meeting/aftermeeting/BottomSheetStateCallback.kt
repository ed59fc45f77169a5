package com.tencent.wemeet.sdk.meeting.aftermeeting

import android.app.Dialog
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A feedback sheet dragged down until hidden is cancelled, so its cancel listener runs.
 */
class BottomSheetStateCallback(private val dialog: Dialog) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            dialog.cancel()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
