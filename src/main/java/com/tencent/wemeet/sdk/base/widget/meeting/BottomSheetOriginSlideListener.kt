/*
 * A function object that passes each (slideOffset, bottomDialogLeft, panelVisible) call unchanged
 * to MeetingBottomSheetFragment.dispatchOriginSlide, along with the fragment it was built with.
 */
package com.tencent.wemeet.sdk.base.widget.meeting

class BottomSheetOriginSlideListener(private val fragment: MeetingBottomSheetFragment) : (Float, Float, Boolean) -> Unit {

    override fun invoke(slideOffset: Float, bottomDialogLeft: Float, panelVisible: Boolean) {
        onSlideSettled(slideOffset, bottomDialogLeft, panelVisible)
    }

    fun onSlideSettled(slideOffset: Float, bottomDialogLeft: Float, panelVisible: Boolean) {

        MeetingBottomSheetFragment.dispatchOriginSlide(fragment, slideOffset, bottomDialogLeft, panelVisible)
    }
}
