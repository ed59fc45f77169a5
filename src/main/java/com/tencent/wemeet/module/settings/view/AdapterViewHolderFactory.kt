/*
 * Builds a view holder for each settings row. Row events go through a ViewHolderEventHandler to
 * the list's view model, and a MeetingPanelFragment built on the same list view is set as each
 * holder's listener.
 */
package com.tencent.wemeet.module.settings.view

import android.content.Context
import android.view.View
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupListItem
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupSettingItemViewHolder

class AdapterViewHolderFactory(private val context: Context, private val view: SettingsRecyclerView) :
    (View) -> BindableViewHolder<GroupListItem> {

    override fun invoke(itemView: View): BindableViewHolder<GroupListItem> {
        return GroupSettingItemViewHolder(context, itemView, null, ViewHolderEventHandler(view)).apply {
            setListener(MeetingPanelFragment(this@AdapterViewHolderFactory.view))
        }

    }

}
