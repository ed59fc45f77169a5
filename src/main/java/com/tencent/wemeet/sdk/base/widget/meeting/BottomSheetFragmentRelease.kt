package com.tencent.wemeet.sdk.base.widget.meeting

/**
 * Dismiss callback that only reports this sheet fragment to MeetingFragmentNavigator.onDismissed.
 */
class BottomSheetFragmentRelease(private val fragment: MeetingBottomSheetFragment) : () -> Unit {

    override fun invoke() = MeetingFragmentNavigator.onDismissed(fragment)
}
