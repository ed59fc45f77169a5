/*
 * Rows of the dashboard list that each hold their adapter position, their adapter and the
 * adapter's data list, all set together by setIndicatorData. A row reads its entry from that list
 * only when asked, asks the adapter to redraw it through rebind, and finds its
 * MeetingDashboardView by walking up its parents so that pay and guide clicks reach onClickBuy.
 * Until setIndicatorData runs, position is -1, so itemData is null and rebind does nothing.
 */
package com.tencent.wemeet.module.meetingdashboard.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * A dashboard row that knows its place in the adapter's list: a refresh binds it again from its
 * entry, and its pay and guide buttons go to the dashboard that holds it.
 */
abstract class MeetingDashboardItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private var position = -1
    private var adapter: MeetingDashboardContainerAdapter? = null
    private var dataList: List<Variant.Map> = emptyList()

    fun setIndicatorData(position: Int, adapter: MeetingDashboardContainerAdapter, dataList: List<Variant.Map>) {
        this.position = position
        this.adapter = adapter
        this.dataList = dataList
    }

    /**
     * Null when position is -1 or past the end of dataList; for example, position 5 in a list of 5
     * entries gives null.
     */
    protected val itemData: Variant.Map? get() = dataList.getOrNull(position)

    protected fun rebind() {
        if (position >= 0) adapter?.notifyItemChanged(position)
    }

    /**
     * Returns null when no ancestor is a MeetingDashboardView, such as for a row that is not
     * attached, and the click handlers then do nothing.
     */
    protected fun dashboardView(): MeetingDashboardView? {
        var v: View? = parent as? View
        while (v != null && v !is MeetingDashboardView) v = v.parent as? View
        return v as? MeetingDashboardView
    }

    protected fun logShown(what: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$what shown at row $position", null, "unknown_file", "unknown_method", 0)
    }
}

class MeetingDashboardCapacityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MeetingDashboardItemView(context, attrs) {
    fun setMeetingCapacity() = rebind()

    fun onTipsShown() = logShown("capacity tips")

    /**
     * The guide button opens the pay page of the row's current capacity.
     */
    fun onGuideButtonClick() {
        // Without row data or a cur_capacity_map the click is dropped; this row passes no
        // indicator type, unlike the indicator row.
        val cur = itemData?.getMap("cur_capacity_map") ?: return
        dashboardView()?.onClickBuy(
            cur.getString("MeetingCapacityCurCapacityValueFields_kStringGuideButtonUrl"),
            cur.getBoolean("MeetingCapacityCurCapacityValueFields_kBooleanGuideButtonOpenInApp")
        )
    }
}

class MeetingDashboardIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MeetingDashboardItemView(context, attrs) {
    fun setMeetingIndicator() = rebind()

    fun onHintShown() = logShown("indicator hint")

    /**
     * The pay button opens the pay page for this indicator's type.
     */
    fun onPayButtonClick() {
        // Both the row entry and its cur_indicator_map must exist; the indicator type is read from
        // the entry itself, not from the nested map.
        val data = itemData ?: return
        val cur = data.getMap("cur_indicator_map") ?: return
        dashboardView()?.onClickBuy(
            cur.getString("MeetingIndicatorCurIndicatorValueFields_kStringPayUrl"),
            cur.getBoolean("MeetingIndicatorCurIndicatorValueFields_kBooleanOpenInApp"),
            data.getInt("MeetingDashboardMeetingIndicatorFields_kIntegerIndicatorType")
        )
    }
}
