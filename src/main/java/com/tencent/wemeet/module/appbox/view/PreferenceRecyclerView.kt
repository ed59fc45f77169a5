/*
 * Shows a grouped list of preference rows that a view model pushes in as Variant data, and sends
 * row clicks and permission-selection events back to that view model. onBindPreferenceList turns
 * each group into PreferenceItem rows through parseItem, including a synthesized title row, and
 * gives the ordered map to the adapter. While a view model is attached, the view is registered on
 * the default EventBus so that PermissionStateSelectEvent can reach it. The two bound properties
 * also switch the host activity's empty state on or off.
 */
package com.tencent.wemeet.module.appbox.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.appbox.activity.OpenAppPreferenceSettingActivity
import com.tencent.wemeet.module.appbox.activity.PermissionStateSelectEvent
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@WemeetModule(name = "appbox")
class PreferenceRecyclerView constructor(
    context: Context, attrs: AttributeSet?
) : RecyclerView(context, attrs), MVVMView<StatefulViewModel> {

    /**
     * Each view holder the adapter creates gets a click callback that routes the tapped item to
     * handleItemClick.
     */
    private val mAdapter = PermissionSettingAdapter( viewHolderCreator = {
        PreferenceItemViewHolder(it) { item ->
            handleItemClick(item)
        }
    })

    init {
        adapter = mAdapter
        layoutManager = LinearLayoutManager(context)
        // With no item animator, RecyclerView skips its default add, remove and change animations,
        // so a rebind shows the new rows at once.
        itemAnimator = null
    }

    override val viewModelType: Int
        get() = 661450707

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // 注册用于响应权限选择事件的 EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check stops a second attach from registering this view twice, which
            // EventBus rejects with an exception.
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Detach undoes the registration made on attach, so events stop reaching this view once its
     * view model is gone.
     */
    override fun onViewModelDetached() {
        super.onViewModelDetached()
        // 注销用于响应权限选择事件的 EventBus
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN delivers the event on the main thread. The event's variant is passed on unchanged
     * inside viewModelScope.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPermissionStateSelect(event: PermissionStateSelectEvent) {
        viewModelScope.launch {
            viewModel.handle(622160379, event.variant)
        }
    }

    /**
     * 设置权限列表
     *
     * [params] 为分组列表，每个分组包含 group_id、可选的 group_title 以及 list。
     * list 中每一项按 cell_type 区分：
     *  - cell_type 为 0：需要 name、type、code、in_use_status、state、state_desc
     *  - cell_type 为 1：需要 name、state、business_type
     */
    @VMProperty(name = 825804499)
    fun onBindPreferenceList(
        params: Variant.List
    ) {
        // A newly bound list clears the empty state, but only when the hosting activity is
        // OpenAppPreferenceSettingActivity.
        if (activity is OpenAppPreferenceSettingActivity) {
            (activity as OpenAppPreferenceSettingActivity).updateEmptyState(false)
        }
        // 遍历分组列表
        val groups = linkedMapOf<Int, List<PreferenceItem>>()
        // The linked map keeps groups in the order they arrive. A repeated group_id replaces the
        // earlier items but keeps the first position.
        for (groupVariant in params) {
            // 构造分组数据
            val groupMap = groupVariant.asMap()
            // 提取分组信息
            val groupId = groupMap["group_id"].asInt()
            val groupTitle =
                if (groupMap.has("group_title")) {
                    groupMap["group_title"].asString()
                } else null

            val permissionList = ArrayList<Variant>()
            // The title is built as an is_title map so that parseItem turns it into a header
            // through the same path as the other rows. It is added first so the header comes
            // before its items.
            if (groupTitle != null) {
                // 添加分组标题 item
                val item = Variant.ofMap(
                    "group_id" to groupId,
                    "group_title" to groupTitle,
                    "is_title" to true
                ).variant
                permissionList.add(item)
            }
            // On an empty list, continue also throws away the title row already added, so that
            // group gets no map entry at all.
            if (groupMap["list"].asList().sizeDeprecated() <= 0) {
                LoggerHolder.log(1, LogTag.DEFAULT.name, "invalid permission list", null,
                    "unknown_file", "unknown_method", 0)
                // A group with an empty list is skipped here; the other groups are still bound.
                continue
            }
            permissionList.addAll(groupMap["list"].asList())
            val preferenceItems = mutableListOf<PreferenceItem>()
            permissionList.forEach { itemVariant ->
                val itemMap = itemVariant.asMap()
                // Rows that parseItem rejects come back as null and are dropped. A group may then
                // hold only its title row.
                val preferenceItem = parseItem(groupId, itemMap)
                if (preferenceItem != null) {
                    preferenceItems.add(preferenceItem)
                }
            }
            groups[groupId] = ArrayList(preferenceItems)
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "the group map is: $groups", null,
            "unknown_file", "unknown_method", 0)
        mAdapter.setGroups(groups)
    }

    /**
     * 设置空状态
     *
     * [params] 中的 content 为显示内容，可选。
     */
    @VMProperty(name = 61477644)
    fun setEmptyView(params: Variant.Map) {
        // If content is missing, an empty string is passed instead.
        val content =
            if (params.has("content")) params.getString("content") else ""
        if (activity is OpenAppPreferenceSettingActivity) {
            (activity as OpenAppPreferenceSettingActivity).updateEmptyState(true, content)
        }
    }

    private fun handleItemClick(item: PreferenceItem) {
        // Only cell_type 0 and 1 send a message to the view model. Any other value does nothing.
        when (item.cell_type) {
            0 -> {
                // 权限栏目点击事件
                viewModel.handle(53051862, item.toVariantMap())

            }
            1 -> {
                // 筛选栏目点击事件
                viewModel.handle(834609460, item.toVariantMap())
            }
            else -> {}
        }
    }

    /**
     * Returns a header item for is_title maps, a full row for cell_type 0 or 1 when all of its
     * required keys are present, and null otherwise.
     */
    private fun parseItem(
        groupId: Int, itemMap: Variant.Map
    ): PreferenceItem? {
        // 分组标题 item
        if (itemMap.has("is_title") && itemMap.getBoolean("is_title")) {
            val groupTitle =
                if (itemMap.has("group_title")) itemMap["group_title"].asString() else ""
            // A title map without group_title gives a header with an empty name.
            return PreferenceItem(groupId, true, name = groupTitle)
        }
        // 权限栏目或者筛选栏目
        if (!itemMap.has("cell_type")) {
            return null
        }
        val cellType = itemMap.getInt("cell_type")
        // For example, a cell_type 1 map that lacks business_type skips its return, leaves the
        // when, is logged below and yields null. An unknown cell_type returns null without being
        // logged.
        when (cellType) {
            0 -> {
                // 权限栏目
                if (itemMap.has("name") && itemMap.has("type")
                            && itemMap.has("code") && itemMap.has("in_use_status")
                            && itemMap.has("state") && itemMap.has("state_desc")
                ) {
                    return PreferenceItem(
                        groupId,
                        false,
                        name = itemMap.getString("name"),
                        type = itemMap.getInt("type"),
                        code = itemMap.getString("code"),
                        in_use_status = itemMap.getInt("in_use_status"),
                        state = itemMap.getInt("state"),
                        state_desc = itemMap.getString("state_desc"),
                        cell_type = 0
                    )
                }
            }
            1 -> {
                // 筛选栏目
                if (itemMap.has("name") && itemMap.has("state")
                            && itemMap.has("business_type")
                ) {
                    return PreferenceItem(
                        groupId,
                        false,
                        name = itemMap.getString("name"),
                        state = itemMap.getInt("state"),
                        cell_type = 1,
                        business_type = itemMap.getInt("business_type")
                    )
                }
            }
            else -> return null
        }
        LoggerHolder.log(1, LogTag.DEFAULT.name, "preference item data invalid", null,
            "unknown_file", "unknown_method", 0)
        return null
    }
}
