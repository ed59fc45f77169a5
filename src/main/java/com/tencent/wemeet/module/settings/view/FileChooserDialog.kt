package com.tencent.wemeet.module.settings.view

import android.view.View
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupListItem
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupSettingItemViewHolder

/**
 * A tap on an in-meeting settings row's clickable sub-title: the row's data goes to the view model
 * of the list that holds the row, as that list's row event.
 */
class FileChooserDialog : GroupSettingItemViewHolder.OnSubTitleClickListener {
    override fun onSubTitleClick(view: View, listItem: GroupListItem?) {
        val list = generateSequence(view.parent) { it.parent }.filterIsInstance<SettingInMeetingRecyclerView>().firstOrNull()
        if (list != null && listItem != null) {
            list.viewModel.handle(181223446, listItem.variantMap)
        }
    }
}
