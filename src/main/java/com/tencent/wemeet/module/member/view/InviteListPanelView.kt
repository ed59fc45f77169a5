/*
 * Builds the invite tab's rows and hands them to the embedded list view, and most setters here
 * just forward to that list. The two contacts flags are kept in this view so they can be written
 * into the search row both when the rows are rebuilt and when a flag changes between rebuilds.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.tencent.wemeet.module.member.binding.InviteListPanelBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter

/**
 * The invite tab of the member list: a search row and the tab row, then the invited users.
 */
class InviteListPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding = InviteListPanelBinding.inflate(LayoutInflater.from(context), this)

    /**
     * These flags are copied into the search row on each rebuild. A change on its own only patches
     * the row already in the adapter.
     */
    private var contactsVisible = true
    private var contactsSwitch = false

    init {
        orientation = VERTICAL
    }

    fun setMemberMenuDialogView(view: InMeetingMemberMenuDialogView?) {
        binding.inviteListView.setMemberMenuDialogView(view)
    }

    fun setSwitchTabListener(block: (position: Int) -> Unit) {
        binding.inviteListView.setSwitchTabListener(block)
    }

    fun setContactsVisible(visible: Boolean) {
        contactsVisible = visible
        notifySearchItemChanged()
    }

    fun setContactsSwitch(switchOn: Boolean) {
        contactsSwitch = switchOn
        notifySearchItemChanged()
    }

    /** Integer entries are indexes of users, as in the member list; the others are user maps. */
    fun updateInviteList(inviteList: Variant.List) {
        // The search and tab rows always lead, so the invited users start at position 2.
        val rows = mutableListOf(
            Variant.ofMap("holder_view_type" to "search", "contacts_switch" to contactsSwitch, "contacts_visible" to contactsVisible),
            Variant.ofMap("holder_view_type" to "indicator")
        )
        for (item in inviteList) {
            rows.add(if (item.type() == 3) Variant.ofMap("index" to item.asInteger()) else item.asMap().copy())
        }
        binding.inviteListView.updateData(rows)
    }

    fun updateTabsVisibility(showWaiting: Boolean, showInvite: Boolean) {
        binding.inviteListView.setHeaderFlags(showWaiting, showInvite)
    }

    fun setTabTitle(index: Int, title: String) {
        binding.inviteListView.setTabTitle(index, title)
    }

    fun setTabRedDot(index: Int, show: Boolean) {
        binding.inviteListView.setTabFlag(index, show)
    }

    /**
     * Patches the search row in place and rebinds only its position. If no list has been set yet,
     * or the adapter is another type, nothing is patched and the flag waits in its field. For
     * example, setContactsSwitch(true) followed by updateInviteList gives a search row with
     * contacts_switch true.
     */
    private fun notifySearchItemChanged() {
        @Suppress("UNCHECKED_CAST")
        val adapter = binding.inviteListView.adapter as? BaseBindableAdapter<Variant.Map> ?: return
        adapter.data.forEachIndexed { index, item ->
            if (item.has("holder_view_type") && item.getString("holder_view_type") == "search") {
                item["contacts_switch"] = contactsSwitch
                item["contacts_visible"] = contactsVisible
                adapter.notifyItemChanged(index)
            }
        }
    }
}
