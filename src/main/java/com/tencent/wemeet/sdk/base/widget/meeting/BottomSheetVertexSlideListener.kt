package com.tencent.wemeet.sdk.base.widget.meeting

class BottomSheetVertexSlideListener(private val fragment: MeetingBottomSheetFragment) : (Float, Float, Boolean) -> Unit {

    override fun invoke(p1: Float, p2: Float, p3: Boolean) {
        onSlideChanged(p1, p2, p3)
    }

    /**
     * Passes slide offset, dialog left edge and panel visibility unchanged to the fragment's
     * vertex handler.
     */
    fun onSlideChanged(slideOffset: Float, bottomDialogLeft: Float, panelVisible: Boolean) {

        MeetingBottomSheetFragment.dispatchVertexSlide(fragment, slideOffset, bottomDialogLeft, panelVisible)
    }
}
