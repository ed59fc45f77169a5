package com.tencent.wemeet.module.settings.view

import android.view.View
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupListItem
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupSettingItemViewHolder

/**
 * A tap on a settings row's clickable sub-title: the row's data goes to the list's view model as
 * the row event (the event ViewHolderEventHandler sends).
 */
class MeetingPanelFragment(private val view: SettingsRecyclerView) : GroupSettingItemViewHolder.OnSubTitleClickListener {
    override fun onSubTitleClick(view: View, listItem: GroupListItem?) {
        listItem?.let { this.view.getViewModel().handle(181223446, it.variantMap) }
    }
}
