package com.tencent.wemeet.sdk.push

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.NavigatorContexts
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.FunctionalAdapter

/**
 * The list a meeting-reminder notification opens: one row per meeting date in the router params
 * ("meeting_dates", each row a map with its "title") of the link that opened the page. A new link
 * to the running page replaces the rows (setRouterDate); rows keep their place when titles match.
 */
class JoinFromNotificationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private val dateAdapter = FunctionalAdapter(
        MeetingDateAdapterFactory(this, resources.getDimensionPixelSize(R.dimen.tmsdk_push_meeting_date_height))
    )

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = dateAdapter
        setRouterDate()
    }

    /** Shows the meeting dates of the router params that the page's current intent carries. */
    fun setRouterDate() {
        val extras = context.asActivity()?.intent?.extras
        val navigatorContext = extras?.let { NavigatorContexts.getFromBundle(it) }
        val routerParams = navigatorContext?.takeIf { it.type() == Variant.TYPE_MAP }?.asMap()?.getOrNull("router_params")
        val dates = routerParams?.takeIf { it.type() == Variant.TYPE_MAP }?.asMap()?.getOrNull("meeting_dates")
        val rows = dates?.takeIf { it.type() == Variant.TYPE_LIST }?.asList()?.map { it }.orEmpty()
        dateAdapter.setDataWithDiff(rows, MapItemDiffCallback())
    }

    inner class ViewHolder(view: View) : BindableViewHolder<Variant.Map>(view) {
        private val dateText: TextView = view.findViewById(R.id.tvMeetingDate)

        override fun bindItem(position: Int, data: Variant.Map) {
            dateText.text = data.getString("title")
        }
    }
}
