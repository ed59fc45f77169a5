/*
 * Shows the meeting-room device invite sheet on the host activity's fragment manager, at most once
 * per tag.
 */
package com.tencent.wemeet.module.invite.fragment

import com.tencent.wemeet.module.invite.R
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment2

/** The meeting-room device invite sheet (InviteMraInfoView), one at a time on its host. */
class InviteMraInfoDialog : BottomSheetFragment2() {
    override fun getLayoutId(): Int = R.layout.tmsdk_invite_mra_info_dialog

    companion object {
        fun show(host: BaseBottomSheetFragment.BottomSheetHost) {
            val fragmentManager = host.castActivity().supportFragmentManager
            // The tag check stops duplicates, and committing now rather than later lets an
            // immediate second call already find the fragment.
            if (fragmentManager.findFragmentByTag("dialog_invite_mra") != null) return
            fragmentManager.beginTransaction().add(InviteMraInfoDialog(), "dialog_invite_mra").commitNowAllowingStateLoss()
        }
    }
}
