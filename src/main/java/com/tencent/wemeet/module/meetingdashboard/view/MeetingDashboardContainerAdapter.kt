/*
 * Shows a meeting dashboard as a RecyclerView list built from a list of Variant.Map rows, where
 * each row's "view_type" integer (0 to 4) picks both the layout inflated in onCreateViewHolder and
 * the bind method run in onBindViewHolder. Each bind method first applies the row's own keyed
 * fields and then, when the row carries a nested map ("update_pay_guide", "cur_capacity_map" or
 * "cur_indicator_map"), lets a second method overwrite those views with the nested values.
 * Capacity and indicator item views are handed the adapter and the whole list, and are collected
 * so refreshAll can tell each of them to refresh. One tips popup at a time is tracked through
 * tipsPopup, tipsPosition and hintClicked, which hint clicks set and bindCurIndicator reads to
 * decide on dismissal. Buy clicks reach the MeetingDashboardView given to setDashboardView, and
 * only while that reference is still set.
 */
package com.tencent.wemeet.module.meetingdashboard.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.meetingdashboard.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.GlideImageLoader
import com.tencent.wemeet.sdk.util.ImageViewTarget2
import com.tencent.wemeet.sdk.view.ViewUtils
import com.tencent.wemeet.uikit.widget.popup.PopupController

/**
 * The list is read by position in every bind and in getItemViewType and is never changed here, so
 * its size and order fix the rows. Each element must hold an integer "view_type" of 0 to 4, or
 * creating the row's holder throws.
 */
class MeetingDashboardContainerAdapter(private val indicatorDataList: List<Variant.Map>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Receives onClickBuy from the pay buttons. It stays null until setDashboardView is called and
     * is set back to null whenever any item view detaches, so a buy click made while it is null
     * does nothing.
     */
    private var dashboardView: MeetingDashboardView? = null
    /**
     * The popup opened most recently by a hint tap; showTipsPopup replaces it on each tap, so
     * bindCurIndicator can only ever dismiss this latest one.
     */
    private var tipsPopup: PopupController? = null
    /**
     * Set by title-hint taps and cleared by value-hint taps. It blocks the automatic popup
     * dismissal in bindCurIndicator.
     */
    private var hintClicked = false
    /**
     * Adapter position of the row whose hint opened tipsPopup; -1 until the first hint tap, which
     * no position can match.
     */
    private var tipsPosition = -1
    /**
     * Capacity item views registered during bindCapacity, so that refreshAll can call
     * setMeetingCapacity on each of them.
     */
    private val capacityViews = mutableListOf<MeetingDashboardCapacityView>()
    /**
     * Indicator item views registered during bindIndicator, so that refreshAll can call
     * setMeetingIndicator on each of them.
     */
    private val indicatorViews = mutableListOf<MeetingDashboardIndicatorView>()

    companion object

    /**
     * Must be called before pay-button clicks can reach the dashboard, and again after any item
     * detaches, because onViewDetachedFromWindow clears the reference.
     */
    fun setDashboardView(viewModel: MeetingDashboardView) {
        this.dashboardView = viewModel
    }

    /**
     * Asks every registered capacity view and then every registered indicator view to refresh
     * itself. Only views already bound appear in the two lists, so rows that have never been bound
     * are skipped.
     */
    fun refreshAll() {
        capacityViews.forEach {
            it.setMeetingCapacity()
        }
        indicatorViews.forEach {
            it.setMeetingIndicator()
        }
    }

    /**
     * 决定创建 item 时的类型
     */
    override fun getItemViewType(position: Int): Int {
        // Reads the type from the row data itself, so for example a row with "view_type" 4 is
        // created as an indicator holder and bound by bindIndicator.
        return indicatorDataList[position].getInt("view_type")
    }

    override fun getItemCount(): Int {
        return indicatorDataList.size
    }

    /**
     * Maps the type to a layout and holder: 0 pay guide, 1 group title, 2 capacity, 3 dash
     * divider, 4 indicator. Any other value throws a RuntimeException, which the bind switch also
     * does.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            // pay guide
            0 -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.tmsdk_wm_meeting_dashboard_upgrade_item_view, parent, false)
                viewHolder = UpgradeViewHolder(view)
            }
            // group title
            1 -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.tmsdk_wm_meeting_dashboard_group_title_item_view, parent, false)
                viewHolder = GroupTitleViewHolder(view)
            }
            // capacity
            2 -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.tmsdk_wm_meeting_dashboard_capacity_item_view, parent, false)
                viewHolder = CapacityViewHolder(view)
            }
            // dash divider
            3 -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.tmsdk_wm_meeting_dashboard_dash_divider_item_view, parent, false)
                viewHolder = DashDividerViewHolder(view)
            }
            // indicator
            4 -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.tmsdk_wm_meeting_dashboard_indicator_item_view, parent, false)
                viewHolder = IndicatorViewHolder(view)
            }
            else -> throw RuntimeException("Undefine View Type")
        }
        // Holders are marked not recyclable, so a holder is never rebound to another position.
        // Click listeners capture their row's position, and the registered item views are stored
        // in lists, so both stay tied to a single row.
        viewHolder.setIsRecyclable(false)
        return viewHolder
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the same "view_type" value that onCreateViewHolder used, so each bind
        // method receives the holder class it expects for that type.
        when (getItemViewType(position)) {
            0 -> {
                bindUpgrade(holder, position)
            }
            1 -> {
                bindGroupTitle(holder, position)
            }
            2 -> {
                bindCapacity(holder, position)
            }
            3 -> {
                bindDashDivider(holder, position)
            }
            4 -> {
                bindIndicator(holder, position)
            }
            else -> throw RuntimeException("Undefine View Type")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindUpgrade(holder: RecyclerView.ViewHolder, position: Int) {
        val itemData = indicatorDataList[position]
        if (holder is UpgradeViewHolder) {
            val upgradeInfoTitle = itemData.getString("MeetingDashboardPayGuideFields_kStringPayGuideInfoTitle")
            ViewUtils.setVisible(holder.upgradeTitle, upgradeInfoTitle.isNotEmpty())
            holder.upgradeTitle.text = upgradeInfoTitle
            val showUpgradeButton = itemData.getBoolean("MeetingDashboardPayGuideFields_kBooleanPayGuideInfoShowPayButton")
            if (showUpgradeButton) {
                ViewUtils.setVisible(holder.upgradeAction, true)
                ViewUtils.setVisible(holder.upgradeArrow, true)
                holder.upgradeAction.text = itemData.getString("MeetingDashboardPayGuideFields_kStringPayGuideInfoPayButtonText")
                val url = itemData.getString("MeetingDashboardPayGuideFields_kStringPayGuideInfoPayUrl")
                val openInApp = itemData.getBoolean("MeetingDashboardPayGuideFields_kBooleanPayGuideInfoOpenInApp")
                // The click passes the URL and open-in-app flag read at bind time to the
                // dashboard, with 1000 as the throttle interval; nothing happens if dashboardView
                // is null at click time.
                holder.upgradeAction.setOnThrottleClickListener({
                    dashboardView?.onClickBuy(url, openInApp)
                }, 1000)
            } else {
                ViewUtils.setVisible(holder.upgradeAction, false)
                ViewUtils.setVisible(holder.upgradeArrow, false)
            }
            // The icon's visibility is set only inside bindUpgradeInfo, so a row without
            // "update_pay_guide" leaves the icon as the layout inflated it.
            if (itemData.has("update_pay_guide")) {
                bindUpgradeInfo(itemData.getMap("update_pay_guide"), holder)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindUpgradeInfo(guideData: Variant.Map?, holder: UpgradeViewHolder) {
        if (guideData == null) {
            return
        }
        if (guideData.has("MeetingDashboardPayGuideFields_kStringPayGuideInfoIconUrl") &&
                guideData.getString("MeetingDashboardPayGuideFields_kStringPayGuideInfoIconUrl").isNotEmpty()) {
            ViewUtils.setVisible(holder.upgradeIcon, true)
            GlideImageLoader.imageLoader.loadImage(holder.upgradeIcon.context,
                    guideData.getString("MeetingDashboardPayGuideFields_kStringPayGuideInfoIconUrl"),
                    ImageViewTarget2(holder.upgradeIcon, 0)
            )
        } else {
            ViewUtils.setVisible(holder.upgradeIcon, false)
        }
        // Title and title colour are changed only when their keys are present, and the colour only
        // when it is non-empty, so missing keys keep the base title and the layout's text colour.
        if (guideData.has("MeetingDashboardPayGuideFields_kStringPayGuideInfoTitle")) {
            val upgradeInfoTitle =
                    guideData.getString("MeetingDashboardPayGuideFields_kStringPayGuideInfoTitle")
            ViewUtils.setVisible(holder.upgradeTitle, upgradeInfoTitle.isNotEmpty())
            holder.upgradeTitle.text = upgradeInfoTitle
        }
        if (guideData.has("MeetingDashboardPayGuideFields_kStringPayGuideInfoTextColor")) {
            val color =
                    guideData.getString("MeetingDashboardPayGuideFields_kStringPayGuideInfoTextColor")
            if (color.isNotEmpty()) {
                holder.upgradeTitle.setTextColor(color.toColorOrDefault())
            }
        }
        // Unlike the title, the pay-button flag is read without a presence check, and the button,
        // arrow, text and click listener are reset from this map on every call.
        val showUpgradeButton =
                guideData.getBoolean("MeetingDashboardPayGuideFields_kBooleanPayGuideInfoShowPayButton")
        if (showUpgradeButton) {
            ViewUtils.setVisible(holder.upgradeAction, true)
            ViewUtils.setVisible(holder.upgradeArrow, true)
            holder.upgradeAction.text =
                    guideData.getString("MeetingDashboardPayGuideFields_kStringPayGuideInfoPayButtonText")
            val url = guideData.getString("MeetingDashboardPayGuideFields_kStringPayGuideInfoPayUrl")
            val openInApp =
                    guideData.getBoolean("MeetingDashboardPayGuideFields_kBooleanPayGuideInfoOpenInApp")
            holder.upgradeAction.setOnThrottleClickListener({
                dashboardView?.onClickBuy(url, openInApp)
            }, 1000)
        } else {
            ViewUtils.setVisible(holder.upgradeAction, false)
            ViewUtils.setVisible(holder.upgradeArrow, false)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindGroupTitle(holder: RecyclerView.ViewHolder, position: Int) {
        val itemData = indicatorDataList[position]
        if (holder is GroupTitleViewHolder) {
            holder.groupTitle.text = itemData.getString("group_title")
            if (position == 0) {
                // The cast requires both the title and the icon to sit directly inside a
                // LinearLayout in the group-title layout; any other parent layout would throw a
                // ClassCastException here.
                val titleParams = holder.groupTitle.layoutParams as LinearLayout.LayoutParams
                titleParams.setMargins(0,0,0, DensityUtil.dp2px(2.0f))
                holder.groupTitle.layoutParams = titleParams
                val iconParams = holder.groupIcon.layoutParams as LinearLayout.LayoutParams
                iconParams.setMargins(0,0,0, DensityUtil.dp2px(2.0f))
                holder.groupIcon.layoutParams = iconParams
            } else {
                val titleParams = holder.groupTitle.layoutParams as LinearLayout.LayoutParams
                titleParams.setMargins(0,0,0,0)
                holder.groupTitle.layoutParams = titleParams
                val iconParams = holder.groupIcon.layoutParams as LinearLayout.LayoutParams
                iconParams.setMargins(0,0,0,0)
                holder.groupIcon.layoutParams = iconParams
            }
        }
        // The height is applied to the row's root view even when the holder is not a
        // GroupTitleViewHolder, so the type checks above do not guard this step.
        val itemParams = holder.itemView.layoutParams
        itemParams.height = if (position == 0) DensityUtil.dp2px(29.0f) else DensityUtil.dp2px(32.0f)
        holder.itemView.layoutParams = itemParams
    }

    private fun bindDashDivider(holder: RecyclerView.ViewHolder, position: Int) {
        val itemData = indicatorDataList[position]
        if (holder is DashDividerViewHolder) {
            // This method is reached only for type 3 rows, and the check reads the same key, so on
            // that path the divider is always made visible.
            ViewUtils.setVisible(holder.dashDivider, itemData.getInt("view_type") == 3)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindCapacity(holder: RecyclerView.ViewHolder, position: Int) {
        val itemData = indicatorDataList[position]
        if (holder.itemView is MeetingDashboardCapacityView) {
            (holder.itemView as MeetingDashboardCapacityView).setIndicatorData(position, this, indicatorDataList)
            capacityViews.add(holder.itemView as MeetingDashboardCapacityView)
        }
        if (holder is CapacityViewHolder) {
            val iconColor = itemData.getString("MeetingCapacityCapacityValueFields_kStringIndicatorIconColor")
            if (iconColor.isNotEmpty()) {
                holder.capacityStateIcon.setColorFilter(iconColor.toColorOrDefault())
            }
            val indicatorName = itemData.getString("MeetingCapacityCapacityValueFields_kStringIndicatorName")
            val indicatorNameColor = itemData.getString("MeetingCapacityCapacityValueFields_kStringIndicatorTextColor")
            val indicatorDesc = itemData.getString("MeetingCapacityCapacityValueFields_kStringIndicatorDesc")
            // With no description, the name moves into the description view and the title view is
            // hidden. For example, name "Participants" with empty desc shows "Participants" in
            // capacityDesc; with desc "max 300", the title shows the name and capacityDesc shows
            // "max 300".
            if (indicatorDesc.isEmpty()) {
                ViewUtils.setVisible(holder.capacityTitle, false)
                ViewUtils.setVisible(holder.capacityDesc, true)
                holder.capacityDesc.text = indicatorName
                if (indicatorNameColor.isNotEmpty()) {
                    holder.capacityDesc.setTextColor(indicatorNameColor.toColorOrDefault())
                }
            } else {
                ViewUtils.setVisible(holder.capacityTitle, true)
                holder.capacityTitle.text = indicatorName
                if (indicatorNameColor.isNotEmpty()) {
                    holder.capacityTitle.setTextColor(indicatorNameColor.toColorOrDefault())
                }
                ViewUtils.setVisible(holder.capacityDesc, true)
                holder.capacityDesc.text = indicatorDesc
            }
            val indicatorTips =
                itemData.getString("MeetingCapacityCapacityValueFields_kStringIndicatorTips")
            // The hint icon shows only for non-empty tips text, but the listener is attached
            // either way; a tap opens the popup, records this position and notifies the capacity
            // item view.
            ViewUtils.setVisible(holder.capacityHint, indicatorTips.isNotEmpty())
            holder.capacityHint.setOnThrottleClickListener({
                val ctx = holder.capacityHint.context
                showTipsPopup(ctx, indicatorTips, holder.capacityHint)
                tipsPosition = position
                (holder.itemView as MeetingDashboardCapacityView).onTipsShown()
            }, 1000)
            if (itemData.has("MeetingCapacityCurCapacityValueFields_kStringCurValueGuide")) {
                val curGuide = itemData.getString("MeetingCapacityCurCapacityValueFields_kStringCurValueGuide")
                val curGuideColor = itemData.getString("MeetingCapacityCurCapacityValueFields_kStringCurValueGuideColor")
                holder.capacityGuideContent.text = curGuide
                if (curGuideColor.isNotEmpty()) {
                    holder.capacityGuideContent.setTextColor(curGuideColor.toColorOrDefault())
                }
            }
            if (itemData.has("MeetingCapacityCurCapacityValueFields_kStringCurValue")) {
                val curCapacity = itemData.getString("MeetingCapacityCurCapacityValueFields_kStringCurValue")
                val curCapacityColor = itemData.getString("MeetingCapacityCurCapacityValueFields_kStringCurValueColor")
                holder.capacityCurValue.text = curCapacity
                if (curCapacityColor.isNotEmpty()) {
                    holder.capacityCurValue.setTextColor(curCapacityColor.toColorOrDefault())
                }
            }
            // The slash reuses the indicator name colour rather than its own colour key, and it is
            // hidden when the divider key is absent.
            if (itemData.has("MeetingCapacityCurCapacityValueFields_kBooleanCurDividerVisible")) {
                val showSlash = itemData.getBoolean("MeetingCapacityCurCapacityValueFields_kBooleanCurDividerVisible")
                ViewUtils.setVisible(holder.capacitySlash, showSlash)
                if (indicatorNameColor.isNotEmpty()) {
                    holder.capacitySlash.setTextColor(indicatorNameColor.toColorOrDefault())
                }
            } else {
                ViewUtils.setVisible(holder.capacitySlash, false)
            }
            if (itemData.has("MeetingCapacityCapacityValueFields_kStringUpLimitText")) {
                val upLimitValue = itemData.getString("MeetingCapacityCapacityValueFields_kStringUpLimitText")
                val upLimitValueColor = itemData.getString("MeetingCapacityCapacityValueFields_kStringUpLimitTextColor")
                holder.capacityUpLimitValue.text = upLimitValue
                if (upLimitValueColor.isNotEmpty()) {
                    holder.capacityUpLimitValue.setTextColor(upLimitValueColor.toColorOrDefault())
                }
            }
            // The guide button is shown and enabled only when its visibility key exists; its
            // enabled state comes from the click flag read alongside it.
            if (itemData.has("MeetingCapacityCurCapacityValueFields_kBooleanGuideButtonVisible")) {
                val guideButtonVisible = itemData.getBoolean("MeetingCapacityCurCapacityValueFields_kBooleanGuideButtonVisible")
                val guideButtonClick = itemData.getBoolean("MeetingCapacityCurCapacityValueFields_kBooleanGuideButtonClick")
                val guideButtonText = itemData.getString("MeetingCapacityCurCapacityValueFields_kStringGuideButtonText")
                ViewUtils.setVisible(holder.capacityUpgradeContent, guideButtonVisible)
                holder.capacityUpgradeContent.isEnabled = guideButtonClick
                holder.capacityUpgradeText.text = guideButtonText
            } else {
                ViewUtils.setVisible(holder.capacityUpgradeContent, false)
            }
            // The upgrade icon inside the guide button is hidden on every capacity bind, and
            // bindCurCapacity hides it again.
            ViewUtils.setVisible(holder.capacityUpgradeIcon, false)

            if (itemData.has("cur_capacity_map")) {
                bindCurCapacity(itemData.getMap("cur_capacity_map"), holder)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindCurCapacity(capacityData: Variant.Map?, holder: CapacityViewHolder) {
        if (capacityData == null) {
            return
        }
        // Both statuses default to 1, which selects the normal alpha and the normal background
        // when the map carries no status keys.
        var curGuideStatus = 1
        var curGuideButtonGrayStatus = 1
        val iconColor =
                capacityData.getString("MeetingCapacityCurCapacityValueFields_kStringIndicatorIconColor")
        if (iconColor.isNotEmpty()) {
            holder.capacityStateIcon.setColorFilter(iconColor.toColorOrDefault())
        }
        // The title colour also tints the slash below, just as the base bind uses the name colour
        // for it.
        val capacityNameColor =
                capacityData.getString("MeetingCapacityCurCapacityValueFields_kStringIndicatorTextColor")
        if (capacityNameColor.isNotEmpty()) {
            holder.capacityTitle.setTextColor(capacityNameColor.toColorOrDefault())
        }
        val curGuide = capacityData.getString("MeetingCapacityCurCapacityValueFields_kStringCurValueGuide")
        val curGuideColor = capacityData.getString("MeetingCapacityCurCapacityValueFields_kStringCurValueGuideColor")
        holder.capacityGuideContent.text = curGuide
        if (curGuideColor.isNotEmpty()) {
            holder.capacityGuideContent.setTextColor(curGuideColor.toColorOrDefault())
        }
        val curCapacity = capacityData.getString("MeetingCapacityCurCapacityValueFields_kStringCurValue")
        val curCapacityColor = capacityData.getString("MeetingCapacityCurCapacityValueFields_kStringCurValueColor")
        holder.capacityCurValue.text = curCapacity
        if (curCapacityColor.isNotEmpty()) {
            holder.capacityCurValue.setTextColor(curCapacityColor.toColorOrDefault())
        }
        val showSlash =
                capacityData.getBoolean("MeetingCapacityCurCapacityValueFields_kBooleanCurDividerVisible")
        ViewUtils.setVisible(holder.capacitySlash, showSlash)
        if (capacityNameColor.isNotEmpty()) {
            holder.capacitySlash.setTextColor(capacityNameColor.toColorOrDefault())
        }
        val upLimitValue =
                capacityData.getString("MeetingCapacityCurCapacityValueFields_kStringUpLimitText")
        val upLimitValueColor =
                capacityData.getString("MeetingCapacityCurCapacityValueFields_kStringUpLimitTextColor")
        // This second visibility call overrides the divider flag applied just above. For example,
        // divider true with an empty up-limit text leaves the slash hidden, and divider false with
        // a non-empty up-limit shows it.
        ViewUtils.setVisible(holder.capacitySlash, upLimitValue.isNotEmpty())
        holder.capacityUpLimitValue.text = upLimitValue
        if (upLimitValueColor.isNotEmpty()) {
            holder.capacityUpLimitValue.setTextColor(upLimitValueColor.toColorOrDefault())
        }
        val guideButtonVisible = if (capacityData.has("MeetingCapacityCurCapacityValueFields_kBooleanGuideButtonVisible")) capacityData.getBoolean(
                "MeetingCapacityCurCapacityValueFields_kBooleanGuideButtonVisible"
        ) else false
        val guideButtonClick = if (capacityData.has("MeetingCapacityCurCapacityValueFields_kBooleanGuideButtonClick")) capacityData.getBoolean(
                "MeetingCapacityCurCapacityValueFields_kBooleanGuideButtonClick"
        ) else false
        val guideButtonText = if (capacityData.has("MeetingCapacityCurCapacityValueFields_kStringGuideButtonText")) capacityData.getString(
                "MeetingCapacityCurCapacityValueFields_kStringGuideButtonText"
        ) else ""

        if (capacityData.has("MeetingCapacityCurCapacityValueFields_kIntegerGuideStatus")) {
            curGuideStatus = capacityData.getInt("MeetingCapacityCurCapacityValueFields_kIntegerGuideStatus")
        }
        if (capacityData.has("MeetingCapacityCurCapacityValueFields_kIntegerButtonGrayedStatus")) {
            curGuideButtonGrayStatus = capacityData.getInt("MeetingCapacityCurCapacityValueFields_kIntegerButtonGrayedStatus")
        }

        // Only a grayed status of exactly 0 dims the button to 0.3 alpha. Any other value,
        // including the default 1, restores full opacity.
        if (curGuideButtonGrayStatus == 0) {
            // 按钮置灰
            holder.capacityUpgradeContent.alpha = 0.3f
        } else {
            // 按钮正常
            holder.capacityUpgradeContent.alpha = 1.0f
        }

        // Only guide status 3 selects the gray background drawable. Any other value, including the
        // default 1, gets the normal drawable.
        if (curGuideStatus == 3) {
            // 背景置灰
            holder.capacityUpgradeContent.background = ResourcesCompat.getDrawable(holder.capacityUpgradeContent.resources, R.drawable.tmsdk_wm_meeting_dashboard_upgrade_btn_bg_gray, null)
        } else {
            holder.capacityUpgradeContent.background = ResourcesCompat.getDrawable(holder.capacityUpgradeContent.resources, R.drawable.tmsdk_wm_meeting_dashboard_upgrade_btn_bg, null)
        }
        ViewUtils.setVisible(holder.capacityUpgradeIcon, false)
        ViewUtils.setVisible(holder.capacityUpgradeContent, guideButtonVisible)
        holder.capacityUpgradeContent.isEnabled = guideButtonClick
        holder.capacityUpgradeText.text = guideButtonText
        // When clicking is allowed, the listener goes on the whole row view, not on the button,
        // and forwards the click to the capacity item view with a 1000 throttle interval. The cast
        // throws if the row is not a MeetingDashboardCapacityView.
        if (guideButtonClick) {
            // 按钮可点击
            holder.itemView.setOnThrottleClickListener({
                (holder.itemView as MeetingDashboardCapacityView).onGuideButtonClick()
            }, 1000)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindIndicator(holder: RecyclerView.ViewHolder, position: Int) {
        val itemData = indicatorDataList[position]
        // An unchecked cast: a type 4 row must have an IndicatorViewHolder, which
        // onCreateViewHolder guarantees for that type.
        val h = holder as IndicatorViewHolder
        if (holder.itemView is MeetingDashboardIndicatorView) {
            (holder.itemView as MeetingDashboardIndicatorView).setIndicatorData(position, this, indicatorDataList)
            indicatorViews.add(holder.itemView as MeetingDashboardIndicatorView)
        }
        // The icon URL is passed to the image loader without a presence or emptiness check, unlike
        // the pay-guide icon.
        GlideImageLoader.imageLoader.loadImage(h.indicatorIcon.context,
                itemData.getString("MeetingDashboardMeetingIndicatorFields_kStringIndicatorInfoIconUrl"),
                ImageViewTarget2(h.indicatorIcon, 0)
        )
        h.indicatorTitle.text = itemData.getString("MeetingDashboardMeetingIndicatorFields_kStringIndicatorInfoTitle")
        val tipsValue = if (itemData.has("MeetingDashboardMeetingIndicatorFields_kStringIndicatorInfoTitleTips")) itemData.getString(
                "MeetingDashboardMeetingIndicatorFields_kStringIndicatorInfoTitleTips"
        ) else ""
        ViewUtils.setVisible(h.indicatorDesc, false)
        ViewUtils.setVisible(h.indicatorTitleHint, tipsValue.isNotEmpty())
        h.indicatorTitleHint.setOnThrottleClickListener({
            val ctx = h.indicatorTitleHint.context
            showTipsPopup(ctx, tipsValue, h.indicatorTitleHint)
            tipsPosition = position
            // Title-hint clicks set hintClicked. Value-hint clicks clear it, so a popup opened from
            // the value hint can still be closed automatically when the tips level drops.
            hintClicked = true
            (holder.itemView as MeetingDashboardIndicatorView).onHintShown()
        }, 1000)
        h.indicatorLimitValue.text = itemData.getString("MeetingDashboardMeetingIndicatorFields_kStringIndicatorInfoLimitValue")
        // Missing limit and current colours fall back to the literal "#000000". A key that is
        // present but empty is still passed to toColorOrDefault.
        val limitColor = if (itemData.has("MeetingDashboardMeetingIndicatorFields_kStringIndicatorInfoLimitDisplayColor")) itemData.getString(
                "MeetingDashboardMeetingIndicatorFields_kStringIndicatorInfoLimitDisplayColor"
        ) else "#000000"
        h.indicatorLimitValue.setTextColor(limitColor.toColorOrDefault())
        val upgrade = if (itemData.has("MeetingDashboardMeetingIndicatorFields_kBooleanIndicatorInfoShowUpgrade")) itemData.getBoolean(
                "MeetingDashboardMeetingIndicatorFields_kBooleanIndicatorInfoShowUpgrade"
        ) else false
        // The upgrade arrow tint is cleared whenever the colour key is missing or empty, so a
        // rebind never keeps an older tint.
        ViewUtils.setVisible(h.indicatorUpgradeArrow, upgrade)
        if (itemData.has("MeetingDashboardMeetingIndicatorFields_kStringIndicatorInfoUpgradeIconColor")) {
            val color = itemData.getString("MeetingDashboardMeetingIndicatorFields_kStringIndicatorInfoUpgradeIconColor")
            if (color.isNotEmpty()) {
                h.indicatorUpgradeArrow.setColorFilter(color.toColorOrDefault())
            } else {
                h.indicatorUpgradeArrow.clearColorFilter()
            }
        } else {
            h.indicatorUpgradeArrow.clearColorFilter()
        }

        // The nested map may be null, in which case bindCurIndicator returns and the row keeps
        // only its base values.
        bindCurIndicator(position, itemData.getMap("cur_indicator_map"), h)

        // The indicator divider is hidden on every indicator row.
        ViewUtils.setVisible(h.indicatorDivider, false)
    }

    @SuppressLint("SetTextI18n")
    private fun bindCurIndicator(position: Int, indicatorData: Variant.Map?, h: IndicatorViewHolder) {
        if (indicatorData == null) {
            return
        }
        // The description is shown only when the subtitle is non-empty. An empty subtitle leaves
        // the description hidden, as bindIndicator left it.
        if (indicatorData.has("MeetingIndicatorCurIndicatorValueFields_kStringSubtitleForMobile")) {
            val description = indicatorData.getString("MeetingIndicatorCurIndicatorValueFields_kStringSubtitleForMobile")
            if (description.isNotEmpty()) {
                ViewUtils.setVisible(h.indicatorDesc, true)
                h.indicatorDesc.text = description
            }
        }
        // A non-empty current tips text shows the title hint and replaces the listener installed
        // in bindIndicator, so a tap then shows this text instead of the row's title tips.
        if (indicatorData.has("MeetingIndicatorCurIndicatorValueFields_kStringCurValueTips")) {
            val titleTips = indicatorData.getString("MeetingIndicatorCurIndicatorValueFields_kStringCurValueTips")
            if (titleTips.isNotEmpty() ) {
                ViewUtils.setVisible(h.indicatorTitleHint, true)
                h.indicatorTitleHint.setOnThrottleClickListener({
                    val ctx = h.indicatorTitleHint.context
                    showTipsPopup(ctx, titleTips, h.indicatorTitleHint)
                    tipsPosition = position
                    hintClicked = true
                    (h.itemView as MeetingDashboardIndicatorView).onHintShown()
                }, 1000)
            }
        }
        if (indicatorData.has("MeetingIndicatorCurIndicatorValueFields_kIntegerCurValueTipsLevel")) {
            val showHint = indicatorData.getInt("MeetingIndicatorCurIndicatorValueFields_kIntegerCurValueTipsLevel")
            ViewUtils.setVisible(h.indicatorValueHint, showHint > 0)
            // Dismisses only when a popup is showing, the tips level is 0 or below, the popup was
            // opened from this same row, and it came from the value hint. For example, level 0 at
            // position 5 with tipsPosition 5 and hintClicked false closes it; with hintClicked
            // true it stays open.
            if (tipsPopup?.isShowing == true && showHint <= 0 && tipsPosition == position && !hintClicked) {
                tipsPopup?.dismiss()
            }
        }
        val tipsValue = if (indicatorData.has("MeetingIndicatorCurIndicatorValueFields_kStringCurValueTipsForMobile")) indicatorData.getString(
                "MeetingIndicatorCurIndicatorValueFields_kStringCurValueTipsForMobile"
        ) else ""
        // This listener is attached even when the value-hint tips text is empty or the hint is
        // hidden, so the popup text is exactly the value read above, possibly "".
        h.indicatorValueHint.setOnThrottleClickListener({
            val ctx = h.indicatorValueHint.context
            showTipsPopup(ctx, tipsValue, h.indicatorValueHint)
            tipsPosition = position
            hintClicked = false
            (h.itemView as MeetingDashboardIndicatorView).onHintShown()
        }, 1000)
        if (indicatorData.has("MeetingIndicatorCurIndicatorValueFields_kStringCurValueTipsColor")) {
            val tipsColor = indicatorData.getString("MeetingIndicatorCurIndicatorValueFields_kStringCurValueTipsColor")
            if (tipsColor.isNotEmpty()) {
                h.indicatorValueHint.setColorFilter(tipsColor.toColorOrDefault())
            } else {
                h.indicatorValueHint.clearColorFilter()
            }
        } else {
            h.indicatorValueHint.clearColorFilter()
        }
        // Current value, divider and limit are changed only when their keys exist, so missing keys
        // keep the values bindIndicator set.
        if (indicatorData.has("MeetingIndicatorCurIndicatorValueFields_kStringCurValue")) {
            h.indicatorCurValue.text = indicatorData.getString("MeetingIndicatorCurIndicatorValueFields_kStringCurValue")
        }
        if (indicatorData.has("MeetingIndicatorCurIndicatorValueFields_kBooleanCurDividerVisible")) {
            val showUpDash = indicatorData.getBoolean("MeetingIndicatorCurIndicatorValueFields_kBooleanCurDividerVisible")
            ViewUtils.setVisible(h.indicatorSlash, showUpDash)
        }
        val curColor = if (indicatorData.has("MeetingIndicatorCurIndicatorValueFields_kStringCurDisplayColor")) indicatorData.getString(
                "MeetingIndicatorCurIndicatorValueFields_kStringCurDisplayColor"
        ) else "#000000"
        h.indicatorCurValue.setTextColor(curColor.toColorOrDefault())
        if (indicatorData.has("MeetingIndicatorCurIndicatorValueFields_kStringLimitValue")) {
            h.indicatorLimitValue.text = indicatorData.getString("MeetingIndicatorCurIndicatorValueFields_kStringLimitValue")
        }
        // The pay button's text and listener are set only when the flag key exists. The click goes
        // to the indicator item view, not to dashboardView.
        if (indicatorData.has("MeetingIndicatorCurIndicatorValueFields_kBooleanShowPayButton")) {
            val showUpgrade = indicatorData.getBoolean("MeetingIndicatorCurIndicatorValueFields_kBooleanShowPayButton")
            ViewUtils.setVisible(h.indicatorUpgradeAction, showUpgrade)
            h.indicatorUpgradeAction.text = indicatorData.getString("MeetingIndicatorCurIndicatorValueFields_kStringPayButtonText")
            h.indicatorUpgradeAction.setOnThrottleClickListener({
                (h.itemView as MeetingDashboardIndicatorView).onPayButtonClick()
            }, 1000)
        }
    }

    /**
     * Builds and shows a new popup anchored at the given view and stores it in tipsPopup. Any
     * popup opened earlier is not dismissed here, and afterwards only the new one can be dismissed
     * through the field.
     */
    private fun showTipsPopup(context: Context, hintText: String, locale: View) {
        tipsPopup = PopupController(context, Gravity.TOP, true, true).apply {
            setAutoDismissMillis(0L)
            setPopupText(hintText)
            show(locale)
        }
    }

    /**
     * Detaching any single item view clears dashboardView for the whole adapter, so every
     * pay-guide buy click after that does nothing until setDashboardView is called again.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        this.dashboardView = null
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Holds the pay-guide row's icon, title, action text and arrow, looked up once by id when the
     * holder is created.
     */
    inner class UpgradeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val upgradeIcon: ImageView = itemView.findViewById(R.id.meetingDashboardUpgradeIcon)
        val upgradeTitle: TextView = itemView.findViewById(R.id.meetingDashboardUpgradeTitle)
        val upgradeAction: TextView = itemView.findViewById(R.id.meetingDashboardUpgradeAction)
        val upgradeArrow: ImageView = itemView.findViewById(R.id.meetingDashboardUpgradeArrow)
    }

    /**
     * Holds the group title text and its icon. bindGroupTitle expects both to have LinearLayout
     * layout params.
     */
    inner class GroupTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val groupTitle: TextView = itemView.findViewById(R.id.meetingDashboardGroupTitle)
        val groupIcon: View = itemView.findViewById(R.id.meetingDashboardGroupIcon)
    }

    /**
     * Holds the single dash divider view of a type 3 row.
     */
    inner class DashDividerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dashDivider: View = itemView.findViewById(R.id.meetingDashboardDashDivider)
    }

    /**
     * Holds every view a capacity row binds: state icon, title, description, hint, guide text,
     * current value, slash, up-limit, and the guide button with its icon and text.
     */
    inner class CapacityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val capacityStateIcon: ImageView = itemView.findViewById(R.id.capacityState)
        val capacityTitle: TextView = itemView.findViewById(R.id.capacityTitle)
        val capacityDesc: TextView = itemView.findViewById(R.id.capacityDesc)
        val capacityHint: ImageView = itemView.findViewById(R.id.capacityHint)
        val capacityGuideContent: TextView = itemView.findViewById(R.id.capacityGuideContent)
        val capacityCurValue: TextView = itemView.findViewById(R.id.capacityCurValue)
        val capacitySlash: TextView = itemView.findViewById(R.id.capacitySlash)
        val capacityUpLimitValue: TextView = itemView.findViewById(R.id.capacityUpLimitValue)
        val capacityUpgradeContent: ConstraintLayout = itemView.findViewById(R.id.capacityUpgradeContent)
        val capacityUpgradeIcon: ImageView = itemView.findViewById(R.id.capacityUpgradeIcon)
        val capacityUpgradeText: TextView = itemView.findViewById(R.id.capacityUpgradeText)
    }

    /**
     * Holds every view an indicator row binds, including the title hint and value hint that open
     * tips popups and the upgrade action used for pay clicks.
     */
    inner class IndicatorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val indicatorIcon: ImageView = itemView.findViewById(R.id.meetingDashboardIndicatorItemIcon)
        val indicatorTitle: TextView = itemView.findViewById(R.id.meetingDashboardIndicatorItemTitle)
        val indicatorTitleHint: ImageView = itemView.findViewById(R.id.meetingDashboardIndicatorItemTitleHint)
        val indicatorDesc: TextView = itemView.findViewById(R.id.meetingDashboardIndicatorItemDesc)
        val indicatorValueHint: ImageView = itemView.findViewById(R.id.meetingDashboardIndicatorItemValueHint)
        val indicatorCurValue: TextView = itemView.findViewById(R.id.meetingDashboardIndicatorItemCurValue)
        val indicatorSlash: TextView = itemView.findViewById(R.id.meetingDashboardIndicatorItemSlash)
        val indicatorLimitValue: TextView = itemView.findViewById(R.id.meetingDashboardIndicatorItemLimitValue)
        val indicatorUpgradeArrow: ImageView = itemView.findViewById(R.id.meetingDashboardIndicatorItemUpgradeArrow)
        val indicatorUpgradeAction: TextView = itemView.findViewById(R.id.meetingDashboardIndicatorItemUpgradeAction)
        val indicatorDivider: View = itemView.findViewById(R.id.meetingDashboardIndicatorDivider)
    }
}
