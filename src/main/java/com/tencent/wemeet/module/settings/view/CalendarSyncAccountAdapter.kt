/*
 * Shows calendar accounts as radio buttons, one per account, each labelled with the account's
 * title, and keeps a single account checked. A tap clears every other account's flag, redraws all
 * rows and passes the tapped account to onItemClick.
 */
package com.tencent.wemeet.module.settings.view

import android.content.Context
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.meeting.settings.calendar.CalendarAccount

/**
 * The calendars meetings can be written to, one of them chosen: a tap moves the choice to that
 * row and reports its account.
 */
class CalendarSyncAccountAdapter(
    private val accounts: List<CalendarAccount>,
    private val context: Context,
    private val onItemClick: (CalendarAccount) -> Unit
) : RecyclerView.Adapter<CalendarSyncAccountAdapter.ViewHolder>() {

    class ViewHolder(val radioButton: RadioButton) : RecyclerView.ViewHolder(radioButton)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val radioButton = RadioButton(context)
        radioButton.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ViewHolder(radioButton)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val account = accounts[position]
        holder.radioButton.text = account.title
        holder.radioButton.isChecked = account.isChecked
        holder.radioButton.setOnClickListener {
            // Accounts are compared by identity, so after a tap only the tapped account is
            // checked, whatever the flags were before.
            accounts.forEach { it.isChecked = it === account }
            // The buttons sit in no RadioGroup, so the rows must be rebound to drop the old check.
            notifyDataSetChanged()
            onItemClick(account)
        }
    }

    override fun getItemCount(): Int = accounts.size
}
