/*
 * Runs after a layout pass. It records the sheet's size and end edge along its slide axis, starts
 * bottom sheet listener setup in the layout's coroutine scope, and unregisters itself so it runs
 * once.
 */
package com.tencent.wemeet.module.siminterpret.view

import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import kotlinx.coroutines.launch

internal class BottomSheetLayoutListener(
    private val layout: InMeetingBottomSheetLayout,
    private val view: RelativeLayout
) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // InMeetingBottomSheetCallback divides by sheetSize and reads offsets against sheetEnd to
        // get the slide fraction.
        layout.sheetSize =
            if (layout.isVertical) view.height else view.width
        layout.sheetEnd =
            if (layout.isVertical) view.bottom else view.right
        layout.viewModelScope?.launch { initBottomSheetListenerOnGlobalLayout(layout, view) }
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
