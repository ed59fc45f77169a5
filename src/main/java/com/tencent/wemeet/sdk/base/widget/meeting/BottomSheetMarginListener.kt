package com.tencent.wemeet.sdk.base.widget.meeting

class BottomSheetMarginListener(private val fragment: MeetingBottomSheetFragment) : (Int) -> Unit {

    override fun invoke(currentMarginTop: Int) {
        onPanelStateChanged(currentMarginTop)
    }

    /**
     * Passes the sheet's current top margin straight to the fragment's updateBottomFragmentTopMargin.
     */
    fun onPanelStateChanged(currentMarginTop: Int) {

        fragment.updateBottomFragmentTopMargin(currentMarginTop)
    }
}
