/*
 * Hosts the country PSTN list layout in a non-draggable bottom sheet that is opened and closed by
 * the fixed tag "dialog_pstn_list". show returns false when a dialog under that tag is already
 * showing. Otherwise it dismisses any leftover one, hides the topmost earlier bottom sheet and
 * adds a new instance with the given arguments. Margin and dim amount come from the base class.
 */
package com.tencent.wemeet.module.invite.fragment

import android.os.Bundle
import com.tencent.wemeet.module.invite.R
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment2

class PstnListDialog : BottomSheetFragment2() {
    override fun getLayoutId(): Int {
        return R.layout.tmsdk_invite_fragment_country_pstn_list
    }

    override fun isDraggable(): Boolean {
        return false
    }

    companion object {
        fun show(host: BaseBottomSheetFragment.BottomSheetHost, arg: Bundle?): Boolean {
            val fragmentManager = host.castActivity().supportFragmentManager
            val tag = "dialog_pstn_list"
            val dialog =
                fragmentManager.findFragmentByTag(tag) as? BaseBottomSheetFragment
            if (dialog?.dialog?.isShowing == true) {
                return false
            }
            dialog?.dialog?.dismiss()
            // hide the topmost bottom sheet while this one is shown
            val fragments = host.castActivity().supportFragmentManager.fragments
            (fragments.lastOrNull { it is BaseBottomSheetFragment } as? BottomSheetFragment)?.dialog?.hide()
            // Committed immediately with state loss allowed, so the fragment is added before true
            // is returned, even after the activity state has been saved.
            fragmentManager.beginTransaction()
                .add(
                    PstnListDialog().apply { arguments = arg },
                    tag
                )
                .commitNowAllowingStateLoss()
            return true
        }

        fun dismiss(host: BaseBottomSheetFragment.BottomSheetHost) {
            BaseBottomSheetFragment.dismissByTag("dialog_pstn_list", host)
        }
    }
}
