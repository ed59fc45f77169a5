/*
 * Custom view that renders a grouped translation-settings list and reacts to data pushed by its
 * view model. The view model calls the @VMProperty methods: onBindSettingList turns groups into
 * list rows, onShowSelection opens an option sheet, onBindTitle sets the header text, and
 * onUpdateTipUi shows or hides the tip banner. User actions go back through viewModel.handle with
 * numeric event codes. Row clicks and option-sheet choices share one event code and differ only in
 * the fields they send. onFinishInflate must set up the recycler view before list data can appear.
 */
package com.tencent.wemeet.module.caption.activity

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.wemeet.ktextensions.OnThrottleClickListener
import com.tencent.wemeet.module.caption.binding.CaptionSettingBinding
import com.tencent.wemeet.module.caption.view.GroupItemDiffCallback
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetFactory
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupListAdapter
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupListItem
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupSettingItemViewHolder
import com.tencent.wemeet.sdk.util.R
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "caption")
class CaptionSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    /**
     * The binding is inflated in the constructor, so its views already exist when onFinishInflate
     * configures them.
     */
    private val binding: CaptionSettingBinding = CaptionSettingBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Each row holder gets a click action that sends the row's "id" to the view model under the
     * same event code that the option-sheet buttons use. No long-click listener is passed.
     */
    private val adapter =
        GroupListAdapter<GroupListItem>({ ItemViewHolder(it, null) { viewModel.handle(457757, Variant.ofMap("TranslationSettingsForMobileSettingItemClickFields_kIntegerId" to it.getInteger("id"))) } })

    /**
     * This is the fixed type number the MVVM layer reads for this view. It is kept as it stands.
     */
    override val viewModelType: Int
        get() = 469187421

    override fun onFinishInflate() {
        super.onFinishInflate()
        activity.window.statusBarColor = Color.TRANSPARENT
        binding.recyclerView.adapter = adapter
        // With no item animator, the diff updates from onBindSettingList apply to rows without
        // change animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.headerView.setLeftImage(R.drawable.tmsdk_back_normal, R.string.tmsdk_abt_common_back)
        binding.headerView.setLeftClickListener(::onBackClicked)
    }

    private fun onBackClicked(view: View) {
        activity.finish()
    }

    @VMProperty(name = 455406)
    fun onShowSelection(data: Variant.Map) {
        val ptrList = data.get("TranslationSettingsForMobileShowSelectionFields_kPtrList").asList()
        val title = data.get("TranslationSettingsForMobileShowSelectionFields_kStringTitle").asString()
        val id = data.get("TranslationSettingsForMobileShowSelectionFields_kIntegerId").asInteger()
        ActionSheetFactory.create(this)?.run {
            ptrList.forEach {
                val map = it.asMap()
                val content = map.getString("description")
                val value = map.getString("key")
                val isChecked = map.getBoolean("is_selected")
                val enable = map.getBoolean("enable")
                // A disabled entry passes state 6 instead of 0. The other addButton arguments are
                // the same for every entry.
                val state = if (enable) 0 else 6
                addButton(content, 0, state, 0, isChecked) { _, _, _ ->
                    viewModel.handle(457757, Variant.ofMap(
                        "TranslationSettingsForMobileSettingItemClickFields_kIntegerId" to id,
                        "TranslationSettingsForMobileSettingItemClickFields_kPtrValue" to value
                    ))
                }
            }
            setMainTitle(title)
            // This one listener runs for button clicks and dismisses the sheet after a choice.
            setOnButtonClickListener { _, _, _ -> dismissAnimated() }
            addCancelButton(com.tencent.wemeet.module.base.R.string.tmsdk_cancel)
            showAnimated()
        }
    }

    @VMProperty(name = 597919)
    fun onBindSettingList(params: Variant.List) {
        val groupMap = linkedMapOf<Int, ArrayList<GroupListItem>>()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "groupMap $groupMap", null, "unknown_file", "unknown_method", 0)
        for (it in params) {
            val groupItem = it.asMap()
            val items = arrayListOf<Variant>()
            val groupId = groupItem.get("group_id").asInt()
            val groupTitle = if (groupItem.has("group_title")) groupItem.get("group_title").asString() else null
            // The title is wrapped as a Variant marked is_title, so buildItem can handle it the
            // same way it handles list entries.
            groupTitle?.let { title ->
                items.add(Variant.ofMap(
                    "group_id" to groupId,
                    "group_title" to title,
                    "is_title" to true
                ).variant)
            }
            items.addAll(groupItem.get("list").asList())
            groupMap[groupId] = items.map { item ->
                val mapItem = item.asMap()
                buildItem(groupId, mapItem)
            }.toCollection(ArrayList())
        }
        // The new map is compared with the current data through GroupItemDiffCallback instead of
        // replacing the whole list.
        adapter.setDataWithDiff(groupMap, GroupItemDiffCallback())
    }

    /**
     * A row marked is_title becomes a header with no divider. Any other row becomes a setting row.
     * Missing keys fall back to these defaults: enable true, id -1, checked false, and empty
     * strings. A type of 0 marks a switch, 3 marks a tip title, and any other or missing type
     * marks neither.
     */
    private fun buildItem(groupId: Int, map: Variant.Map): GroupListItem {
        val itemMap = map
        return if (itemMap.has("is_title") && itemMap.getBoolean("is_title")) {
            return GroupListItem(
                groupTitle = if (itemMap.has("group_title")) itemMap.get("group_title").asString() else "",
                isTitle = true,
                groupId = groupId,
                showDivider = false
            )
        } else {
            GroupListItem(
                subTitle = if (itemMap.has("sub_title")) itemMap.getString("sub_title") else "",
                enable = if (itemMap.has("enable")) itemMap.getBoolean("enable") else true,
                groupId = groupId,
                id = if (itemMap.has("id")) itemMap.getInt("id") else -1,
                title = if (itemMap.has("title")) itemMap.getString("title") else "",
                isSwitch = itemMap.has("type") && itemMap.getInt("type") == 0,
                checked = if (itemMap.has("checked")) itemMap.getBoolean("checked") else false,
                content = if (itemMap.has("content")) itemMap.getString("content") else "",
                infoTips = if (itemMap.has("info_tips")) itemMap.getString("info_tips") else "",
                isTipTitle = itemMap.has("type") && itemMap.getInt("type") == 3,
            )
        }
    }

    @VMProperty(name = 334236)
    fun onBindTitle(data: Variant.Map) {
        binding.headerView.setMiddleText(data.get("TranslationSettingsForMobileTranslationSettingsUiDataFields_kStringSettingsTitle").asString())
    }

    @VMProperty(name = 396331)
    fun onUpdateTipUi(data: Variant.Map) {
        // The full payload is logged only in debug builds.
        if (BaseSDKContext.isDebug()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "onUpdateTipUi data:$data", null, "unknown_file", "unknown_method", 0)
        }
        val pay = binding.tipView
        // When the show flag is false, the banner is hidden and the method returns early. The
        // listeners set by an earlier call are left in place.
        if (!data.getBoolean("TranslationSettingsForMobilePayGuideInfoFields_kBooleanIsShow")) {
            pay.visibility = GONE
            return
        }
        pay.visibility = VISIBLE
        pay.messageText = data.getString("TranslationSettingsForMobilePayGuideInfoFields_kStringContent")
        pay.showCloseIcon = true
        pay.showInfoIcon = true
        // 按钮文字。
        pay.actionText = data.getString("TranslationSettingsForMobilePayGuideInfoFields_kStringBtText")
        // The action text is shown only when the view model sends a non-empty string.
        pay.showActionText = pay.actionText.isNotEmpty()
        pay.actionTextClickListener = { viewModel.handle(734087) }
        // Close clicks go through a throttled listener with an interval of 300.
        pay.closeBtnClickListener = OnThrottleClickListener(::onTipCloseClicked, 300)
    }

    private fun onTipCloseClicked(view: View) {
        viewModel.handle(796421)
    }

    inner class ItemViewHolder(itemView: View, onItemLongClickListener: GroupSettingItemViewHolder.OnItemLongClickListener?, action: (Variant.Map) -> Unit) :
        GroupSettingItemViewHolder(context, itemView, onItemLongClickListener, action) {
        /**
         * After the base binding runs, a row with enable false is marked disabled on its view and
         * its title is drawn in the second color.
         */
        override fun bindItem(index: Int, item: GroupListItem) {
            super.bindItem(index, item)
            itemView.isEnabled = item.enable
            titleView.setTextColor(if (item.enable) Color.parseColor("#ff000000") else Color.parseColor("#B0B6C3"))
        }
    }
}
