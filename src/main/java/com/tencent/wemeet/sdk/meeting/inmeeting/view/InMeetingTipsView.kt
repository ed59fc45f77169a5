/*
 * Shows in-meeting tips as a horizontal RecyclerView, filled from a view-model list, and turns
 * taps into view-model actions. The view model pushes a list through onBindTipsList (property
 * 260000), which rebuilds TipsItem objects, sorts them by priority, notifies the adapter and
 * schedules a one-shot divider refresh after the next layout. TipsAdapter picks a holder and
 * layout per view type, and the holders send an item's action ids to handle(). Gaps between items
 * are a transparent vertical divider as wide as itemHorizontalMargin, rebuilt on margin or
 * configuration change and after each rebind. A capacity card list (property 260002) goes to the
 * hosting activity with this view as callback; card callbacks forward to actions 7 and 8.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.MultiTypeBindableAdapter
import com.tencent.wemeet.sdk.giftcard.GiftCardHelper.Callback as CapacityCardListener
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration

@WemeetModule(name = "app")
class InMeetingTipsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RecyclerView(context, attrs, defStyle), MVVMView<StatefulViewModel>, CapacityCardListener {

    companion object

    /**
     * Equality and hashCode use only ItemType, so two items with the same cell type compare equal
     * even when their text, actions or priority differ.
     */
    class TipsItem(val ItemType: Int) {
        var hint: String = ""

        var hintTextColor: Int = 0

        var btnText: String = ""

        var buttonTextColor: Int = 0

        var btnTextVisible: Boolean = false

        var btnActionId: Int = 0
        var dismissBtnActionId: Int = 0
        var titleClickActionId: Int = 0

        var dismissBtnVisible: Boolean = true

        var tipsType: Int = 0

        /**
         * Default -1 is what bare items built for tips_type 0 keep, so after the ascending sort
         * they come before any item whose priority is 0 or more.
         */
        var tipItemPriority: Int = -1

        /**
         * Zero means no icon, and TipsViewHolder then hides the icon view.
         */
        var iconRes: Int = 0

        var extraData: Variant.Map? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TipsItem) return false
            if (ItemType != other.ItemType) return false

            return true
        }

        override fun hashCode(): Int {
            return ItemType
        }

        override fun toString(): String {
            return "TipsItem(ItemType=$ItemType)"
        }
    }

    /** tips优先级比较器 默认升序 */
    private class TipsPriorityComparator : Comparator<TipsItem> {
        /**
         * Ascending by subtraction: priorities 3 and 1 give 2, so the item with 1 is placed first.
         * sortWith on a MutableList is stable, so items with equal priority keep their incoming
         * order.
         */
        override fun compare(lhs: TipsItem, rhs: TipsItem): Int {
            return lhs.tipItemPriority - rhs.tipItemPriority
        }
    }

    /**
     * One listener serves the button, the dismiss icon and the hint text; onClick dispatches by
     * view id, and each handler sends an action id from the currently bound item.
     */
    private open inner class TipsViewHolder(itemView: View) : BindableViewHolder<TipsItem>(itemView),
        View.OnClickListener {
        private val tipsText: TextView = itemView.findViewById(R.id.tvTipsText)
        private val tipsIcon: ImageView = itemView.findViewById(R.id.ivIconTips)
        private val tipsButton: Button = itemView.findViewById(R.id.btnTipsButton)
        private val dismissButton: ImageView = itemView.findViewById(R.id.ivTipsDismissBtn)

        init {
            tipsButton.setOnClickListener(this)
            dismissButton.setOnClickListener(this)
            tipsText.setOnClickListener(this)
        }

        /**
         * Every view state is set in both directions because holders are recycled; without the
         * else branches, an icon or button from an earlier item would stay on a later one.
         */
        override fun bindItem(position: Int, item: TipsItem) {
            tipsText.text = item.hint
            tipsText.setTextColor(item.hintTextColor)

            if (item.iconRes != 0) {
                tipsIcon.visibility = View.VISIBLE
                tipsIcon.setImageResource(item.iconRes)
            } else {
                tipsIcon.visibility = View.GONE
            }

            tipsButton.text = item.btnText
            tipsButton.setTextColor(item.buttonTextColor)
            tipsButton.visibility = if (item.btnTextVisible) View.VISIBLE else View.GONE
            // dismissBtnVisible defaults to true, but onBindTipsList always overwrites it from
            // dismiss_btn_visibility.
            dismissButton.visibility = if (!item.dismissBtnVisible) View.GONE else View.VISIBLE
        }

        open fun onButtonClick() {
            getViewModel().handle(data.btnActionId)
        }

        open fun onDismissClick() {
            getViewModel().handle(data.dismissBtnActionId)
        }

        fun onTitleClick() {
            getViewModel().handle(data.titleClickActionId)
        }

        override fun onClick(v: View) {
            when (v.id) {
                R.id.btnTipsButton -> onButtonClick()
                R.id.ivTipsDismissBtn -> onDismissClick()
                R.id.tvTipsText -> onTitleClick()
            }
        }
    }

    /**
     * Used for all button-style cells. The button sends extraData along with its action, and
     * dismiss sends the integer 1 as the argument instead of a bare action.
     */
    private inner class ButtonTipsViewHolder(itemView: View) : TipsViewHolder(itemView) {

        override fun onButtonClick() {
            getViewModel().handle(data.btnActionId, data.extraData!!)
        }

        override fun onDismissClick() {
            getViewModel().handle(data.dismissBtnActionId, Variant.ofInt(1))
        }
    }

    /**
     * tipsType 2 selects the member-circle drawable; every other value selects the time-circle
     * one. Taps on the whole item send btnActionId.
     */
    private inner class CircleTipsViewHolder(itemView: View) : BindableViewHolder<TipsItem>(itemView) {
        override fun bindItem(position: Int, item: TipsItem) {
            val iconRes = if (item.tipsType == 2) {
                R.drawable.tmsdk_btn_selector_in_meeting_member_circle
            } else {
                R.drawable.tmsdk_btn_selector_in_meeting_time_circle
            }
            itemView.findViewById<ImageView>(R.id.ivCircleTips).setImageResource(iconRes)
        }

        override fun onItemClick(position: Int, item: TipsItem) {
            getViewModel().handle(item.btnActionId)
        }
    }

    /**
     * Shows only the hint; the colour, icon and buttons of the item are ignored.
     */
    private inner class TextTipsViewHolder(itemView: View) : BindableViewHolder<TipsItem>(itemView) {
        override fun bindItem(position: Int, item: TipsItem) {
            itemView.findViewById<TextView>(R.id.tvTipsText).text = item.hint
        }

        override fun onItemClick(position: Int, item: TipsItem) {
            getViewModel().handle(item.btnActionId)
        }
    }

    private inner class SpacerViewHolder(itemView: View) : BindableViewHolder<TipsItem>(itemView) {
        override fun bindItem(position: Int, item: TipsItem) {
            itemView.visibility = View.VISIBLE
        }
    }

    /**
     * Used for CELL_TYPE_UNDEFINED and any view type the adapter does not recognise; it forces
     * visibility back on because a recycled view may have been hidden.
     */
    private inner class PlaceholderViewHolder(itemView: View) : BindableViewHolder<TipsItem>(itemView) {
        override fun bindItem(position: Int, item: TipsItem) {
            itemView.visibility = View.VISIBLE
        }
    }

    /**
     * Maps viewType to a holder and layout: one type gets the circle icon, one gets plain text,
     * eight share the common button layout, and everything else falls back to a placeholder on the
     * spacer layout.
     */
    private class TipsAdapter(private val view: InMeetingTipsView) : MultiTypeBindableAdapter<TipsItem>() {
        companion object {
            const val CELL_TYPE_HELP_MASK = 0x666
            const val CELL_TYPE_RECORDING = 0x31
            const val CELL_TYPE_MAX_USER = 0x32
            /**
             * The only cell type that getTipsIconRes gives an icon.
             */
            const val CELL_TYPE_TRANSCRIPTION = 12
            const val CELL_TYPE_MEETING_DURATION = 0x34
            const val CELL_TYPE_MEETING_WHITE_BOARD = 0x35
            const val CELL_TYPE_BROADCAST = 0x36
            const val CELL_TYPE_BROADCAST_COMPLIANCE = 0x37
            const val CELL_TYPE_PRIVATE_GROUP = 0x38
            const val CELL_TYPE_EXCEPT_INVITED_USER = 0x39
            const val CELL_TYPE_UNDEFINED = 0x330
        }

        override fun getViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder<TipsItem> {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                CELL_TYPE_MAX_USER ->
                    view.CircleTipsViewHolder(inflater.inflate(R.layout.view_in_meeting_tips_alert_icon_item, parent, false))
                CELL_TYPE_HELP_MASK -> view.TextTipsViewHolder(
                    inflater.inflate(
                        R.layout.view_in_meeting_common_tips_text_item,
                        parent,
                        false
                    )
                )
                CELL_TYPE_PRIVATE_GROUP,
                CELL_TYPE_EXCEPT_INVITED_USER,
                CELL_TYPE_MEETING_WHITE_BOARD,
                CELL_TYPE_MEETING_DURATION, CELL_TYPE_BROADCAST,
                CELL_TYPE_BROADCAST_COMPLIANCE,
                CELL_TYPE_RECORDING, CELL_TYPE_TRANSCRIPTION -> view.ButtonTipsViewHolder(
                    inflater.inflate(
                        R.layout.view_in_meeting_common_tips_item,
                        parent,
                        false
                    )
                )
                CELL_TYPE_UNDEFINED ->
                    view.PlaceholderViewHolder(inflater.inflate(R.layout.view_in_meeting_common_tips_spacer, parent, false))
                else ->
                    view.PlaceholderViewHolder(inflater.inflate(R.layout.view_in_meeting_common_tips_spacer, parent, false))
            }
        }
    }

    private class TipsDividerVisibilityProvider(private val owner: InMeetingTipsView) :
        FlexibleDividerDecoration.VisibilityProvider {
        /**
         * Hides a divider only for a position past the last index, or when the adapter is not a
         * TipsAdapter. With 3 items, positions 0 to 2 all keep their divider, including the last.
         */
        override fun shouldHideDivider(position: Int, parent: RecyclerView): Boolean {
            return (parent.adapter as? TipsAdapter)?.let { adapter ->
                val count = adapter.itemCount
                val lastMemberNavItemIndex = count - 1
                return position > lastMemberNavItemIndex
            } ?: true
        }
    }

    /**
     * The dimension plus one, truncated; for example 0.5 becomes 1.
     */
    private val dividerHeight: Int =
        (resources.getDimension(com.tencent.wemeet.module.base.R.dimen.tmsdk_common_div_line_height) + 1).toInt()
    /**
     * Starts from a dimension resource and becomes the divider width; only setItemMargin changes
     * it afterwards.
     */
    private var itemHorizontalMargin =
        resources.getDimension(R.dimen.tmsdk_inmeeting_float_container_top_area_gap_horizontal).toInt()
    /**
     * Written by setItemMargin, but a change to it alone never triggers a decoration rebuild.
     */
    private var itemVerticalMargin = 0


    /**
     * Assigned in init and replaced by every refreshItemDecoration.
     */
    private lateinit var itemDecoration: VerticalDividerItemDecoration

    // Refreshes the divider decoration once after the next layout pass, then unregisters itself
    private var refreshOnNextLayoutPass: ViewTreeObserver.OnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        refreshItemDecoration()
        // Removing itself inside the callback makes it run once; each onBindTipsList registers it
        // again.
        viewTreeObserver.removeOnGlobalLayoutListener(refreshOnNextLayoutPass)
    }

    /**
     * Only a new horizontal value rebuilds the decoration. With a current margin of 16,
     * setItemMargin(16, 8) just stores the vertical value. The log prints the margin from before
     * the update.
     */
    fun setItemMargin(horizontal: Int, vertical: Int) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "applyItemMarginDecoration $itemHorizontalMargin", null,
            "unknown_file", "unknown_method", 0
        )
        var needsResetDecoration = false
        itemVerticalMargin = vertical
        if (horizontal != itemHorizontalMargin) {
            itemHorizontalMargin = horizontal
            needsResetDecoration = true
        }

        if (needsResetDecoration) {
            refreshItemDecoration()
        }
    }

    /**
     * Keeps a single divider installed by replacing the decoration at index 0. This relies on no
     * other decoration sitting at index 0, since init adds this one first.
     */
    private fun refreshItemDecoration() {
        if (itemDecorationCount > 0) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "remove item", null, "unknown_file", "unknown_method", 0)
            removeItemDecorationAt(0)
        }

        itemDecoration = createItemDecoration()
        addItemDecoration(itemDecoration)
        invalidateItemDecorations()
    }

    /**
     * Rebuilds the divider with the current margin and invalidates decoration offsets after a
     * configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        refreshItemDecoration()
    }

    /**
     * The hosting activity must implement ListResultCallback; otherwise this cast throws.
     */
    private val capacityCardListController: ListResultCallback
        get() = getActivity() as ListResultCallback

    @VMProperty(name = 260002)
    fun onShowCapacityCardList(items: Variant.List) {
        // A copy of the list is handed over, with this view as the listener argument.
        capacityCardListController.onResult(items.copy(), this)
    }

    /**
     * Clears and refills the adapter's own list on every push, so the list shown is always exactly
     * the latest source.
     */
    @Suppress("UNUSED")
    @VMProperty(name = 260000)
    fun onBindTipsList(srcData: Variant.List) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onBindTipsList $srcData", null, "unknown_file", "unknown_method", 0)
        val data = adapterCasted.data
        data.clear()
        for (item in srcData) {
            val itemData = item.asMap()
            val cellType = itemData.getInt("cell_type")
            val tipItemType = itemData.getInt("tips_type")
            // An item with tips_type 0 is kept as a bare entry holding only its cell type: empty
            // hint, zero action ids and priority -1.
            if (tipItemType == 0) {
                data.add(TipsItem(cellType))
                continue
            }

            val newItem = TipsItem(cellType)
            newItem.hint = itemData.getString("hint")
            newItem.hintTextColor =
                itemData.getString("hint_text_color").toColorOrDefault()
            newItem.btnTextVisible = itemData.getBoolean("btn_text_visibility")
            // The button text and colour are read only when the button is visible; otherwise the
            // text stays empty and the colour stays 0.
            if (newItem.btnTextVisible) {
                newItem.btnText = itemData.getString("btn_text_change_plan")
                newItem.buttonTextColor =
                    itemData.getString("btn_text_change_plan_color").toColorOrDefault()
            }

            newItem.btnActionId = itemData.getInt("btn_action_id")
            newItem.dismissBtnActionId =
                itemData.getInt("dismiss_btn_action_id")
            newItem.titleClickActionId =
                itemData.getInt("title_click_action_id")
            newItem.dismissBtnVisible =
                itemData.getBoolean("dismiss_btn_visibility")
            // tips类型
            newItem.tipsType = itemData.getInt("tips_type")

            newItem.tipItemPriority = itemData.getInt("tip_item_priority")
            // Set from the cell type, not from the incoming data.
            newItem.iconRes = getTipsIconRes(cellType)
            newItem.extraData = itemData.getMap("extra_data")?.copy()
            data.add(newItem)
        }
        // Sorting is skipped for zero or one item, where order cannot change.
        if (data.size > 1) {
            data.sortWith(TipsPriorityComparator())
        }

        adapterCasted.notifyDataSetChanged()
        // The decoration is rebuilt after the new items are laid out, so divider offsets are
        // recomputed for the new item set.
        viewTreeObserver.addOnGlobalLayoutListener(refreshOnNextLayoutPass)
    }

    /**
     * Every other cell type returns 0, which hides the icon.
     */
    private fun getTipsIconRes(cellType: Int): Int {
        return if (cellType == TipsAdapter.CELL_TYPE_TRANSCRIPTION) {
            R.drawable.tmsdk_tips_icon_transcription
        } else {
            0
        }
    }


    @Suppress("UNUSED")
    override fun onCardItemClick(cardId: String, cardItem: Variant) {
        // Dropped when the view model is not attached. Otherwise it sends action 7 with a map
        // holding card_id and card_item.
        if (getViewModel().attached) {
            getViewModel().handle(7, Variant.newMap().apply {
                set("card_id", cardId)
                set("card_item", cardItem)
            })
        }
    }

    @Suppress("UNUSED")
    override fun onRegisterCardIds(items: Variant.List) {
        // Like onCardItemClick, it forwards only while attached, here as action 8 with the list
        // unchanged.
        if (getViewModel().attached) {
            getViewModel().handle(8, items)
        }
    }

    private fun createItemDecoration(): VerticalDividerItemDecoration {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, itemHorizontalMargin.toString(), null,
            "unknown_file", "unknown_method", 0
        )
        // A transparent divider, so the divider width works purely as spacing between items.
        return VerticalDividerItemDecoration.Builder(context)
            .size(itemHorizontalMargin)
            .color(Color.TRANSPARENT)
            .visibilityProvider(TipsDividerVisibilityProvider(this))
            .build()
    }

    /**
     * Fails with a cast exception if the adapter set in init is ever replaced with a different
     * adapter type.
     */
    @Suppress("UNCHECKED_CAST")
    private val adapterCasted: MultiTypeBindableAdapter<TipsItem>
        get() = adapter as MultiTypeBindableAdapter<TipsItem>

    private val layoutManagerCasted: LinearLayoutManager
        get() = layoutManager as LinearLayoutManager

    /**
     * This init block comes after the property initializers, so itemHorizontalMargin is already
     * set when createItemDecoration reads it. The adapter is set before the decoration is added,
     * because the visibility provider checks for a TipsAdapter.
     */
    init {
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        adapter = TipsAdapter(this)
        itemDecoration = createItemDecoration()
        addItemDecoration(itemDecoration)
    }

    /**
     * The capacity card show and dismiss callbacks do nothing here.
     */
    override fun onCardListShow() {}

    override fun onCardListDismiss() {}

    override val viewModelType: Int
        get() = 17
}
