package com.tencent.wemeet.sdk.base.widget.meeting

/**
 * Dismiss callback that only removes this sheet fragment once it is slid away.
 */
class BottomSheetFragmentRelease(private val fragment: MeetingBottomSheetFragment) : () -> Unit {

    override fun invoke() = BaseMeetingFragment.removeFragment(fragment)
}
