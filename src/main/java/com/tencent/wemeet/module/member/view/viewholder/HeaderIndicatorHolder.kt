package com.tencent.wemeet.module.member.view.viewholder

import android.view.View
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.meeting.inmeeting.UserListTabIndicator

/**
 * The tab row of a member list (0 members, 1 waiting room, 2 invite list), with [selectedTab]
 * selected: the list it heads.
 */
class HeaderIndicatorHolder(itemView: View, private val selectedTab: Int = 0) :
    BindableViewHolder<Variant.Map>(itemView) {

    private val indicator: UserListTabIndicator = itemView.findViewById(R.id.userListTabIndicator)

    init {
        indicator.selectTab(selectedTab)
    }

    override fun bindItem(position: Int, data: Variant.Map) {
        indicator.selectTab(selectedTab)
    }

    fun setTabTitle(index: Int, title: String) {
        indicator.setTabTitle(index, title)
    }

    /** Whether the waiting-room tab (1) and the invite tab (2) are shown. */
    fun updateHeaderFlags(showFirst: Boolean, showSecond: Boolean) {
        indicator.setTabVisible(1, showFirst)
        indicator.setTabVisible(2, showSecond)
    }

    /** The red dot of tab [index]. */
    fun updateTabFlag(index: Int, flag: Boolean) {
        indicator.setTabRedDot(index, flag)
    }

    fun setTabItemEnabled(index: Int, enabled: Boolean) {
        indicator.setTabEnabled(index, enabled)
    }

    /**
     * The waiting tab hands its kept state here (not visible, enabled, which nothing changes),
     * while its row is the user's way back to Members: the row stays shown, its tabs take the state.
     */
    fun setIndicatorState(isVisible: Boolean, isEnabled: Boolean) {
        for (index in 0 until indicator.getTabCount()) {
            indicator.setTabEnabled(index, isEnabled)
        }
    }

    fun setOnTabSwitchListener(listener: UserListTabIndicator.OnTabSwitchListener) {
        indicator.setOnTabClickListener { listener.onSwitchTab(it) }
    }

    fun setTabClickListener(listener: UserListTabIndicator.OnTabClickListener) {
        indicator.setOnTabClickListener(listener)
    }
}
