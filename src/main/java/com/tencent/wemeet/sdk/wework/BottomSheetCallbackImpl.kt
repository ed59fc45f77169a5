/*
 * Relays sheet behavior events to the owning WeWorkSelectDialog: reaching state 5 cancels the
 * dialog, onHidden asks the sheet to lay out again, and slide offsets are ignored.
 */
package com.tencent.wemeet.sdk.wework

import android.view.View
import com.tencent.wemeet.sdk.bottomsheet.SheetBehavior

class BottomSheetCallbackImpl(private val dialog: WeWorkSelectDialog) :
    SheetBehavior.Callback2 {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

    override fun onStateChanged(
        bottomSheet: View,
        newState: Int,
        isFromUser: Boolean
    ) {
        // 5: sheet hidden
        if (newState == 5) {
            dialog.cancel()
        }
    }

    override fun onHidden() {
        dialog.mBottomSheet.requestLayout()
    }
}
