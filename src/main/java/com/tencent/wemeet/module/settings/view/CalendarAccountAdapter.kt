/*
 * Lists calendar accounts as check boxes, one per account, and keeps each account's isChecked in
 * step with its box. A tap writes the box's new state into that account object and passes the
 * account to onItemClick. getSelectedAccounts returns the ticked accounts in list order, or an
 * empty list when none is ticked.
 */
package com.tencent.wemeet.module.settings.view

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.meeting.settings.calendar.CalendarAccount

/**
 * The local calendar accounts the page reads meetings from: each row ticks its account in or out;
 * the ticked ones are saved when the page closes.
 */
class CalendarAccountAdapter(
    private val accounts: List<CalendarAccount>,
    private val context: Context,
    private val onItemClick: (CalendarAccount) -> Unit
) : RecyclerView.Adapter<CalendarAccountAdapter.ViewHolder>() {

    class ViewHolder(val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val checkBox = CheckBox(context)
        /**
         * Built in code, full width and as tall as its text.
         */
        checkBox.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ViewHolder(checkBox)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val account = accounts[position]
        holder.checkBox.text = account.displayName
        holder.checkBox.isChecked = account.isChecked
        holder.checkBox.setOnClickListener {
            // Click listeners run after the box has toggled itself, so this copies the new state.
            account.isChecked = holder.checkBox.isChecked
            onItemClick(account)
        }
    }

    override fun getItemCount(): Int = accounts.size

    fun getSelectedAccounts(): List<CalendarAccount> = accounts.filter { it.isChecked }
}
