/*
 * Forwards each slide offset to the fragment's progressCallback; the offset is dropped when that
 * callback is null.
 */
package com.tencent.wemeet.sdk.base.widget.meeting

class BottomSheetProgressListener(private val fragment: MeetingBottomSheetFragment) : (Float) -> Unit {

    override fun invoke(slideOffset: Float) {
        onSlideOffset(slideOffset)
    }

    fun onSlideOffset(slideOffset: Float) {

        fragment.progressCallback?.invoke(slideOffset)
    }
}
