/*
 * Shows grouped, toggleable settings rows inside a RecyclerView and keeps them in step with a view
 * model. The view model pushes a flat list of setting maps to onBindSetting, which groups them by
 * group_id into a sorted map, adds an optional title row per group, and hands the result to the
 * adapter. Row clicks go back to the view model through handle, and onSwitchToPage tells the
 * enclosing UserChatModeSettingView which mode to show. updateSelectedItemAnim scrolls to a row
 * and stores its position in selectedPosition; when that row's view attaches,
 * onChildAttachedToWindow plays a flashing alpha animation unless animationSuppressed is set.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupListAdapter
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupListItem
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupSettingItemViewHolder
import com.tencent.wemeet.sdk.meeting.inmeeting.view.UserChatModeSettingView
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.TreeMap

@WemeetModule(name = "member")
class UserListHostSettingRecyclerView constructor(
    context: Context, attrs: AttributeSet
) : RecyclerView(context, attrs), MVVMView<StatefulViewModel> {
    /**
     * Adapter position of the row to flash, or -1 for none; set by updateSelectedItemAnim or
     * setSelectedPosition, and never cleared by the animation itself.
     */
    private var selectedPosition: Int = -1
    /**
     * When true, onChildAttachedToWindow skips the flash even for the selected row, while
     * selectedPosition is kept.
     */
    private var animationSuppressed = false

    // 聊天设置id为 11
    private val chatModeItemId = 11
    /**
     * Walks up from the direct parent to the first UserChatModeSettingView ancestor and caches it;
     * it runs on first use in onSwitchToPage, so by then this view must be attached under such an
     * ancestor whose chain of parents are all Views.
     */
    private val chatModeViewLazy = lazy {
        var parentView: View = parent as View
        while (parentView !is UserChatModeSettingView) {
            parentView = parentView.parent as View
        }
        parentView
    }
    private val mUserChatModeView: UserChatModeSettingView by chatModeViewLazy

    // 点击配置项时通知 ViewModel
    private val groupListAdapter = GroupListAdapter<GroupListItem>({
        // Each row's click callback forwards its payload d to the view model under one fixed
        // action id, whatever row was clicked.
        GroupSettingItemViewHolder(context, it, null) { d ->
            viewModel.handle(1016681951, d)
        }
    })

    /**
     * Turning off change animations on the default item animator (a SimpleItemAnimator) makes
     * diffed row updates rebind in place instead of cross-fading.
     */
    init {
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        adapter = groupListAdapter
        layoutManager = LinearLayoutManager(context)
    }

    @VMProperty(name = 1196786734)
    fun onBindSetting(newValue: Variant.List) {
        // TreeMap orders groups by ascending group_id, not by arrival; items with group ids 2, 0,
        // 2 give group 0 first, then group 2 with its two items in their original order.
        val treeMap = TreeMap<Int, ArrayList<GroupListItem>>()
        for (value in newValue) {
            val data = value.asMap()
            val groupId = data.getInt("group_id")
            var groupTitle = ""

            // A group's title row is built only the first time its id is seen, so later items of
            // that group just append.
            if (!treeMap.containsKey(groupId)) {
                // 加入组标题
                if (data.has("group_title")) {
                    groupTitle = data.getString("group_title")
                }
                val icon = getGroupIcon(groupId)
                val groupListItem = GroupListItem(
                    isTitle = true, groupId = groupId, groupTitle = groupTitle, showArrow = false, iconRes = icon
                )
                // A group with no or empty group_title gets no title row, only its items.
                if (groupListItem.groupTitle.isNotEmpty()) {
                    treeMap[groupId] = arrayListOf(groupListItem)
                } else {
                    treeMap[groupId] = arrayListOf()
                }
            }

            // 加入组内item
            val item = buildItem(data)
            if (treeMap.containsKey(groupId)) {
                treeMap[groupId]?.add(item)
            }
        }
        groupListAdapter.setDataWithDiff(treeMap, GroupItemDiffCallback())
    }

    /**
     * 根据 group id 获取组图标
     * */
    private fun getGroupIcon(face: Int): Int {
        // Maps group ids 0, 1 and 2 to member-module icons; any other id, including -1, falls back
        // to the base module's personal-setting icon.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$face", null, "unknown_file", "unknown_method", 0)
        return when (face) {
            0 -> {
                com.tencent.wemeet.module.member.R.drawable.tmsdk_setting_meeting_management_icon
            }
            1 -> {
                com.tencent.wemeet.module.member.R.drawable.tmsdk_setting_join_meeting_setting_icon
            }
            2 -> {
                com.tencent.wemeet.module.member.R.drawable.tmsdk_setting_member_permission_icon
            }
            else -> {
                R.drawable.tmsdk_setting_personal_setting_icon
            }
        }
    }

    /**
     * Turns one setting map into a row; title is read unconditionally, while other keys fall back
     * to defaults: id and group_id -1, item_type 0, checked, is_new and is_lock false, is_enable
     * true, strings empty.
     */
    private fun buildItem(data: Variant.Map): GroupListItem {
        val contents = data.getString("title")
        val subTitle = if (data.has("sub_title")) {
            data.getString("sub_title")
        } else {
            ""
        }
        val id = if (data.has("id")) {
            data.getInt("id")
        } else {
            -1
        }
        val checked = if (data.has("checked")) {
            data.getBoolean("checked")
        } else {
            false
        }
        // switchEnable and isEnable (below) both come from is_enable, so the switch and the row's
        // enabled state follow one flag.
        val switchEnable = if (data.has("is_enable")) {
            data.getBoolean("is_enable")
        } else {
            true
        }
        // isSubTitle is true only for a present, non-empty sub_title; a sub_title of "" gives
        // false.
        val hasSubFlag = !android.text.TextUtils.isEmpty(
            if (data.has("sub_title")) {
                data.getString("sub_title")
            } else {
                ""
            }
        )
        val groupId: Int = if (data.has("group_id")) {
            data.getInt("group_id")
        } else {
            -1
        }
        val itemType = if (data.has("item_type")) {
            data.getInt("item_type")
        } else {
            0
        }
        val selectDesc = if (data.has("select_desc")) {
            data.getString("select_desc")
        } else {
            ""
        }
        val isNew = data.has("is_new") && data.getBoolean("is_new")
        val isEnable = if (data.has("is_enable")) {
            data.getBoolean("is_enable")
        } else {
            true
        }
        val redDotPath = if (data.has("red_dot_path")) data.getString("red_dot_path") else ""
        val isLock = if (data.has("is_lock")) data.getBoolean("is_lock") else false
        val buttonDetail = if (data.has("button_detail")) data.getString("button_detail") else ""
        val infoTips = if (data.has("info_tips")) data.getString("info_tips") else ""
        val groupListItem = GroupListItem(
            isSubTitle = hasSubFlag,
            groupId = groupId,
            title = contents,
            subTitle = subTitle,
            checked = checked,
            switchEnable = switchEnable,
            selectDesc = selectDesc,
            id = id,
            itemType = itemType,
            isNew = isNew,
            redDotPath = redDotPath,
            isLock = isLock,
            enable = isEnable,
            buttonText = buttonDetail,
            infoTips = infoTips
        )
        // Separates an absent select_desc from an empty one: only absence hides the description;
        // "" still shows.
        groupListItem.hideSelectDesc = !data.has("select_desc")
        return groupListItem
    }

    /**
     * A missing id defaults to 0, not 11, so it takes the non-chat branch; locked non-chat items
     * leave the current mode unchanged.
     */
    @VMProperty(name = 498472890)
    fun onSwitchToPage(params: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "on switch to page: $params", null, "unknown_file", "unknown_method", 0)

        val id = if (params.has("id")) {
            params.getInt("id")
        } else {
            0
        }
        val isLock = if (params.has("is_lock")) {
            params.getBoolean("is_lock")
        } else {
            false
        }
        val itemType = if (params.has("item_type")) {
            params.getInt("item_type")
        } else {
            0
        }

        // 11 代表聊天配置项
        if (id == chatModeItemId) {
            // The chat item always shows mode 0, ignoring its item_type and lock state.
            mUserChatModeView.showMode(0)
        } else {
            if (!isLock) {
                mUserChatModeView.showMode(itemType)
            }
        }
    }

    /**
     * Finds the first adapter item whose id matches, scrolls to it and records it; the flash is
     * not started here but when the row's view attaches during the scroll.
     */
    @VMProperty(name = 261307494)
    fun updateSelectedItemAnim(data: Variant.Map) {
        val settingId = data.getInt("id")
        var startIndex = -1
        // Searching a copy keeps the loop independent of later changes to the adapter's list.
        val dataTemp = groupListAdapter.data.toList()
        for (i in 0 until dataTemp.size) {
            if (dataTemp[i].id == settingId) {
                startIndex = i
                break
            }
        }
        // Rejects -1 (no match) as well as any index past the current item count; e.g. with 5
        // items only 0..4 pass.
        if (startIndex in 0..(groupListAdapter.itemCount - 1)) {
            if (BaseSDKContext.isDebugLogEnabled()) {
                LoggerHolder.log(
                    7, LogTag.DEFAULT.name, "user list host setting update selected animation index:$startIndex",
                    null, "unknown_file", "unknown_method", 0
                )
            }
            smoothScrollToPosition(startIndex)
            selectedPosition = startIndex
        } else {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, "user list host setting selected animation index is beyond list items size",
                null, "unknown_file", "unknown_method", 0
            )
        }
    }

    private fun playItemAnimation(position: Int) {
        // Nothing selected means no flash, even if a position is passed.
        if (selectedPosition == -1) return
        try {
            // 查找指定位置的 ViewHolder
            val viewHolder = findViewHolderForLayoutPosition(position)
            // A position that is not laid out yields no view holder, so the check fails and
            // nothing plays.
            if (viewHolder is GroupSettingItemViewHolder) {
                // Only the row's animationItem child flashes, not the whole row.
                val view = viewHolder.itemView.findViewById<View>(R.id.animationItem)
                val animationSet = getSettingItemViewAnimation()
                animationSet.setAnimationListener(HostSettingAnimationListener(view, this@UserListHostSettingRecyclerView))
                // 执行伴随动画
                view.startAnimation(animationSet)
            }
        } catch (e: Exception) {
            // Any failure while finding or animating is logged and dropped, so attaching rows
            // carries on.
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, "exec animation failed, exception: $selectedPosition",
                null, "unknown_file", "unknown_method", 0
            )
        }
    }

    private fun getSettingItemViewAnimation(): AnimationSet {
        val animationSet = AnimationSet(true)
        // Fades 0 to 0.6 over 800 ms, restarting from 0 each time; repeatCount 3 means four runs,
        // about 3200 ms in total.
        val alphaAnimation = AlphaAnimation(0f, 0.6f).apply {
            duration = 800
            interpolator = LinearInterpolator()
            // 配置项重复闪动 3 次
            repeatCount = 3
            repeatMode = Animation.RESTART
        }
        animationSet.addAnimation(alphaAnimation)
        return animationSet
    }

    /**
     * Fires for every row view that attaches, including rows scrolled back into view, so the
     * selected row flashes again on each re-attach until selectedPosition or animationSuppressed
     * changes.
     */
    override fun onChildAttachedToWindow(child: View) {
        super.onChildAttachedToWindow(child)
        val position = getChildAdapterPosition(child)
        if (this.visibility == VISIBLE && position == selectedPosition && !animationSuppressed) {
            if (BaseSDKContext.isDebugLogEnabled()) {
                LoggerHolder.log(
                    7, LogTag.DEFAULT.name, "on child attached to parent RecyclerView, cur position:$position",
                    null, "unknown_file", "unknown_method", 0
                )
            }
            playItemAnimation(selectedPosition)
        }
    }

    override val viewModelType: Int
        get() = 275642744

    companion object {
        /**
         * Lets other code reach the private state, e.g. setSelectedPosition(view, -1) stops later
         * flashes and setAnimationSuppressed(view, true) pauses them.
         */
        fun setSelectedPosition(view: UserListHostSettingRecyclerView, position: Int) {
            view.selectedPosition = position
        }

        fun setAnimationSuppressed(view: UserListHostSettingRecyclerView, suppressed: Boolean) {
            view.animationSuppressed = suppressed
        }
    }
}
