/*
 * Shows a calendar sync settings page: a header plus a vertical list that a view model fills
 * through the VMProperty setters. Tapping a row sends that row's id back to the view model.
 * Because binding is set only in onFinishInflate, the setters must not run before inflation
 * finishes.
 */
package com.tencent.wemeet.module.settings.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.wemeet.module.member.view.GroupItemDiffCallback
import com.tencent.wemeet.module.settings.binding.CalendarSyncHomeBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupListAdapter
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupListItem
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupSettingItemViewHolder

@WemeetModule(name = "settings")
class CalendarSyncHomeView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs),
    MVVMView<StatefulViewModel> {
    private lateinit var binding: CalendarSyncHomeBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        // binding is lateinit, so updateTitle or updateItemList called before this line would
        // throw UninitializedPropertyAccessException.
        binding = CalendarSyncHomeBinding.bind(this)

        binding.headerView.setDefaultAction(getActivity())
        getActivity().window.statusBarColor = Color.TRANSPARENT
        // With no item animator, the diffed updates from updateItemList change rows without change
        // animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The adapter's initializer runs during construction, before inflation, so it already
        // exists here even though it is declared below.
        binding.recyclerView.adapter = adapter
    }

    /**
     * Each row's click handler sends the tapped item's "id" to the view model as a map, so the id
     * set in updateItemList is what the view model receives.
     */
    private val adapter = GroupListAdapter<GroupListItem>({ itemView ->
        GroupSettingItemViewHolder(context, itemView, null) { item ->
            getViewModel().handle(80253188, Variant.ofMap("id" to item.getInt("id")))
        }
    })

    override val viewModelType: Int get() = 632255562

    @VMProperty(name = 846398591)
    fun updateTitle(title: String) {
        binding.headerView.setMiddleText(title)
    }

    @VMProperty(name = 757911917)
    fun updateItemList(data: Variant.List) {
        // Each entry becomes its own single-item group, keyed by its position.
        val dataList = data.mapIndexed { groupIndex, group ->
            mutableListOf<GroupListItem>().apply {
                val map = group.asMap()
                // Missing "red_dot_path" or "red_dot" keys fall back to an empty icon URL and no
                // red dot, while "id", "title" and "sub_title" are read without checks.
                add(
                    GroupListItem(
                        groupId = groupIndex,
                        id = map.getInt("id"),
                        title = map.getString("title"),
                        subTitle = map.getString("sub_title"),
                        iconUrl = if (map.has("red_dot_path")) map.getString("red_dot_path") else "",
                        redDot = if (map.has("red_dot")) map.getBoolean("red_dot") else false,
                        extraText = ""
                    )
                )
            }
        }.foldIndexed(mapOf<Int, List<GroupListItem>>()) { groupIndex, acc, list ->
            acc + Pair(groupIndex, list)
        }
        // For example, three entries a, b and c become {0: [a], 1: [b], 2: [c]}, which goes to the
        // adapter together with a GroupItemDiffCallback.
        adapter.setDataWithDiff(dataList, GroupItemDiffCallback())
    }
}
