/*
 * Renders a caption transcription settings screen that is driven by a StatefulViewModel. The view
 * model pushes the title, a grouped list of setting rows and option pickers through the
 * @VMProperty methods, and user actions go back to it as handle calls with event code 738927.
 * onBindSettingList turns each group's Variant maps into GroupListItem rows via buildItem and
 * gives them to the GroupListAdapter with a diff. The row whose id is 5 is handled apart from the
 * others: buildItem turns its subtitle into a linked SpannableString kept in linkText, and
 * SettingItemViewHolder shows that text in an extra label it adds to the row, so buildItem must
 * run before that row is bound.
 */
package com.tencent.wemeet.module.caption.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.wemeet.ktextensions.getColorCompat
import com.tencent.wemeet.module.caption.binding.CaptionTranscriptionSettingBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetFactory
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupListAdapter
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupListItem
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupSettingItemViewHolder
import com.tencent.wemeet.sdk.util.R
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.module.base.R as BaseR

@WemeetModule(name = "caption")
class CaptionTranscriptionSettingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    /**
     * Passes this view as the parent, so the inflated children become part of this
     * ConstraintLayout.
     */
    private val binding: CaptionTranscriptionSettingBinding = CaptionTranscriptionSettingBinding.inflate(
        LayoutInflater.from(context), this
    )

    /**
     * Each row holder forwards clicks as event 738927 carrying the "id" read from the map the
     * holder passes in; onShowSelection reuses the same event and adds the chosen value.
     */
    private val adapter = GroupListAdapter<GroupListItem>({ parent ->
        SettingItemViewHolder(context, parent, null) {
            viewModel.handle(
                738927,
                Variant.ofMap(
                    "CaptionTranscriptionSettingsViewSettingItemClickFields_kIntegerId" to it.getInteger(
                        "id"
                    )
                )
            )
        }
    })

    override val viewModelType = 122525060

    /**
     * Runs after inflation: it attaches the adapter and a vertical LinearLayoutManager to the
     * list, makes the status bar transparent and makes the header's back button finish the
     * activity.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        activity.window.statusBarColor = Color.TRANSPARENT
        binding.rvSettings.adapter = adapter
        // With no item animator, rows changed by setDataWithDiff update without animation.
        binding.rvSettings.itemAnimator = null
        binding.rvSettings.layoutManager = LinearLayoutManager(context)
        binding.headerView.setLeftImage(
            R.drawable.tmsdk_back_normal, R.string.tmsdk_abt_common_back
        )
        binding.headerView.setLeftClickListener { activity.finish() }
    }

    /**
     * Written by buildItem for an id-5 item and read by every SettingItemViewHolder bound to an
     * id-5 row; if several id-5 items arrive, all such rows show the text of the last one built.
     */
    private var linkText: SpannableString? = null

    /**
     * Only the header's middle text is set from this data.
     */
    @VMProperty(name = 900182)
    fun onBindUiData(data: Variant.Map) {
        binding.headerView.setMiddleText(
            data["CaptionTranscriptionSettingsViewUiDataFields_kStringTitle"].asString()
        )
    }

    /**
     * 显示ActionSheet，字段：title,value,selected
     */
    @VMProperty(name = 165866)
    fun onShowSelection(data: Variant.Map) {
        val list = data["CaptionTranscriptionSettingsViewShowSelectionFields_kPtrList"].asList()
        val title =
            data["CaptionTranscriptionSettingsViewShowSelectionFields_kStringTitle"].asString()
        val settingId = data["CaptionTranscriptionSettingsViewShowSelectionFields_kIntegerId"].asInteger()
        // create may return null, in which case the apply block is skipped and no sheet appears.
        ActionSheetFactory.create(
            this, false
        )?.apply {
            // Adds one button per list entry with its title and selected flag, passing 0 as the
            // third argument when "enable" is true and 6 otherwise.
            list.forEach { item ->
                item.asMap().apply {
                    val value = getString("value")
                    // A click sends the settingId from this call together with the entry's value,
                    // so the view model learns which setting and which option were picked.
                    addButton(getString("title"),
                        0,
                        if (getBoolean("enable")) 0 else 6,
                        0,
                        getBoolean("selected")
                    ) { _, _, _ ->
                        viewModel.handle(
                            738927,
                            Variant.ofMap(
                                "CaptionTranscriptionSettingsViewSettingItemClickFields_kIntegerId" to settingId,
                                "CaptionTranscriptionSettingsViewSettingItemClickFields_kPtrValue" to value
                            )
                        )
                    }
                }
            }
            setMainTitle(title)
            // Registers a listener that dismisses the sheet on button clicks; the cancel button is
            // added after all option buttons.
            setOnButtonClickListener { _, _, _ -> dismissAnimated() }
            addCancelButton(com.tencent.wemeet.module.base.R.string.tmsdk_cancel)
            showAnimated()
        }
    }

    @VMProperty(name = 394966)
    fun onBindSettingList(params: Variant.List) {
        val groupMap = mutableMapOf<Int, List<GroupListItem>>()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "groupMap $groupMap", null, "unknown_file", "unknown_method", 0)
        // Example: a group {group_id 1, group_title "A", list [x, y]} yields groupMap[1] = [title
        // row, x, y], while a group without group_title gets no title row. Groups sharing a
        // group_id replace one another, and the later one is kept.
        for (group in params) {
            val groupData = group.asMap()
            val items = mutableListOf<Variant>()
            val groupId = groupData["group_id"].asInt()
            val groupTitle = if (groupData.has("group_title")) {
                groupData["group_title"].asString()
            } else {
                null
            }

            // The marker map carries is_title, so buildItem returns a title row for it instead of
            // a setting row.
            if (null != groupTitle) {
                items.add(
                    Variant.ofMap(
                        "group_id" to groupId, "group_title" to groupTitle, "is_title" to true
                    ).variant
                )
            }
            items.addAll(groupData["list"].asList())

            groupMap[groupId] = items.map { buildItem(groupId, it.asMap()) }.toMutableList()
        }

        // Hands the adapter the whole map at once; GroupItemDiffCallback decides which rows
        // changed.
        adapter.setDataWithDiff(groupMap, GroupItemDiffCallback())
    }

    /**
     * Missing fields fall back to defaults: id -1, empty strings, enable true and checked false.
     * Example: {id 2, type 0, checked true} gives a switch row that is on, type 3 gives a tip
     * title, and any other or missing type sets neither flag.
     */
    private fun buildItem(groupId: Int, item: Variant.Map): GroupListItem {
        if (item.has("is_title") && item.getBoolean("is_title")) {
            return GroupListItem(
                isTitle = true,
                groupId = groupId,
                groupTitle = if (item.has("group_title")) item.get("group_title").asString() else "",
                showDivider = false
            )
        }

        val itemId = if (item.has("id")) item.getInt("id") else -1
        var itemSubTitle = if (item.has("sub_title")) item.getString("sub_title") else ""
        if (itemId == 5) {
            // The offsets default to -1 when absent, and setSpan requires 0 <= start <= end <= the
            // subtitle's length.
            val highlightStart = if (item.has("highlight_start")) item.getInt("highlight_start") else -1
            val highlightEnd = if (item.has("highlight_end")) item.getInt("highlight_end") else -1
            linkText = SpannableString(itemSubTitle).apply {
                setSpan(
                    TranscriptionLinkSpan(this@CaptionTranscriptionSettingView, itemId),
                    highlightStart,
                    highlightEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // The subtitle is cleared so the row's own subtitle stays empty and the text appears
            // only in the extra label that SettingItemViewHolder adds.
            itemSubTitle = ""
        }

        return GroupListItem(
            groupId = groupId,
            enable = if (item.has("enable")) item.getBoolean("enable") else true,
            id = itemId,
            title = if (item.has("title")) item.getString("title") else "",
            subTitle = itemSubTitle,
            content = if (item.has("content")) item.getString("content") else "",
            isSwitch = item.has("type") && item.getInt("type") == 0,
            checked = if (item.has("checked")) item.getBoolean("checked") else false,
            isTipTitle = item.has("type") && item.getInt("type") == 3,
            infoTips = if (item.has("info_tips")) item.getString("info_tips") else "",
        )
    }

    /**
     * Declared inner so bindItem can read the enclosing view's linkText. The extra label for an
     * id-5 row is stored as a tag on itemView keyed by R.id.rvSettings, and a null tag means the
     * row still has its plain layout.
     */
    inner class SettingItemViewHolder(
        private val context: Context,
        itemView: View,
        listener: GroupSettingItemViewHolder.OnItemLongClickListener?,
        onItemClickListener: (vrtMap: Variant.Map) -> Unit,
    ) : GroupSettingItemViewHolder(
        context, itemView, listener, onItemClickListener
    ) {

        private val subTitleLabel: TextView = itemView.findViewById(BaseR.id.subTitleLabSetting)
        private val settingItem: ConstraintLayout = itemView.findViewById(BaseR.id.settingItem)
        private val rightButtons: LinearLayout = itemView.findViewById(BaseR.id.llRightButtons)
        /**
         * Cloned at construction, before any label is added, so clearSettingLabel can restore the
         * original constraints.
         */
        private val constraintSet = ConstraintSet().apply {
            clone(settingItem)
        }

        private val rightButtonsLayoutParams = rightButtons.layoutParams

        /**
         * Called only when the tag holds a label, so the non-null cast holds. It removes the
         * label, reapplies the saved constraints and reassigns the right-buttons layout params
         * captured at creation.
         */
        private fun clearSettingLabel() {
            val settingLabel = itemView.getTag(com.tencent.wemeet.module.caption.R.id.rvSettings) as TextView
            itemView.setTag(com.tencent.wemeet.module.caption.R.id.rvSettings, null)
            settingItem.removeView(settingLabel)
            settingItem.setConstraintSet(constraintSet)
            rightButtons.layoutParams = rightButtonsLayoutParams
        }

        private fun addSettingLabel() {
            val settingLabel = TextView(context)
            // Adds 2 px of extra spacing and a 1.2 line-height multiplier.
            settingLabel.setLineSpacing(2.0f, 1.2f)
            // A width of 0 with constraints on both sides makes the label fill the space between
            // its start and end anchors.
            settingLabel.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
                marginStart = settingLabel.resources.getDimensionPixelSize(
                    com.tencent.wemeet.module.caption.R.dimen.tmsdk_wm_caption_activity_horizontal_margin
                )
                marginEnd = settingLabel.resources.getDimensionPixelSize(
                    com.tencent.wemeet.module.caption.R.dimen.tmsdk_wm_caption_activity_horizontal_margin
                )
                width = 0
            }
            settingLabel.setTextColor(settingLabel.context.getColorCompat(BaseR.color.tmsdk_settings_sub_lab_title_text_color))
            // ConstraintSet addresses views by id, so the new label needs a generated one before
            // the constraints are built.
            settingLabel.id = View.generateViewId()
            itemView.setTag(com.tencent.wemeet.module.caption.R.id.rvSettings, settingLabel)
            settingItem.addView(settingLabel)
            // Pushes the right buttons down by the vertical margin.
            rightButtons.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = resources.getDimensionPixelSize(
                    com.tencent.wemeet.module.caption.R.dimen.tmsdk_wm_caption_activity_vertical_margin
                )
            }
            // Places the label below the title container, spanning from the icon's end to the
            // right buttons' end. It also clears the bottom constraints of the title container,
            // right buttons and icon so that those views are no longer anchored at the bottom.
            val innerSet = ConstraintSet().apply {
                clone(settingItem)
                connect(
                    settingLabel.id,
                    ConstraintSet.TOP,
                    BaseR.id.lltitleContainer,
                    ConstraintSet.BOTTOM,
                    resources.getDimensionPixelSize(
                        com.tencent.wemeet.module.caption.R.dimen.tmsdk_wm_caption_activity_vertical_margin
                    )
                )
                clear(BaseR.id.lltitleContainer, ConstraintSet.BOTTOM)
                clear(BaseR.id.llRightButtons, ConstraintSet.BOTTOM)
                clear(BaseR.id.clSettingItemIcon, ConstraintSet.BOTTOM)
                connect(
                    settingLabel.id,
                    ConstraintSet.START,
                    BaseR.id.clSettingItemIcon,
                    ConstraintSet.END,
                    resources.getDimensionPixelSize(
                        com.tencent.wemeet.module.caption.R.dimen.tmsdk_wm_caption_activity_horizontal_margin
                    )
                )
                connect(settingLabel.id, ConstraintSet.END, BaseR.id.llRightButtons, ConstraintSet.END, 0)
                constrainWidth(settingLabel.id, ConstraintSet.MATCH_CONSTRAINT)
                constrainWidth(settingLabel.id, ConstraintSet.MATCH_CONSTRAINT)
                setHorizontalWeight(settingLabel.id, 1f)
            }
            // Applied only after addView, because the set constrains the label as a child of
            // settingItem.
            innerSet.applyTo(settingItem)
        }

        /**
         * Holders are recycled between rows, so each bind reconciles the label with the item: it
         * removes the label when a non-5 row reuses a labelled holder, adds one when an id-5 row
         * gets a plain holder, and otherwise keeps what is there.
         */
        override fun bindItem(position: Int, item: GroupListItem) {
            super.bindItem(position, item)
            var settingLabel = itemView.getTag(com.tencent.wemeet.module.caption.R.id.rvSettings) as TextView?
            if (settingLabel != null && item.id != 5) {
                clearSettingLabel()
            }
            if (settingLabel == null && item.id == 5) {
                addSettingLabel()
                settingLabel = itemView.getTag(com.tencent.wemeet.module.caption.R.id.rvSettings) as TextView?
            }
            if (item.id == 5) {
                settingLabel!!.text = linkText
                // LinkMovementMethod routes touches to the TranscriptionLinkSpan, so the
                // highlighted range becomes clickable.
                settingLabel.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }
}
