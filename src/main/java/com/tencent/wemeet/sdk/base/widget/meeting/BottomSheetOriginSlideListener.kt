package com.tencent.wemeet.sdk.base.widget.meeting

class BottomSheetOriginSlideListener(private val fragment: MeetingBottomSheetFragment) : (Float, Float, Boolean) -> Unit {

    override fun invoke(p1: Float, p2: Float, p3: Boolean) {
        onSlideSettled(p1, p2, p3)
    }

    /**
     * Takes the same three values as the vertex listener but sends them to dispatchOriginSlide.
     */
    fun onSlideSettled(slideOffset: Float, bottomDialogLeft: Float, panelVisible: Boolean) {

        MeetingBottomSheetFragment.dispatchOriginSlide(fragment, slideOffset, bottomDialogLeft, panelVisible)
    }
}
