/*
 * Hosts the PSTN country-code chooser layout in a non-draggable bottom sheet with half dimming and
 * a margin of 10, and opens or closes it by a fixed fragment tag. show adds a new instance only
 * when none under that tag is showing, and dismiss removes it by the same tag.
 */
package com.tencent.wemeet.module.invite.fragment

import android.os.Bundle
import com.tencent.wemeet.module.invite.R
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment2

class ChoosePstnCountryCodeDialog : BottomSheetFragment2() {
    override fun getLayoutId(): Int {
        return R.layout.tmsdk_choose_pstn_country_fragment_layout
    }

    override fun isDraggable(): Boolean {
        return false
    }

    override fun getMargin(): Int {
        return 10
    }

    override fun getDimAmount(): Float {
        return 0.5f
    }

    companion object {
        fun show(host: BaseBottomSheetFragment.BottomSheetHost, arg: Bundle?): Boolean {
            val fragmentManager = host.castActivity().supportFragmentManager
            val tag = "dialog_pstn_choose_country_code"
            val dialog =
                fragmentManager.findFragmentByTag(tag) as? BaseBottomSheetFragment
            // Returns false without adding anything when a dialog under this tag is already
            // showing. A fragment whose dialog exists but is not showing is dismissed and
            // replaced.
            if (dialog?.dialog?.isShowing == true) {
                return false
            }
            dialog?.dialog?.dismiss()
            // hide the topmost bottom sheet while this one is shown
            val fragments = host.castActivity().supportFragmentManager.fragments
            (fragments.lastOrNull { it is BaseBottomSheetFragment } as? BottomSheetFragment)?.dialog?.hide()
            // commitNowAllowingStateLoss adds the fragment synchronously and does not throw if the
            // activity state is already saved, so returning true means the transaction has run.
            fragmentManager.beginTransaction()
                .add(
                    ChoosePstnCountryCodeDialog().apply { arguments = arg },
                    tag
                )
                .commitNowAllowingStateLoss()
            return true
        }

        fun dismiss(host: BaseBottomSheetFragment.BottomSheetHost) {
            BaseBottomSheetFragment.dismissByTag("dialog_pstn_choose_country_code", host)
        }
    }
}
