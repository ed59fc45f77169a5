/*
 * Bottom sheet for choosing a password change method, shown and dismissed through companion
 * functions keyed by one fragment tag. showPasswordModifySelection refuses when a sheet with that
 * tag is already showing. Otherwise it hides the newest bottom sheet beneath and adds this one
 * synchronously. dismissPasswordModifySelection removes it by the same tag.
 */
package com.tencent.wemeet.module.account.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View

import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment2
import com.tencent.wemeet.sdk.util.toDp

/**
 * 修改密码方式选择
 */
class PasswordModifySelectionDialog : BottomSheetFragment2() {
    override fun getLayoutId(): Int = R.layout.tmsdk_fragment_password_modify_selection

    override fun getSheetHeight(): Int {
        return 176.5f.toDp()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // #66000000 is black with alpha 0x66, about 40% opaque, behind the sheet.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#66000000")))
    }

    override fun isSwipeDismissEnabled(): Boolean {
        return false
    }

    companion object {
        /**
         * 显示修改密码方式选择 Dialog，已在显示时返回 false。
         */
        fun showPasswordModifySelection(host: BaseBottomSheetFragment.BottomSheetHost): Boolean {
            val fragmentManager = host.castActivity().supportFragmentManager
            val existingDialog = (fragmentManager.findFragmentByTag(TAG_PASSWORD_MODIFY_SELECTION)
                    as? BaseBottomSheetFragment)?.dialog
            // A tagged fragment that is not a BaseBottomSheetFragment, or has no dialog, counts as
            // absent, and a new copy is added.
            if (existingDialog != null) {
                if (existingDialog.isShowing) {
                    return false
                }
                // A tagged dialog that exists but is not showing is dismissed before the new one
                // is added.
                existingDialog.dismiss()
            }
            val dialog = PasswordModifySelectionDialog()
            // The last BaseBottomSheetFragment is only hidden, not dismissed, so it stays in the
            // manager. It is hidden only if it is also a BottomSheetFragment.
            host.castActivity().supportFragmentManager.fragments.findLast {
                it is BaseBottomSheetFragment
            }?.let {
                (it as? BottomSheetFragment)?.dialog?.hide()
            }
            fragmentManager.beginTransaction()
                .add(dialog, TAG_PASSWORD_MODIFY_SELECTION)
                .commitNowAllowingStateLoss()
            return true
        }

        /**
         * 隐藏 PasswordModifySelectionDialog。
         */
        fun dismissPasswordModifySelection(host: BaseBottomSheetFragment.BottomSheetHost) {
            BaseBottomSheetFragment.dismissByTag(TAG_PASSWORD_MODIFY_SELECTION, host)
        }

        private const val TAG_PASSWORD_MODIFY_SELECTION: String = "password_modify_selection_fragment"
    }

}
