/*
 * Keeps a bottom sheet expanded by setting its state back to expanded whenever a drag starts, so
 * the sheet cannot be pulled down.
 */
package com.tencent.wemeet.nxui.app

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class SheetStateCallback(
        private val behavior: BottomSheetBehavior<*>
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Only the dragging state is caught; other states pass through unchanged.
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // 始终保持 expanded 状态，禁用 collapsed 和 hidden 状态的转换
    }
}
