/*
 * A function object that hands each panel-visibility flag unchanged to the fragment's
 * onBackgroundChanged.
 */
package com.tencent.wemeet.sdk.base.widget.meeting

class BottomSheetVisibilityListener(private val fragment: MeetingBottomSheetFragment) : (Boolean) -> Unit {

    override fun invoke(panelVisible: Boolean) {
        onPanelVisibilityChanged(panelVisible)
    }

    fun onPanelVisibilityChanged(panelVisible: Boolean) {

        fragment.onBackgroundChanged(panelVisible)
    }
}
