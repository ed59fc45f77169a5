package com.tencent.wemeet.module.schedulemeeting.dialog

import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.host.DialogHost
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetFactory

/**
 * Who may join the meeting: a sheet of the menu's entries with the selected one checked. A tap
 * reports the entry's position and map and closes the sheet.
 */
object MembershipMenuDialog {
    fun show(host: DialogHost, data: MembershipMenuData, onSelected: (Int, Variant.Map) -> Unit) {
        val sheet = ActionSheetFactory.create(host.dialogActivity()) ?: return
        sheet.setMainTitle(data.title)
        data.list.forEachIndexed { position, entry ->
            val item = entry.asMap()
            sheet.addButton(item.getString("title"), 0, 0, position, position == data.selected) { _, _, _ ->
                onSelected(position, item)
            }
        }
        sheet.setOnButtonClickListener { _, _, _ -> sheet.dismissAnimated() }
        sheet.addCancelButton(R.string.tmsdk_cancel)
        sheet.showAnimated()
    }
}
