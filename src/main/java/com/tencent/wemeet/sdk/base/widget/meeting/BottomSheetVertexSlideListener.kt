/*
 * A function object that passes each (slideOffset, bottomDialogLeft, panelVisible) call unchanged
 * to MeetingBottomSheetFragment.dispatchVertexSlide, along with the fragment it was built with.
 */
package com.tencent.wemeet.sdk.base.widget.meeting

class BottomSheetVertexSlideListener(private val fragment: MeetingBottomSheetFragment) : (Float, Float, Boolean) -> Unit {

    override fun invoke(slideOffset: Float, bottomDialogLeft: Float, panelVisible: Boolean) {
        onSlideChanged(slideOffset, bottomDialogLeft, panelVisible)
    }

    fun onSlideChanged(slideOffset: Float, bottomDialogLeft: Float, panelVisible: Boolean) {

        MeetingBottomSheetFragment.dispatchVertexSlide(fragment, slideOffset, bottomDialogLeft, panelVisible)
    }
}
