/*
 * Handles a tap on a member menu item in three steps, in this order: it hides or dismisses the
 * dialog, passes the item id to the dialog's view model, and records the id through
 * BaseMenuDialogView.setMenuKind.
 */
package com.tencent.wemeet.module.member.view

import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.view.MemberMenuView

class MenuItemClickListener(
    private val dialogView: BaseMenuDialogView
) : MemberMenuView.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MemberMenuView.MenuItem) {
        // item 10 only hides the dialog instead of dismissing it
        if (item.id == 10) {
            dialogView.visibility = View.GONE
        } else {
            dialogView.dismiss()
        }
        // This runs for every item, including 10, so the view model gets the id whether the dialog
        // was hidden or dismissed.
        dialogView.viewModel.handle(
            621251082,
            Variant.ofInt(item.id)
        )
        BaseMenuDialogView.setMenuKind(dialogView, item.id)
    }
}
