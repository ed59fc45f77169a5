/*
 * Shows the in-meeting safety settings as a grouped list driven by a view model. onListData
 * flattens each pushed group into a header entry plus its child entries and turns each entry into
 * a GroupListItem via buildListItem. It then buckets them by group id for a diffed adapter update.
 * While binding, the adapter records the row for item id 20 as anchorView, and a later
 * onUppdateMultiDevice call can flash that row once through a colour animation.
 */
package com.tencent.wemeet.module.member.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupListAdapter
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupListItem
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupSettingItemViewHolder
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "member")
class InMeetingSafetySettingsRecyclerView(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs), MVVMView<StatefulViewModel> {

    companion object {
        /**
         * Runs on every animation frame and writes the animator's current ARGB int straight into
         * the row's background drawable.
         */
        private fun updateHighlightColor(bgDrawable: GradientDrawable, it: ValueAnimator) {
            val colorCurrent = it.animatedValue as Int
            bgDrawable.setColor(colorCurrent)
        }
    }

    // View bound to the item with id 20, flashed on request
    private var anchorView: View? = null
    /**
     * Set by the first highlightOnce call and never cleared here, so that path flashes at most
     * once per instance; highlightItem itself has no such guard.
     */
    private var hasHighlighted = false

    /**
     * Each view holder sends a row's action params straight to this view's view model.
     */
    private val mAdapter = SafetySettingsAdapter(
        viewHolderCreator = { itemView ->
            GroupSettingItemViewHolder(
                context,
                itemView,
                null,
                mAction = { params: Variant.Map ->
                    getViewModel().handle(447638291, params)
                }
            )
        }
    )

    init {
        adapter = mAdapter
        layoutManager = LinearLayoutManager(context)
        // With no item animator, rows changed by setDataWithDiff are redrawn in place rather than
        // animated.
        itemAnimator = null
    }

    /**
     * Does nothing unless anchorView is set and its view id equals viewId. The settingItem cell's
     * GradientDrawable background is tinted through three ARGB values over 666 ms. repeatCount 1
     * plays that run a second time, so one flash lasts about 1332 ms.
     */
    fun highlightItem(viewId: Int){
        anchorView?.let {
            if (it.id == viewId) {
                val cellView = it.findViewById<View>(R.id.settingItem)
                val animator = ValueAnimator.ofArgb(0x00006FFF, 0x26006FFF, 0xFFFFFFFF.toInt())
                animator.duration = 666
                animator.repeatCount = 1
                animator.start()
                val bgDrawable = cellView?.background as GradientDrawable
                animator.addUpdateListener { updateHighlightColor(bgDrawable,it) }
            }
        }
    }

    private fun highlightOnce(viewId: Int){
        if (!hasHighlighted){
            hasHighlighted = true
            highlightItem(viewId)
        }
    }


    override val viewModelType: Int get() {
        return 1138021665
    }

    @VMProperty(name = 1198209722)
    fun onUppdateMultiDevice(params: Variant.Map) {
        // The anchor view's id must equal flash_menu_item, and highlightItem then checks that same
        // id against 20. If it is not 20, the one-time flag is still used up without a flash.
        if (params.has("flash_menu_item") && anchorView?.id == params.getInt("flash_menu_item")){
            highlightOnce(20)
        }
    }

    @VMProperty(name = 1038606227)
    fun onListData(params: Variant.List) {
        if (BaseSDKContext.instance.isVerboseLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
        }
        // mutableMapOf keeps insertion order, so groups reach the adapter in the order they first
        // appear.
        val tabs = mutableMapOf<Int, MutableList<GroupListItem>>()
        val items = mutableListOf<Variant>()
        params.forEach { group ->
            val itemValue = group.asMap()
            // A synthetic header entry built from group_type and title goes ahead of the group's
            // own entries.
            val newItem = mutableListOf<Variant>()
            newItem.add(
                Variant.CREATOR.ofMap(
                    "group_id" to itemValue["group_type"].asInt(),
                    "group_title" to itemValue["title"].asString(),
                    "is_title" to true
                ).variant
            )
            // Each child entry gets the group's group_type written in as group_id, which
            // buildListItem reads for bucketing.
            val iList = itemValue["list"].asList()
            iList.forEach{ iL ->
                iL.asMap()["group_id"] = itemValue["group_type"].asInt()
            }
            newItem.addAll(iList)
            items.addAll(newItem)
        }
        // For example, [{group_type 1, list [x, y]}, {group_type 2, list [z]}] flattens to [header
        // 1, x, y, header 2, z] and buckets into {1: [header 1, x, y], 2: [header 2, z]}.
        items.forEach { item ->
            val itemMap = item.asMap()
            if (BaseSDKContext.instance.isVerboseLogEnabled()) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "item is $itemMap", null, "unknown_file", "unknown_method", 0)
            }
            val listItem = buildListItem(itemMap)
            // The first row with group id 0 only opens an empty bucket and is not kept. Later rows
            // with id 0 are appended to that bucket.
            if (tabs.containsKey(listItem.groupId)) {
                tabs[listItem.groupId]?.add(listItem)
            } else if (listItem.groupId != 0){
                tabs[listItem.groupId] = mutableListOf(listItem)
            } else {
                tabs[listItem.groupId] = mutableListOf()
            }
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "safty setting list: $tabs", null, "unknown_file", "unknown_method", 0)
        mAdapter.setDataWithDiff(tabs, GroupItemDiffCallback())
    }

    /**
     * Types 1 and 2 get member-module icons; any other type falls back to the base module's icon.
     */
    private fun getGroupIconRes(groupType: Int): Int{
        LoggerHolder.log(6, LogTag.DEFAULT.name, groupType.toString(), null, "unknown_file", "unknown_method", 0)
        return when(groupType){
            1 -> com.tencent.wemeet.module.member.R.drawable.tmsdk_setting_meeting_management_icon
            2 -> com.tencent.wemeet.module.member.R.drawable.tmsdk_setting_member_permission_icon
            else -> R.drawable.tmsdk_setting_personal_setting_icon
        }
    }

    /**
     * Kinds are checked in order: is_title true gives a header with an icon and no arrow, type 2
     * gives a label-only tag, and anything else gives a setting row.
     */
    private fun buildListItem(st: Variant.Map): GroupListItem {
        if (st.has("is_title") && st.getBoolean("is_title")) {
            val id = st.getInt("group_id")
            val title = st.getString("group_title")
            val iconRes = getGroupIconRes(id)
            return GroupListItem(
                isTitle = true,
                groupId = id,
                groupTitle = title,
                showArrow = false,
                iconRes = iconRes
            )
        } else if (st.getInt("type") == 2){
            return GroupListItem(
                isTag = true,
                groupId = st.getInt("group_id"),
                tagLabel = st.getString("label")
            )
        } else {
            // Type 0 marks a switch and type 3 a tip title. Missing optional keys default to
            // enabled, unlocked and empty strings.
            return GroupListItem(
                isSupport = st.getBoolean("is_support"),
                id = st.getInt("id"),
                groupId = st.getInt("group_id"),
                isSubTitle = !TextUtils.isEmpty(st.getString("sub_title")),
                title = st.getString("title"),
                subTitle = if (st.has("sub_title")) st.getString("sub_title") else "",
                enable = if (st.has("enable")) st.getBoolean("enable") else true,
                content = st.getString("content"),
                isSwitch = st.getInt("type") == 0,
                checked = st.getBoolean("checked"),
                isNew = st.has("is_new") && st.getBoolean("is_new"),
                buttonText = if (st.has("button_detail")) st.getString("button_detail") else "",
                redDotPath = if (st.has("red_dot_path")) st.getString("red_dot_path") else "",
                isLock = if (st.has("is_lock")) st.getBoolean("is_lock") else false,
                isTipTitle = st.getInt("type") == 3,
                infoTips = if (st.has("info_tips")) st.getString("info_tips") else ""
            )
        }

    }

    private inner class SafetySettingsAdapter(viewHolderCreator: (itemView: View) -> BindableViewHolder<GroupListItem>) :
        GroupListAdapter<GroupListItem>(viewHolderCreator) {

        /**
         * Runs before the base binding on every bind of item id 20. Because rows are recycled,
         * anchorView ends up as the view most recently bound to that item, and the view model is
         * notified each time.
         */
        override fun bindViewHolder(holder: BindableViewHolder<GroupListItem>, position: Int) {
            if (getItem(position).id == 20){
                anchorView = holder.itemView
                getViewModel().handle(520915038)
            }
            super.bindViewHolder(holder, position)
        }
    }
}
