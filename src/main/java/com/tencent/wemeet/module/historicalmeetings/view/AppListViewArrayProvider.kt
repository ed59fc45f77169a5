/*
 * Collects the four app list item bindings from the holder's binding into a list, in a fixed
 * order, each time it is invoked.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import com.tencent.wemeet.module.historicalmeetings.databinding.AppListItemBinding

internal class AppListViewArrayProvider(private val holder: HistoryMeetingInfoView.ViewHolderAppList) :
    (() -> ArrayList<AppListItemBinding>) {
    /**
     * Position 0 holds iconViewList1 and position 3 holds iconViewList4; arrayListOf builds a new
     * list on each call, so changing a returned list leaves later results untouched.
     */
    override fun invoke() = arrayListOf(holder.binding.iconViewList1,
                                        holder.binding.iconViewList2,
                                        holder.binding.iconViewList3,
                                        holder.binding.iconViewList4)
}
