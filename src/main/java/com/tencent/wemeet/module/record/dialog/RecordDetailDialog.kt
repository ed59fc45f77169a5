/*
 * A gift-card bottom sheet that shows the schedule record layout at a fixed height. The
 * companion's showRecordDetail adds a new instance to the host activity under a fixed tag. It
 * refuses when a dialog with that tag is already showing, and it first hides the dialog of the
 * topmost existing bottom sheet so that only the new sheet is visible.
 */
package com.tencent.wemeet.module.record.dialog

import android.os.Bundle
import android.view.View
import com.tencent.wemeet.module.record.R
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment.BottomSheetHost
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment
import com.tencent.wemeet.sdk.giftcard.GiftCardFragment
import com.tencent.wemeet.sdk.util.DensityUtil

class RecordDetailDialog : GiftCardFragment() {

    companion object {
        /**
         * 展示日程界面
         *
         * @param host 宿主实现
         * @return false代表已存在的不需要展示，true代表展示
         */
        fun showRecordDetail(host: BottomSheetHost): Boolean {
            // The lookup uses the same tag as the add below, so it finds an instance that an
            // earlier call placed there.
            val currentFragment = host.castActivity().supportFragmentManager.findFragmentByTag("dialog_record_detail")
            val currentDialog = (currentFragment as? BaseBottomSheetFragment)?.dialog
            if (currentDialog?.isShowing == true) {
                // 界面正在展示时直接不处理
                return false
            } else {
                // This branch runs only when the dialog is absent or not showing; a hidden
                // leftover dialog is dismissed before a new instance is added.
                currentDialog?.dismiss()
            }
            // Takes the most recently added BaseBottomSheetFragment; if that fragment is not a
            // BottomSheetFragment, the cast yields null and nothing is hidden.
            val parent = host.castActivity().supportFragmentManager.fragments.lastOrNull {
                it is BaseBottomSheetFragment
            } as? BottomSheetFragment

            val parentDialog = parent?.dialog
            // hide, unlike dismiss, leaves the parent dialog undismissed, so its fragment stays in
            // the manager.
            parentDialog?.hide()
            // The commit runs immediately even after state is saved, so the next call's
            // findFragmentByTag can already see this instance.
            host.castActivity().supportFragmentManager.beginTransaction()
                .add(RecordDetailDialog(), "dialog_record_detail")
                .commitNowAllowingStateLoss()

            return true
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.tmsdk_fragment_schedule_record
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun getDialogHeight(): Int {
        // Fixed sheet height: 276 dp converted to pixels for the current screen density.
        return DensityUtil.dp2px(276f)
    }
}
