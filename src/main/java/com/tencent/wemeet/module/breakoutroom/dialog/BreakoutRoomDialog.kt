/*
 * Manages the breakout room bottom sheet as one fragment, found by a fixed tag in the host
 * activity's fragment manager. show adds the sheet unless one is already showing, and dismiss
 * removes it through the shared dismiss-by-tag helper.
 */
package com.tencent.wemeet.module.breakoutroom.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.module.breakoutroom.R
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment.BottomSheetHost
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment

class BreakoutRoomDialog : BottomSheetFragment() {
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.tmsdk_fragment_breakout_room, container, true)
    }
    companion object {
        private const val BREAK_OUT_ROOM_TAG = "dialog_break_out_room"
        fun show(host: BottomSheetHost) {
            val fragManager = host.castActivity().supportFragmentManager
            (fragManager.findFragmentByTag(BREAK_OUT_ROOM_TAG) as? BaseBottomSheetFragment)?.dialog?.apply {
                if (isShowing) {
                    return
                }
                dismiss()
            }
            // Hides the dialog of the last bottom sheet in the fragment list, without dismissing
            // it, before the new sheet is added.
            host.castActivity().supportFragmentManager.fragments.findLast { it is BaseBottomSheetFragment }
                ?.let { it as? BottomSheetFragment }?.dialog?.hide()
            fragManager.beginTransaction()
                .add(BreakoutRoomDialog(), BREAK_OUT_ROOM_TAG)
                .commitNowAllowingStateLoss()
        }
        fun dismiss(host: BottomSheetHost) {
            BaseBottomSheetFragment.dismissByTag(BREAK_OUT_ROOM_TAG, host)
        }
    }
}
