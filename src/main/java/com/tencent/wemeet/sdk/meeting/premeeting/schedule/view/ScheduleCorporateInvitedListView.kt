/*
 * A RecyclerView that creates its own layout manager and adapter, keeps the owner's list and
 * display flags in fields, and rebinds every row whenever a setter changes one of them. The
 * adapter adds a single text row after the users while showsMore is true. Taps on that row and on
 * user rows go only to the UserItemListener, and changes reach the list only through the setters.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * The invited WeWork users of a scheduled meeting, one row each (its "local_name", checked by
 * "select_state" 1, disabled by 2), with a "more" row at the end while more pages can be loaded
 * or the last load failed. In edit mode 1 each row has a check box; tapping the row toggles it.
 */
class ScheduleCorporateInvitedListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    interface UserItemListener {
        fun onLoadMore()
        fun onUserItemSelected(item: Variant.Map)
        fun onUserItemDeselected(item: Variant.Map)
    }

    private var listener: UserItemListener? = null
    private var users: List<Variant.Map> = emptyList()
    private var editMode = 0
    private var hasMore = false
    private var loadFailed = false
    private var moreText = ""

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = UserAdapter()
    }

    fun setUserItemListener(listener: UserItemListener) {
        this.listener = listener
    }

    fun setUserList(list: List<Variant.Map>) {
        users = list
        adapter?.notifyDataSetChanged()
    }

    fun setEditMode(mode: Int) {
        editMode = mode
        adapter?.notifyDataSetChanged()
    }

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
        adapter?.notifyDataSetChanged()
    }

    fun setLoadFailed(failed: Boolean) {
        loadFailed = failed
        adapter?.notifyDataSetChanged()
    }

    fun setMoreText(text: String) {
        moreText = text
        adapter?.notifyDataSetChanged()
    }

    /**
     * Example: with 3 users and either hasMore or loadFailed set, getItemCount is 4 and position 3
     * binds the more row; when both are set there is still only one more row.
     */
    private fun showsMore() = hasMore || loadFailed

    private inner class UserAdapter : Adapter<ViewHolder>() {
        override fun getItemCount(): Int = users.size + if (showsMore()) 1 else 0

        /**
         * Type 0 is a user row and type 1 is the trailing more row.
         */
        override fun getItemViewType(position: Int): Int = if (position < users.size) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = if (viewType == 0) {
                LayoutInflater.from(parent.context).inflate(R.layout.tmsdk_item_invited_corporate_user, parent, false)
            } else {
                TextView(parent.context).apply {
                    // The more row needs no position, so its click handler is set once here, while
                    // user rows get theirs on each bind.
                    setOnClickListener { listener?.onLoadMore() }
                }
            }
            return object : ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val view = holder.itemView
            if (position >= users.size) {
                (view as TextView).text = moreText
                return
            }
            val item = users[position]
            view.findViewById<TextView>(R.id.tvContactName).text = item.getString("local_name")
            val box = view.findViewById<CheckBox>(R.id.cbSelected)
            box.visibility = if (editMode == 1) View.VISIBLE else View.GONE
            // select_state 1 shows the box checked and 2 disables it; any other value gives an
            // unchecked, enabled box.
            box.isChecked = item.getInt("select_state") == 1
            box.isEnabled = item.getInt("select_state") != 2
            // The box ignores taps, so the whole row handles them below.
            box.isClickable = false
            view.setOnClickListener {
                // Outside edit mode 1, or on a disabled row, a tap does nothing.
                if (editMode != 1 || !box.isEnabled) return@setOnClickListener
                // The toggle changes only the box and does not write to the item map, so the next
                // rebind shows select_state again unless the owner has passed an updated list.
                box.isChecked = !box.isChecked
                if (box.isChecked) listener?.onUserItemSelected(item) else listener?.onUserItemDeselected(item)
            }
        }
    }
}
