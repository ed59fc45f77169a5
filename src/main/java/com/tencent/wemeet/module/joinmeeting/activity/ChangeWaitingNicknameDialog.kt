/*
 * A BaseMeetingFragment that the companion adds to the host activity under one fixed tag, with at
 * most one copy showing. show refuses when a fragment with that tag is already showing, hides the
 * most recent bottom sheet beneath it, and commits the new fragment at once. register removes any
 * copy under the same tag. The fragment itself supplies its layout, a status bar format and a
 * DialogStatView found in its own view.
 */
package com.tencent.wemeet.module.joinmeeting.activity

import android.os.Bundle
import com.tencent.wemeet.ktextensions.OnSoftInputChangedListener
import com.tencent.wemeet.module.joinmeeting.R
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment
import com.tencent.wemeet.sdk.meeting.inmeeting.BaseMeetingFragment
import com.tencent.wemeet.sdk.meeting.inmeeting.DialogStatView

class ChangeWaitingNicknameDialog : BaseMeetingFragment(), OnSoftInputChangedListener {
    companion object {
        fun show(host: BaseBottomSheetFragment.BottomSheetHost, args: Bundle?): Boolean {
            val byTag = host.castActivity().supportFragmentManager.findFragmentByTag("dialog_change_waiting_nickname") as? BaseBottomSheetFragment
            val dialog = byTag?.dialog
            // A dialog that exists but is not showing is dismissed before a fresh fragment is
            // added; a showing one makes show return false without adding anything.
            if (dialog != null) {
                if (dialog.isShowing) {
                    return false
                } else {
                    dialog.dismiss()
                }
            }
            // Only the last BaseBottomSheetFragment is considered, and its dialog is hidden rather
            // than dismissed, and only when it is also a BottomSheetFragment.
            val lastOrNull = host.castActivity().supportFragmentManager.fragments.lastOrNull { it is BaseBottomSheetFragment }
            val lastOrNullFragment = lastOrNull as? BottomSheetFragment

            lastOrNullFragment?.dialog?.hide()
            host.castActivity().supportFragmentManager.beginTransaction().add(ChangeWaitingNicknameDialog().apply {
                arguments = args
            }, "dialog_change_waiting_nickname").commitNowAllowingStateLoss()
            return true
        }

        fun register(host: BaseBottomSheetFragment.BottomSheetHost) {
            BaseBottomSheetFragment.dismissByTag("dialog_change_waiting_nickname", host)
        }
    }

    override fun getLayoutId(): Int = R.layout.tmsdk_fragment_change_waiting_room_name

    override fun getDialogStatView(): DialogStatView? {
        // Null until the fragment's view has been created.
        return view?.findViewById(R.id.dialogStat)
    }

    override fun getStatusBarFormat(): Int {
        return 3
    }

    override fun onSoftKeyboardHeightChanged(height: Int) {

    }
}
