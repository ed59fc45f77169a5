/*
 * Handles a click in the raise-hand member menu. It reports the item id to the view model in a
 * map, lets the dialog react to the id, and then closes the dialog.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

class HandupMemberMenuItemListener(private val view: InMeetingHandupMemberMenuDialogView) : MemberMenuView.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MemberMenuView.MenuItem) {
        view.viewModel.handle(898507, Variant.CREATOR.newMap().also {
            it.set("RaiseHandListMenuMenuItemClickFields_kIntegerItemType", item.id)
        })
        view.onMenuItemClicked(item.id)

        // The dialog is dismissed only after the view model and the dialog have seen the click.
        view.dismiss()
    }
}
