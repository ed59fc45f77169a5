/*
 * Shows the home screen's list of scheduled meetings inside a pull-to-refresh layout driven by a
 * view model. State from the view model arrives in onStateChange, which keeps only entries whose
 * "type" is 1, inserts date-divider rows where the date_decoration text changes, and passes the
 * result to renderList. renderList tags each row with its day, may append weworkLogoItem, replaces
 * the adapter data and feeds the same list to the date item decoration. MeetingListAdapter picks
 * one of three holders by view type. Meeting rows send clicks back to the view model as maps
 * holding the tapped item and an action id, and handleActionResult opens the scheme the view model
 * returns. Time formatters are shared in the companion and are rebuilt on every render or when the
 * default time zone changes while the view is visible.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.tencent.wemeet.ktextensions.children
import com.tencent.wemeet.ktextensions.expandTouchArea
import com.tencent.wemeet.ktextensions.getLocationInWindow
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.api.HomeMeetingListProvider
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.module.schedulemeeting.binding.TmsdkHomeMeetingListBinding
import com.tencent.wemeet.module.schedulemeeting.modules.openScheme
import com.tencent.wemeet.module.schedulemeeting.view.widget.HomeMeetingListOverScrollLayout.OverScrollListener
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.putVariant
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.ViewCacheHolder
import com.tencent.wemeet.sdk.base.widget.list.EasyListDecoration
import com.tencent.wemeet.sdk.meeting.premeeting.home.SplashStateListener
import com.tencent.wemeet.sdk.meeting.premeeting.home.Constant
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.MeetingRecyclerView
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.SwipeUpRefreshLayout
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.view.ViewUtils

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.math.min

import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.sdk.util.R as CommonR

/**
 * Acts as the HomeMeetingListProvider, as the over-scroll listener registered on overScrollLayout
 * in initView, and as a stateful MVVM view whose view model is chosen by viewModelMetadata.
 */
@WemeetModule(name = "schedule_meeting")
class HomeMeetingListView(context: Context, attrs: AttributeSet) : SwipeUpRefreshLayout(context, attrs), HomeMeetingListProvider, OverScrollListener, MVVMStatefulView {

    /**
     * The formatters and the remembered zone are shared by every instance. SimpleDateFormat
     * instances are not thread-safe, so these suit use from one thread at a time.
     */
    companion object {
        /**
         * All three formatters are first assigned in resetTimeFormats. renderList calls that
         * before it fills the adapter, so rows are never bound with an unassigned formatter.
         */
        private lateinit var TIME_FORMAT: SimpleDateFormat
        private lateinit var DAY_FORMAT: SimpleDateFormat
        private lateinit var FULL_DAY_FORMAT: SimpleDateFormat
        /**
         * Stays null until the first resetTimeFormats, and isTimeZoneChanged treats null as "not
         * changed".
         */
        private var timeZone: TimeZone? = null
        /**
         * onStateChange writes MEETING_ITEM_TYPE and DATE_ITEM_TYPE into each row's
         * display_view_type. getItemViewType returns FOOTER_ITEM_TYPE for any item that has the
         * is_show_wework_logo key.
         */
        val MEETING_ITEM_TYPE = 1000
        val FOOTER_ITEM_TYPE = 1001
        val DATE_ITEM_TYPE = 1002

        /**
         * 按当前时区重新创建时间相关的格式化
         */
        private fun resetTimeFormats() {
            // The zone is stored so later visibility changes can compare against it. Each new
            // SimpleDateFormat takes the default time zone current at construction, so rebuilding
            // the formatters applies the new zone.
            timeZone = TimeZone.getDefault()
            TIME_FORMAT = SimpleDateFormat("HH:mm", Locale.getDefault())
            DAY_FORMAT = SimpleDateFormat("dd", Locale.getDefault())
            FULL_DAY_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        }

        /**
         * 判断时区是否发生变化
         */
        private val isTimeZoneChanged: Boolean
            get() {
                val timeZone = TimeZone.getDefault()
                val lastTimeZone = Companion.timeZone
                // Compares the last stored zone with the current default using !=, which calls
                // equals. Before any reset it returns false, so the first visibility change never
                // forces a list refresh.
                return lastTimeZone != null && lastTimeZone != timeZone
            }

        @Suppress("SameParameterValue")
        private fun formatDate(simpleDateFormat: SimpleDateFormat, second: Long): String {
            // Item times are in seconds, and Date wants milliseconds. For example, second = 90
            // becomes 90000 ms.
            return simpleDateFormat.format(Date(second * 1000))
        }
    }

    /**
     * Property initializers run in declaration order before init, so the binding's views already
     * exist when init reads binding.rvMeetingList.
     */
    private val binding = TmsdkHomeMeetingListBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Built in init. renderList hands it every new row list through setData.
     */
    private val itemDecoration: EasyListDecoration<Variant.Map>

    /**
     * When non-null, FooterViewHolder shows either this view or the footer row, never both,
     * depending on their window offset.
     */
    private var anchorView: View? = null
    private val listAdapter: LayoutBindableAdapter<Variant.Map>
    /**
     * renderList appends this map as the last row only when the list is non-empty and its
     * is_show_wework_logo flag is true. That append is also what sets hasWeworkLogo to true.
     */
    private var weworkLogoItem: Variant.Map? = null
    private var hasWeworkLogo = false

    /**
     * Stored by setMeetingListEmptyListener. It is internal, so other classes in the module can
     * reach it.
     */
    internal var meetingListEmptyListener: SplashStateListener? = null

    /**
     * Each read builds a new ViewModelMetadata with the same fixed id.
     */
    override val viewModelMetadata get() = ViewModelMetadata(526383562)

    /**
     * The adapter must be assigned before initView, because initView registers a data observer on
     * listAdapter.
     */
    init {
        initRefreshStyle()
        setOnRefreshListener {
            // The refresh spinner started by the pull is stopped by setRefreshing(false), either
            // in renderList or in the error branch of onStateChange.
            refreshMeetingList()
        }
        val rvMeetingList = binding.rvMeetingList
        listAdapter = MeetingListAdapter()
        rvMeetingList.adapter = listAdapter
        // The binder receives this view and the title layout. bindDateDecoration on this class
        // fills a tvDateDecoration from an item's date_decoration.
        itemDecoration = EasyListDecoration.Builder<Variant.Map>(context)
            .withDefaultStyle()
            .setBinder(HomeMeetingListBinder(this, R.layout.tmsdk_home_meeting_item_title))
            .build()
        rvMeetingList.addItemDecoration(itemDecoration)
        initView()
    }

    /**
     * Binds MEETING_ITEM_TYPE rows. The card, delete and join views all share onClick, each
     * throttled to 1000 ms in init, and every click rebuilds its parameters from listAdapter.data
     * at this holder's position rather than from the bound item.
     */
    @Suppress("unused")
    inner class MeetingItemViewHolder(itemView: View) :
        BindableViewHolder<Variant.Map>(itemView),
        View.OnClickListener {
        private val timeView: TextView = itemView.findViewById(R.id.tvTime)
        private val titleView: TextView = itemView.findViewById(R.id.tvTitle)
        private val numberView: TextView = itemView.findViewById(CommonR.id.tvNumber)
        private val stateView: TextView = itemView.findViewById(R.id.tvState)
        private val invitationStatusView: TextView = itemView.findViewById(CommonR.id.tvInvitationStatus)
        private val joinButton: TextView = itemView.findViewById(CommonR.id.btnJoin)
        private val meetingTypeFlagView: TextView = itemView.findViewById(CommonR.id.tvMeetingTypeFlag)
        private val textTypeView: TextView = itemView.findViewById(CommonR.id.tvTextType)
        private val payStatusView: TextView = itemView.findViewById(CommonR.id.tvPayStatus)
        private val tipContentView: TextView = itemView.findViewById(CommonR.id.tipContentTv)
        private val deletedView: TextView = itemView.findViewById(R.id.deletedView)
        private val cardView: View = itemView.findViewById(R.id.wmCardView)
        private val arrowView: ImageView = itemView.findViewById(CommonR.id.meetingArrow)
        private val activityNameView: TextView = itemView.findViewById(CommonR.id.tvActivityName)
        /**
         * Read once from a dimension in init. bindDeleteTag stores either this width or 0 on the
         * item view.
         */
        private val swipeDeleteWidth: Int

        /**
         * 第二行容器控件，内部保存若干文本控件
         */
        private val lineTwoContainer: ViewGroup = itemView.findViewById(CommonR.id.llLineTwoContainer)

        /**
         * 第三行容器控件，内部保存若干文本控件
         */
        private val lineThreeContainer: ViewGroup = itemView.findViewById(CommonR.id.llLineThreeContainer)

        /**
         * Dispatches on the clicked view's id. Each branch does nothing when buildMeetingParams
         * returns null, which happens when the adapter is empty.
         */
        override fun onClick(v: View) {
            val viewId = v.id
            if (viewId == CommonR.id.btnJoin) {
                // The join button's tag holds the id of the first action_menu item, set in
                // bindItem, and it becomes item_id.
                val params = buildMeetingParams(v.tag as Int)
                if (params != null) {
                    viewModel.handle(1084233740, params)
                }
            } else if (viewId == R.id.deletedView) {
                val operationType = v.getTag(R.id.deletedView) as Int
                // A delete type of 2 becomes item_id 4, and any other value becomes 3. For
                // example, mobile_delete_type 1 gives 3.
                val type = if (operationType == 2) 4 else 3
                val actionParams = buildMeetingParams(type)
                if (actionParams != null) {
                    viewModel.handle(1084233740, actionParams)
                }
            } else if (viewId == R.id.wmCardView) {
                // A card tap builds params with item_id 0, but only the meeting_item entry is sent
                // on, under a different handle id than join and delete use.
                val actionParams = buildMeetingParams(0)
                if (actionParams != null) {
                    val item = actionParams["meeting_item"]
                    if (null != item) {
                        viewModel.handle(581234372, item)
                    }
                }
            }
        }

        /**
         * 设置是否高亮
         */
        private fun setHighlight(isHighlight: Boolean) {
            if (isHighlight) {
                cardView.setBackgroundResource(CommonR.drawable.tmsdk_wm_bg_highlight_item_shape)
            } else {
                cardView.setBackgroundResource(CommonR.drawable.tmsdk_wm_bg_item_shape)
            }
        }

        /**
         * Sets every view from the item's keys. The two updateLineVisibility calls must stay last,
         * because they read the visibility of the children that the earlier steps set.
         */
        override fun bindItem(pos: Int, item: Variant.Map) {
            setHighlight(item.getBoolean("background_highlight"))
            val hasActivityName = item.has("activity_info")
            // A card with item_click_disabled set to true ignores taps, because a disabled view
            // does not fire its click listener.
            cardView.isEnabled = !item.getBoolean("item_click_disabled")
            timeView.text = formatTimeRange(item)
            timeView.paint.isAntiAlias = true
            deletedView.text = item.getString("mobile_delete_title")
            // The delete type is stored under the deletedView id as the tag key, which is the same
            // key onClick reads it back with.
            deletedView.setTag(R.id.deletedView, item.getInt("mobile_delete_type"))
            deletedView.isEnabled = item.getBoolean("mobile_delete_enabled")
            // activity_info decides three things together: it hides the meeting code, shows the
            // activity name, and removes the swipe-delete width in bindDeleteTag.
            numberView.visibility = visibilityOf(!hasActivityName)
            numberView.text = item.getString("formatted_meeting_code")
            numberView.paint.isAntiAlias = true
            titleView.text = item.getString("subject")
            bindActivityName(hasActivityName, item)
            item.getMap("action_menu")?.let {
                val isAllowAction = it.getBoolean("default_visible")
                joinButton.visibility = visibilityOf(isAllowAction)
                // Only the first entry of action_menu.items is used, so the menu is expected to
                // hold at least one item.
                val actionMenuItem = it["items"].asList()[0].asMap()
                joinButton.isEnabled = actionMenuItem.getBoolean( "enabled")
                joinButton.text = actionMenuItem.getString( "title")
                // The id is stored as an Int because onClick casts the tag back to Int.
                joinButton.tag = actionMenuItem.getInt("id")
            }
            // The arrow is shown exactly when the join button is not visible.
            arrowView.visibility = visibilityOf(!(joinButton.visibility == View.VISIBLE))

            bindWeworkIcon(item)

            bindStateText(item)
            LoggerHolder.log(6, LogTag.DEFAULT.name,
                "HomeMeetingListView meeting_type:${item.getInt("meeting_type")}---${item.getString("formatted_meeting_code")}",
                null, "unknown_file", "unknown_method", 0)
            val isTypeTextVisible = item.getBoolean( "meeting_type_text_visible")
            textTypeView.visibility = visibilityOf(isTypeTextVisible)
            textTypeView.text = item.getString( "meeting_type_text")

            bindMeetingTypeFlag(item)


            // reset
            tipContentView.visibility = View.GONE
            tipContentView.text = ""
            // The old listener is cleared so a recycled holder does not act on a previous item's
            // tip when this item has no clickable tip.
            tipContentView.setOnClickListener(null)
            item.getMap("tip_info")?.let {
                tipContentView.text = it.getString("tip_content")
                tipContentView.setTextColor(it.getString("tip_foreground_color").toColorOrDefault())
                // The tip is visible only if tip_content is non-empty.
                ViewUtils.setVisible(tipContentView, tipContentView.text.isNotEmpty())
                if (it.getBoolean( "enable_click")) {
                    val d = ContextCompat.getDrawable(
                        tipContentView.context, CommonR.drawable.tmsdk_ic_blue_arrow_right_small)
                    // A clickable tip gets an arrow image placed over a trailing space. The arrow
                    // is 16dp wide, and its height is the line height, or 16dp when the line
                    // height is not positive.
                    val spannableString = SpannableStringBuilder(it.getString("tip_content"))
                    d?.let { itd ->
                        itd.setBounds(
                            0,
                            0,
                            DimenUtil.dp(16),
                            if (tipContentView.lineHeight <= 0) DimenUtil.dp(16) else tipContentView.lineHeight
                        )
                        val span = ImageSpan(itd)
                        spannableString.append(" ")
                        // The span covers only the appended space. For example, "Tip" becomes "Tip
                        // " and the span covers indices 3 to 4.
                        spannableString.setSpan(span, spannableString.length - 1, spannableString.length,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                    tipContentView.text = spannableString
                    tipContentView.setOnClickListener {
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "click tips: $item", null,
                            "unknown_file", "unknown_method", 0)
                        // The handler receives the whole meeting item, not the tip_info map.
                        viewModel.handle(1211826255, item)
                    }
                    tipContentView.expandTouchArea(40) // 顺便扩大点击面积
                }
            }

            // 最新的一次呼叫状态
            bindLastRingState(item)
            bindPayIcon(item)
            bindDeleteTag(hasActivityName, item)

            // Recomputes the separators only after all of the row's children have their final
            // visibility.
            updateLineVisibility(lineTwoContainer)
            updateLineVisibility(lineThreeContainer)
        }

        /**
         * 重新设置line容器内的slash显示，隐藏第一个，显示其后子控件之间的分隔符
         */
        private fun updateLineVisibility(lineViewGroup: ViewGroup) {
            // The first visible TextView gets no divider and no margin, and each later visible one
            // gets a dot divider with a 6dp margin and 6dp padding. For example, with children A
            // (GONE), B and C, B is plain and C gets the dot. If nothing is visible, the whole row
            // is GONE.
            var visibleCount = 0
            lineViewGroup.children.forEach {
                if (it !is TextView) {
                    LoggerHolder.log(1, LogTag.DEFAULT.name, "should be TextView as a child here, please check",
                        null, "unknown_file", "unknown_method", 0)
                    // return@forEach skips only this child, acting like continue.
                    return@forEach
                }
                if (it.visibility != View.VISIBLE) {
                    return@forEach
                }
                visibleCount++
                if (visibleCount == 1) {
                    it.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    ViewUtils.setStartMargin(it, DimenUtil.dp(0))
                    it.compoundDrawablePadding = DimenUtil.dp(0)
                } else {
                    it.setCompoundDrawablesWithIntrinsicBounds(CommonR.drawable.tmsdk_dot_divider, 0, 0, 0)
                    ViewUtils.setStartMargin(it, DimenUtil.dp(6))
                    it.compoundDrawablePadding = DimenUtil.dp(6)
                }
            }
            when {
                visibleCount == 0 -> lineViewGroup.visibility = View.GONE // 隐藏整行
                else -> lineViewGroup.visibility = View.VISIBLE
            }
        }

        private fun bindDeleteTag(hasActivityName: Boolean, map: Variant.Map) {
            // Delete is hidden when an activity is present, or when the visibility key is present
            // and false. A missing key leaves delete shown.
            val isHideDelete = hasActivityName || (map.has("meeting_item_delete_visible") && !map.getBoolean( "meeting_item_delete_visible"))
            // Stores 0 when delete is hidden, otherwise swipeDeleteWidth, under tag key -3 on the
            // item view.
            itemView.setTag(-3, if (isHideDelete) 0 else swipeDeleteWidth)
        }

        /**
         * 绑定企业微信ICon
         */
        private fun bindWeworkIcon(item: Variant.Map) {
            // The has check comes first, so a missing key counts as not a company meeting.
            if (item.has("is_wework_meeting") && item.getBoolean( "is_wework_meeting"))  {
                // title使用右drawable的方式显示企业微信ICON
                titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, CommonR.drawable.tmsdk_ic_wework, 0)
                titleView.compoundDrawablePadding = DimenUtil.dp(4)
            } else {
                // The icon is cleared explicitly so a recycled title does not keep another item's
                // icon.
                titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                titleView.compoundDrawablePadding = 0
            }
        }

        /**
         * 绑定收费logo
         */
        private fun bindPayIcon(item: Variant.Map) {
            // A missing key or a false value gives GONE. When the value is true, the text is
            // updated only if pay_meeting_text exists; otherwise the view keeps whatever text it
            // had before.
            if (item.has("meeting_pay_icon_visible")) {
                val isVisible = item.getBoolean( "meeting_pay_icon_visible")
                payStatusView.visibility = visibilityOf(isVisible)
                if (isVisible && item.has("pay_meeting_text")) {
                    payStatusView.text = item.getString( "pay_meeting_text")
                }
            } else {
                payStatusView.visibility = View.GONE
            }
        }

        /**
         * 最后一次呼叫的状态
         */
        private fun bindLastRingState(item: Variant.Map) {
            // The status is shown only when the text is present and non-empty, and then it is
            // colored from last_ring_state_text_color.
            if (item.has("last_ring_state_text")
                && item.getString( "last_ring_state_text").isNotEmpty()) {
                invitationStatusView.visibility = View.VISIBLE
                invitationStatusView.text = item.getString( "last_ring_state_text")
                invitationStatusView.setTextColor(item.getString( "last_ring_state_text_color").toColorOrDefault())
            } else {
                invitationStatusView.visibility = View.GONE
            }
        }

        /**
         * 格式化时间区间
         */
        private fun formatTimeRange(item: Variant.Map): String {
            // Joins the begin and end times as HH:mm-HH:mm. For example, with the formatter in
            // UTC, begin_time 3600 and end_time 7200 give "01:00-02:00".
            return StringBuilder().run {
                append(formatDate(TIME_FORMAT, item.getInteger("begin_time")))
                append('-')
                append(formatDate(TIME_FORMAT, item.getInteger("end_time")))
                toString()
            }
        }

        /**
         * 将Boolean转换为VISIBLE/GONE
         */
        private fun visibilityOf(visible: Boolean) = if (visible) View.VISIBLE else View.GONE

        /**
         * 取值，如果不存在则为空字符串
         */
        private fun Variant.Map.getStringOrEmpty(key: String) = if (this.has(key)) this.getString(key) else ""

        /**
         * 绑定状态文案
         */
        private fun bindStateText(item: Variant.Map) {
            // The state is hidden when the text is missing or empty. Color is applied only for a
            // non-empty value, and an IllegalArgumentException from it is swallowed, leaving the
            // earlier color.
            val state = item.getStringOrEmpty("state_text")
            if (state.isNotEmpty()) {
                stateView.visibility = View.VISIBLE
                val color = item.getStringOrEmpty("state_text_color")
                stateView.text = state
                try {
                    if (color.isNotEmpty()) {
                        stateView.setTextColor(color.toColorOrDefault())
                    }
                } catch (ignored: IllegalArgumentException) {

                }
            } else {
                stateView.visibility = View.GONE
            }
        }

        /**
         * 绑定会议类型flag
         */
        private fun bindMeetingTypeFlag(item: Variant.Map) {
            // The flag is shown only when the key exists and is true.
            if (item.has("meeting_type_flag_text_visible") && item.getBoolean( "meeting_type_flag_text_visible")) {
                meetingTypeFlagView.visibility = View.VISIBLE
                meetingTypeFlagView.text = item.getString( "meeting_type_flag_text")
            } else {
                meetingTypeFlagView.visibility = View.GONE
            }
        }

        /**
         * 绑定活动名称
         */
        private fun bindActivityName(hasActivityName: Boolean, item: Variant.Map) {
            // hasActivityName comes from the has("activity_info") check in bindItem.
            if (hasActivityName) {
                showActivityName(item)
            } else {
                activityNameView.visibility = View.GONE
            }
        }

        private fun showActivityName(item: Variant.Map) {
            // An empty activity name hides the view, even when activity_info is present.
            val txt = item.getString( "activity_name_text")
            if (txt.isNotEmpty()) {
                activityNameView.text = txt
                activityNameView.visibility = View.VISIBLE
            } else {
                activityNameView.visibility = View.GONE
            }
        }

        /**
         * Returns null when the adapter has no data. Otherwise it returns a map with the adapter
         * entry at the checked position under meeting_item and the given itemId under item_id.
         */
        private fun buildMeetingParams(itemId: Int): Variant.Map? {
            if (listAdapter.data.isEmpty()) {
                return null
            }
            val adapterPosition = adapterPositionChecked
            // Reads the adapter's current data, so the click uses whatever sits at this position
            // at click time.
            val meetingItem = listAdapter.data[adapterPosition]
            val res = Variant.CREATOR.ofMap(
                "meeting_item" to meetingItem,
                "item_id" to itemId,
            )
            if (BaseSDKContext.isDebugLogEnabled()) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "onClick meeting: pos = $adapterPosition", null,
                    "unknown_file", "unknown_method", 0)
            }
            return res
        }

        /**
         * A position outside 0 until size is logged and replaced with 0. For example, position -1,
         * or 5 with a size of 5, both give 0.
         */
        private val adapterPositionChecked: Int
            get() {
                val count = listAdapter.data.size
                if (adapterPosition < 0 || adapterPosition >= count) {
                    LoggerHolder.log(1, LogTag.DEFAULT.name, "adapterPosition is unexpected: $adapterPosition", null,
                        "unknown_file", "unknown_method", 0)
                    return 0
                }
                return adapterPosition
            }

        /**
         * One listener instance, this holder, serves the three views, with taps closer than 1000
         * ms apart throttled.
         */
        init {
            cardView.setOnThrottleClickListener(this, 1000)
            deletedView.setOnThrottleClickListener(this, 1000)
            joinButton.setOnThrottleClickListener(this, 1000)
            // 设置按钮边框
            joinButton.setBackgroundResource(R.drawable.tmsdk_selector_meeting_join_btn)
            // Setting the font only takes effect on API 28 and above; see setFontToMediumBold.
            setFontToMediumBold(joinButton)
            setFontToMediumBold(titleView)
            swipeDeleteWidth =
                itemView.resources.getDimensionPixelSize(BaseR.dimen.tmsdk_core_common_meeting_item_swipe_delete_view_width)
        }
    }

    inner class MeetingListAdapter : LayoutBindableAdapter<Variant.Map>() {
        override fun getItemViewType(position: Int): Int {
            // Any item with the is_show_wework_logo key becomes a footer regardless of its
            // display_view_type. Other items rely on the type that onStateChange wrote, for
            // example 1000 for a meeting row.
            return if (getItem(position).has("is_show_wework_logo")) FOOTER_ITEM_TYPE else getItem(position).getInt("display_view_type")
        }


        override fun createHolder(inflater: LayoutBindableAdapter.ViewCreateParams, type: Int): BindableViewHolder<Variant.Map> {
            // Each view type inflates its own layout. A type outside the three constants throws
            // IllegalArgumentException, so every row must carry one of them.
            return when (type) {
                MEETING_ITEM_TYPE -> {
                    val view = inflater.inflate(R.layout.tmsdk_item_home_meeting_list)
                    MeetingItemViewHolder(view)
                }
                FOOTER_ITEM_TYPE -> {
                    val view = inflater.inflate(BaseR.layout.tmsdk_item_home_meeting_footer_list)
                    FooterViewHolder(view)
                }
                DATE_ITEM_TYPE -> {
                    val view = inflater.inflate(R.layout.tmsdk_wm_schedule_meeting_item_divider)
                    DividerViewHolder(view)
                }
                else -> throw IllegalArgumentException("invalid home list item type")
            }
        }
    }

    /**
     * Date divider rows need no data binding.
     */
    inner class DividerViewHolder(itemView: View) : BindableViewHolder<Variant.Map>(itemView) {
        override fun bindItem(pos: Int, item: Variant.Map) {
            // 占位，无需实现
        }
    }

    /**
     * Binds the footer row, placing its texts and deciding whether the footer or anchorView is
     * visible.
     */
    inner class FooterViewHolder(itemView: View) : BindableViewHolder<Variant.Map>(itemView) {
        private val weworkTipsView: TextView = itemView.findViewById(BaseR.id.weworkFlags)

        private val meetingTipsView: TextView = itemView.findViewById(BaseR.id.meetingFlags)
        override fun bindItem(pos: Int, item: Variant.Map) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "item = $item", null, "unknown_file", "unknown_method", 0)
            // When the flag is false, the whole footer row is hidden and nothing else is bound.
            if (!item.getBoolean("is_show_wework_logo")) {
                ViewUtils.setVisible(itemView, false)
                return
            }
            // Posting defers the work until after layout, so the window locations compared below
            // are current.
            weworkTipsView.post {
                if(item.has("wework_tips")) {
                    weworkTipsView.text = item.getString( "wework_tips")
                    // tips_color is read as an int and used directly as the color value.
                    weworkTipsView.setTextColor(item.getInt( "tips_color"))
                    meetingTipsView.text = item.getString( "wemeet_tips")
                    meetingTipsView.setTextColor(item.getInt( "tips_color"))
                    anchorView?.let {
                        val loc = itemView.getLocationInWindow()
                        val loc2 = it.getLocationInWindow()
                        // The offset is positive when the anchor lies below the footer. For
                        // example, footer y 900 and anchor y 930 give 30, so the footer shows and
                        // the anchor hides; anchor y 1200 gives 300, so the anchor shows and the
                        // footer hides.
                        val offset = loc2.y - loc.y
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "loc.y = ${loc2.y}  item.y = ${loc.y}  offset = $offset",
                            null, "unknown_file", "unknown_method", 0)
                        when {
                            offset < 50 -> {
                                ViewUtils.setVisible(itemView, true)
                                ViewUtils.setVisible(it, false)
                            }
                            else -> {
                                ViewUtils.setVisible(itemView, false)
                                ViewUtils.setVisible(it, true)
                            }
                        }
                    }
                }
            }
        }
    }

    fun getListAdapter() = listAdapter

    fun getBinding() = binding

    /**
     * Sends an empty map to the view model. The refreshed list comes back through onStateChange.
     */
    private fun refreshMeetingList() {
        viewModel.handle(916415476, Variant.CREATOR.newMap())
    }

    private fun initView() {
        val rvMeetingList = findViewById<MeetingRecyclerView>(R.id.rvMeetingList)
        // The empty observer receives this view and the list, so it can react to every change that
        // replaceAll makes.
        listAdapter.registerAdapterDataObserver(HomeMeetingEmptyObserver(this, rvMeetingList))
        rvMeetingList.setup()
        rvMeetingList.addOnScrollListener(HomeMeetingScrollListener(this, rvMeetingList))
        // Registers this view for the over-scroll callbacks it implements.
        binding.overScrollLayout.setOverScrollListener(this)
    }

    /**
     * Does nothing while the adapter is empty, and so does hideDateDecoration.
     */
    override fun showDateDecoration() {
        if (listAdapter.data.isEmpty()) {
            return
        }
        itemDecoration.showDecoration(binding.rvMeetingList)
    }

    override fun hideDateDecoration() {
        if (listAdapter.data.isEmpty()) {
            return
        }
        itemDecoration.hideDecoration(binding.rvMeetingList)
    }

    override fun onItemViewBind(view: View, item: Variant.Map) {
    }

    override fun setMeetingListEmptyListener(listener: SplashStateListener) {
        meetingListEmptyListener = listener
    }

    /**
     * 处理viewModel状态变化
     */
    override fun onStateChange(value: Variant.Map) {
        // State 1 renders an empty list, states 2 and 3 change nothing, and state 5 only stops the
        // spinner, keeping the current rows. Any other state reads data.meeting_list.
        val stateValue: Int = value.getInt("state")
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "meeting list vm state: $stateValue", null,
                "unknown_file", "unknown_method", 0)
        }
        when (stateValue) {
            1 -> {
                LoggerHolder.log(4, LogTag.DEFAULT.name, "query TableState list is empty!", null,
                    "unknown_file", "unknown_method", 0)
                renderList(Variant.CREATOR.newList())
            }
            2, 3 -> {
            }
            5 -> {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "query meeting list error!", null,
                    "unknown_file", "unknown_method", 0)
                setRefreshing(false)
            }
            else -> {
                val meetingList = value["data"].asMap()["meeting_list"].asList()
                // list添加日期Decoration条目
                val l = Variant.CREATOR.ofList(ArrayList<Variant>())
                var lastDateDecoration = ""
                meetingList.forEach { item ->
                    val dis = item.asMap()
                    // Entries without "type", or with a type other than 1, are dropped.
                    if (!dis.has("type") || dis["type"].asInt() != 1) return@forEach
                    val today = dis["date_decoration"].asString()
                    // 第一个为楼层的顶部，需要跳过
                    if (today != lastDateDecoration && lastDateDecoration.isNotEmpty()) {
                        val dateItem = Variant.CREATOR.ofMap()
                        dateItem["display_view_type"] = DATE_ITEM_TYPE
                        dateItem["date_decoration"] = lastDateDecoration
                        l.add(dateItem)
                    }
                    // Writes the view type into the item map itself, so getItemViewType can read
                    // it later.
                    dis["display_view_type"] = MEETING_ITEM_TYPE
                    l.add(item)
                    lastDateDecoration = today
                }
                renderList(l)
            }
        }
    }

    /**
     * Handles only the two action values that onClick passes to the view model. Any other action
     * is ignored.
     */
    @VMProperty(name = 1187623864)
    fun handleActionResult(result: Variant.Map) {
        val actionParams = result["param"].asMap()
        val schemeUrl =  result["scheme_url"].asString()
        val action = result.getInt( "action")
        when (action) {
            581234372 -> context.openScheme(
                schemeUrl,
                Bundle().apply {
                    putString("scheme_url", Constant.FromWhere.HOME_LIST.value)
                    putLong("meeting_id", actionParams.getInteger("meeting_id"))
                }
            )
            1084233740 -> context.openScheme(
                schemeUrl,
                Bundle().apply {
                    // The !! requires the param map to contain meeting_item.
                    putVariant("meetingItem", actionParams.getMap("meeting_item")!!)
                    putString("nickname", actionParams.getString("nickname"))
                }.toVariant()
            )
        }
    }

    /**
     * Does nothing before the view model is attached. After rebuilding the formatters if the zone
     * changed, it reports focus to the view model and then makes a second, parameterless handle
     * call.
     */
    override fun onViewModelVisibilityChanged(isVisible: Boolean) {
        if (!isViewModelAttached) return
        if (isTimeZoneChanged) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "TimeZone changed", null, "unknown_file", "unknown_method", 0)
            resetTimeFormats()
            listAdapter.notifyDataSetChanged() // 时区变化后刷新列表中的时间
        }
        viewModel.handle(660101694, Variant.CREATOR.ofMap(
            "focused" to isVisible,
        ))
        viewModel.handle(336818131)
    }

    /**
     * Lets the view model turn the pull-to-refresh gesture on or off.
     */
    @VMProperty(name = 739471570)
    fun setSwipeRefreshingEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    /**
     * Stops the spinner and rebuilds the formatters, then tags rows, appends the footer, swaps the
     * data, updates the header date, restores the scroll position and updates the decoration, in
     * that order.
     */
    private fun renderList(meetingList: Variant.List) {
        setRefreshing(false)
        resetTimeFormats()
        val newList = meetingList.sizeDeprecated()
        val myList = meetingList.copy()
        val rawList = ArrayList<Variant.Map>()
        var today = ""
        for (i in 0 until newList) {
            val dis = myList[i].asMap()
            // Each row's tag is the day of the last meeting row seen so far. A divider therefore
            // inherits the day of the meeting before it, and rows before any meeting get an empty
            // tag.
            if (dis["display_view_type"].asInt() == MEETING_ITEM_TYPE) {
                val beginTime = dis.getInteger("begin_time_display")
                // begin_time_display is in seconds. SimpleDateFormat.format(Object) accepts the
                // resulting milliseconds as a Number.
                today = FULL_DAY_FORMAT.format(beginTime * 1000L)
            }
            dis["tag"] = today
            rawList.add(dis)
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "size = $newList", null, "unknown_file", "unknown_method", 0)
        // The footer copies the last row's tag and date_decoration, so the decoration groups it
        // with the final date.
        if (newList > 0) {
            weworkLogoItem?.let {
                if (!it.getBoolean("is_show_wework_logo")) {
                    return@let
                }
                val lastItem = rawList[rawList.lastIndex] // 获取数据列表最后一个item
                it["tag"] = lastItem["tag"]
                it["date_decoration"] = lastItem["date_decoration"]
                rawList.add(it)
                hasWeworkLogo = true
            }
        }
        val oldListSize = listAdapter.data.size
        // Reads the refresh state from the parent layout, not from this view. It is false when the
        // parent is not a SwipeUpRefreshLayout.
        var isRefreshing = (parent as? SwipeUpRefreshLayout)?.isInRefreshing() ?: false
        LoggerHolder.log(6, LogTag.DEFAULT.name,
            "newListSize = $newList, oldListSize = $oldListSize, isRefreshing = $isRefreshing",
            null, "unknown_file", "unknown_method", 0)
        listAdapter.replaceAll(rawList)
        // The sticky header shows the first row's date, or is cleared when there are no rows.
        if (rawList.isEmpty()) {
            // 刷新日期，当无数据时
            binding.layoutDateTitle.tvDateDecoration.text = ""
        } else {
            // 刷新日期，当有数据时
            binding.layoutDateTitle.tvDateDecoration.text = listAdapter.data[0]["date_decoration"].asString()
        }
        // After a refresh that had earlier rows, it scrolls to the old size plus two, capped at
        // the last index. For example, old 10 and new 8 give min(12, 7) = 7, and old 3 and new 20
        // give 5.
        if (isRefreshing && oldListSize>0) {
            binding.rvMeetingList.scrollToPosition(min(oldListSize+2, rawList.size - 1))
        }
        // The decoration receives the same row list as the adapter, so date titles match the rows.
        itemDecoration.setData(rawList)
    }

    private fun initRefreshStyle() {
        setColorSchemeColors(ContextCompat.getColor(context, R.color.tmsdk_home_refresh_circle_color))
        // Stroke width, center radius, pull distance and end target all come from dimension
        // resources. The end target is negated, which places it above the top.
        progressDrawable.setStrokeWidth(resources.getDimension(BaseR.dimen.tmsdk_core_common_swipe_up_refresh_stroke_width))
        setCenterRadius(resources.getDimension(BaseR.dimen.tmsdk_core_common_swipe_up_refresh_center_radius))
        getCircleView().background = null
        setDistanceToPullCircleUp(resources.getDimension(BaseR.dimen.tmsdk_core_common_swipe_up_refresh_circle_margin_top).toInt())
        setProgressViewEndTarget(
            false, -resources.getDimension(BaseR.dimen.tmsdk_core_common_swipe_up_refresh_loading_bottom_height).toInt(),
        )
    }

    /**
     * The !! requires the holder's layout to contain tvDateDecoration.
     */
    fun bindDateDecoration(holder: ViewCacheHolder, item: Variant.Map) {
        val dateDecoration = holder.findViewById<TextView>(R.id.tvDateDecoration)!!
        dateDecoration.text = item.getString("date_decoration")
    }

    private fun setFontToMediumBold(textView: TextView) {
        // Typeface.create with a weight and Typeface.getWeight exist only from API 28, so older
        // versions keep the current font.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return
        }
        val tf = textView.typeface
        // 字重已为 500 时不再重复设置
        if (tf != null && tf.weight == 500) {
            return
        }
        textView.typeface = Typeface.create(textView.typeface, 500, false)
    }


}
