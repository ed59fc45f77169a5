package com.tencent.wemeet.module.appbox.view

import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter

/**
 * Rows of the permission list match by group and name; a matched row is redrawn only when the
 * data class's equals differs.
 */
class PermissionListCallback : BaseBindableAdapter.DiffCallback<PreferenceItem> {
    override fun areItemsTheSame(oldDada: PreferenceItem, newData: PreferenceItem): Boolean {
        return oldDada.groupId == newData.groupId && oldDada.isTitle == newData.isTitle && oldDada.name == newData.name
    }

    override fun areContentsTheSame(oldItem: PreferenceItem, newItem: PreferenceItem): Boolean {
        return oldItem == newItem
    }
}
