/*
 * Shows a view model's grouped settings as a list and opens action sheets for the choices the view
 * model asks for, sending the user's picks back as events. The view model pushes the list into
 * onBindSettingList, which builds an ordered map from group id to rows and hands it to the adapter
 * to be diffed. Row interactions go to the view model through the callback set up in init. Four
 * list handlers open a sheet through showPopupView, tagging it with their own key so that a tapped
 * button is sent back as that handler's matching event. The actionSheet field holds only the most
 * recent sheet, and onDialogDismiss closes that one.
 */
package com.tencent.wemeet.module.settings.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.ktextensions.getColor
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.member.view.GroupItemDiffCallback
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetFactory
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetInterface
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupListAdapter
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupListItem
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupSettingItemViewHolder
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "settings")
class SettingInMeetingRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs),
    MVVMView<StatefulViewModel> {

    /**
     * The last sheet built by showPopupView, replaced on every call, and the only one
     * onDialogDismiss can cancel.
     */
    private var actionSheet: ActionSheetInterface? = null

    private val groupAdapter: GroupListAdapter<GroupListItem>

    init {
        // The adapter calls this factory once per row view; every holder sends its payload to the
        // view model under a single event id, whatever the row is.
        groupAdapter = GroupListAdapter({ itemView ->
            GroupSettingItemViewHolder(context, itemView, null) {
                viewModel.handle(181223446, it)
            }.apply {
                setListener(FileChooserDialog())
            }
        })
        adapter = groupAdapter
        layoutManager = LinearLayoutManager(context)
        // With no item animator, changes from setDataWithDiff appear at once, without change
        // animations.
        itemAnimator = null
    }

    override val viewModelType: Int get() = 120950182
    fun updateUI() {
        // This only passes a true flag to the view model and changes nothing in this view
        // directly.
        viewModel.handle(874860187, Variant.ofBoolean(true))
    }

    @VMProperty(name = 640767447)
    fun onBindSettingList(data: Variant.List) {

        // LinkedHashMap keeps groups in the order they arrive. If a group_id repeats, the later
        // group's rows replace the earlier ones but stay in the first one's position.
        val groupMapping = LinkedHashMap<Int, List<GroupListItem>>().apply {
            data.forEach {
                val itemMap = it.asMap()
                val items = mutableListOf<Variant>()
                val groupId = itemMap["group_id"].asInt()

                // When a group has a title, a synthetic map with is_title true is placed before
                // its list entries, so buildItem takes its title branch for it. For example,
                // {group_id 1, group_title "Audio", list [a, b]} gives three rows: title, a, b.
                val title = if (itemMap.has("group_title")) itemMap["group_title"].asString() else null
                title?.let {
                    val map = Variant.ofMap(
                        "group_id" to groupId,
                        "group_title" to title,
                        "is_title" to true
                    )
                    items.add(map.variant)
                }
                items.addAll(itemMap["list"].asList())

                // Every entry is built with the enclosing group's id, so rows carry the group id
                // even when the entry itself has none.
                put(groupId, ArrayList(items.map {
                    val itemMap = it.asMap()
                    buildItem(groupId, itemMap)
                }))
            }
        }

        LoggerHolder.log(6, LogTag.DEFAULT.name, "the group map is: $groupMapping", null, "unknown_file", "unknown_method", 0)
        // Rows are diffed against the previous data by id and content.
        groupAdapter.setDataWithDiff(groupMapping, GroupItemDiffCallback())
    }

    /**
     * The checks run in order: a title row first, then a tag row for type 100903, then a regular
     * row. Only the regular row reads the remaining keys.
     */
    private fun buildItem(groupId: Int, itemMap: Variant.Map): GroupListItem {
        if (itemMap.has("is_title") && itemMap.getBoolean("is_title")) {
            // A title row with no group_title gets an empty title, and its icon comes from
            // getGroupIcon.
            val groupTitle = if (itemMap.has("group_title")) itemMap["group_title"].asString() else ""
            return GroupListItem(
                isTitle = true,
                groupId = groupId,
                groupTitle = groupTitle,
                iconRes = getGroupIcon(groupId)
            )
        }

        if (itemMap.getInt("type") == 100903) {
            return GroupListItem(
                isTitle = false,
                groupId = groupId,
                isTag = true,
                tagLabel = if (itemMap.has("label")) itemMap.getString("label") else "",
            )
        }
        val title = itemMap.getString("title")
        val subTitle = if (itemMap.has("sub_title")) itemMap.getString("sub_title") else ""
        // A sub_title_color string is converted by toColorOrDefault. When the key is absent, the
        // settings subtitle color resource is used instead.
        val subTitleColor =
            if (itemMap.has("sub_title_color")) itemMap.getString("sub_title_color").toColorOrDefault()
            else getColor(R.color.tmsdk_settings_sub_lab_title_text_color)
        val subTitleClickEnable =
            if (itemMap.has("sub_title_click_enable")) itemMap.getBoolean("sub_title_click_enable") else false
        // A missing id becomes -1, which never matches the id check that sets the special icon
        // below.
        val itemId = if (itemMap.has("id")) itemMap.getInt("id") else -1
        // Type 100901 turns the row into a switch and 100904 gives it a button. Type 100903 has
        // already returned above, so it never reaches these checks.
        val checkMode = itemMap.has("type") && itemMap.getInt("type") == 100901
        val checked = if (itemMap.has("checked")) itemMap.getBoolean("checked") else false
        val isSupport = if (itemMap.has("is_support")) itemMap.getBoolean("is_support") else false

        // This is true when sub_title is missing or empty. It is negated when passed on, so the
        // row's isSubTitle is true only for a non-empty subtitle.
        val isSubTitle = TextUtils.isEmpty(if (itemMap.has("sub_title")) itemMap.getString("sub_title") else "")
        val footerContentStr = if (itemMap.has("content")) itemMap.getString("content") else ""
        val isNew = itemMap.has("is_new") && itemMap.getBoolean("is_new")
        // enable defaults to true when the key is absent, while every other boolean flag here
        // defaults to false.
        val enable = if (itemMap.has("enable")) itemMap.getBoolean("enable") else true
        val redDotPath = if (itemMap.has("red_dot_path")) itemMap.getString("red_dot_path") else ""
        val redDotIcon = if (itemMap.has("red_dot_icon")) itemMap.getBoolean("red_dot_icon") else false
        val showLock = if (itemMap.has("is_lock")) itemMap.getBoolean("is_lock") else false
        val hasButton = itemMap.has("type") && itemMap.getInt("type") == 100904
        val buttonDetail = if (itemMap.has("button_detail")) itemMap.getString("button_detail") else ""
        val infoTips = if (itemMap.has("info_tips")) itemMap.getString("info_tips") else ""
        val leftRedDotPath = if (itemMap.has("left_red_dot_path")) itemMap.getString("left_red_dot_path") else ""
        return GroupListItem(
            isTitle = false,
            groupId = groupId,
            isSubTitle = !isSubTitle,
            content = footerContentStr,
            id = itemId,
            title = title,
            subTitle = subTitle,
            subTitleColor = subTitleColor,
            subTitleClickEnable = subTitleClickEnable,
            isSwitch = checkMode,
            checked = checked,
            isNew = isNew,
            enable = enable,
            isSupport = isSupport,
            redDotPath = redDotPath,
            redDot = redDotIcon,
            isLock = showLock,
            isButton = hasButton,
            buttonText = buttonDetail,
            infoTips = infoTips,
            leftRedDotPath = leftRedDotPath
        ).also {
            // the safety item gets its own icon
            if (itemMap.has("id") && itemMap.getInt("id") == 68) {
                it.iconRes = com.tencent.wemeet.module.settings.R.drawable.tmsdk_setting_item_safety_icon
            }
        }
    }

    /**
     * Groups 4, 9, 10 and 11 use drawables from the settings module's R, and the rest use the base
     * module's R. Any other id, such as 3, falls back to the personal-settings icon. Each call is
     * also logged.
     */
    private fun getGroupIcon(groupId: Int): Int {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "groupId = $groupId", null, "unknown_file", "unknown_method", 0)
        return when (groupId) {
            1 -> R.drawable.tmsdk_setting_audio_icon


            2 -> R.drawable.tmsdk_setting_video_icon


            14 -> R.drawable.tmsdk_setting_im_icon


            4 -> com.tencent.wemeet.module.settings.R.drawable.tmsdk_setting_security_icon

            9 ->
                com.tencent.wemeet.module.settings.R.drawable.tmsdk_setting_group_host_icon
            10 ->
                com.tencent.wemeet.module.settings.R.drawable.tmsdk_setting_panelist_icon
            11 ->
                com.tencent.wemeet.module.settings.R.drawable.tmsdk_setting_attendee_icon

            else -> R.drawable.tmsdk_setting_personal_setting_icon
        }
    }


    /**
     * The hosting activity has to be a BaseActivity, or the cast throws. The callback receives
     * this view, the raw data, the action and its params.
     */
    @VMProperty(name = 1191021958)
    fun onCameraPermissionRequest(data: Variant.Map) {
        val action = data.getInt("action")
        val paramsV = data["action_params"].copy()
        (activity as BaseActivity).requestPermissionFlow(
            CameraPermissionCallback(this, data, action, paramsV)
        )
    }

    /**
     * Logging happens only when BaseSDKContext.isFeatureEnabled() is true. Without both list and
     * title, no sheet is shown and nothing is sent.
     */
    @VMProperty(name = 430846085)
    fun onSelectBarrageTipMode(data: Variant.Map) {
        if (BaseSDKContext.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "onDialogShow: $data", null, "unknown_file", "unknown_method", 0)
        }
        if (data.has("list") && data.has("title")) {
            val list = data.get("list").asList()
            val modeName = data.get("title").asString()
            showPopupView(
                list.copy(),
                modeName,
                430846085
            )
        }
    }

    /**
     * Same as the other sheet handlers, but both the title and the buttons are centered instead of
     * using the LEFT default.
     */
    @VMProperty(name = 211387572)
    fun onSelectVocalEnhancement(data: Variant.Map) {
        if (BaseSDKContext.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "onDialogShow: $data", null, "unknown_file", "unknown_method", 0)
        }
        if (data.has("list") && data.has("title")) {
            val list = data.get("list").asList()
            val modeName = data.get("title").asString()
            showPopupView(
                list.copy(),
                modeName,
                211387572,
                ActionSheetInterface.ActionSheetTextGravity.CENTER,
                ActionSheetInterface.ActionSheetTextGravity.CENTER
            )
        }
    }

    /**
     * Unlike the other sheet handlers, this one does not log its data.
     */
    @VMProperty(name = 241219662)
    fun onMembershipActionsheet(data: Variant.Map) {
        if (data.has("list") && data.has("title")) {
            val list = data.get("list").asList()
            val modeName = data.get("title").asString()
            showPopupView(
                list.copy(),
                modeName,
                241219662
            )
        }
    }

    @VMProperty(name = 217517379)
    fun onRecordDialogShow(data: Variant.Map) {
        if (BaseSDKContext.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "onRecordDialogShow: $data", null, "unknown_file", "unknown_method", 0)
        }
        if (data.has("title") && data.has("list")) {
            val list = data.get("list").asList()
            val modeName = data.get("title").asString()
            showPopupView(
                list.copy(),
                modeName,
                217517379
            )
        }
    }

    /**
     * A new sheet is created on every call; an earlier one referenced by actionSheet is not
     * dismissed here. Each list entry becomes one button. Tapping it sends {"id": entry id} to the
     * view model under the event paired with eventKey, and an eventKey outside the four handled
     * values sends nothing.
     */
    private fun showPopupView(
        list: Variant.List?,
        modeName: String,
        eventKey: Int?,
        gravity: ActionSheetInterface.ActionSheetTextGravity? = ActionSheetInterface.ActionSheetTextGravity.LEFT,
        btnGravity: ActionSheetInterface.ActionSheetTextGravity? = ActionSheetInterface.ActionSheetTextGravity.LEFT
    ) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "AllSettingRecyclerView: $list", null, "unknown_file", "unknown_method", 0)
        //pop窗
        actionSheet = ActionSheetFactory.create(this)

        actionSheet?.let { s ->
            list?.forEach {
                it.asMap().run {
                    val wording = getString("wording")
                    val id = getInt("id")
                    // checked is passed to the button so it can show as selected, and it defaults
                    // to false.
                    val checked = if (has("checked")) getBoolean("checked") else false
                    // button_type 2 marks a destructive button
                    val buttonType =
                        if (has("button_type") && getInt("button_type") == 2)
                            // The style value 1 goes to addButton only when button_type is 2; any
                            // other or missing button_type gives 0.
                            1
                        else
                            0
                    s.addButton(wording, 0, buttonType, 0, checked) { _, _, _ ->
                        val data = Variant.newMap().apply {
                            set("id", id)
                        }

                        // Each of the four opening keys has its own reply event. For example, a
                        // tap in a sheet opened by onRecordDialogShow sends 193262378.
                        when (eventKey) {
                            217517379 -> {
                                viewModel.handle(193262378, data)
                            }

                            430846085 -> {
                                viewModel.handle(367995203, data)
                            }
                            241219662 -> {
                                viewModel.handle(649900086, data)
                            }
                            211387572 -> {
                                viewModel.handle(572572747, data)
                            }
                        }
                    }
                }
            }
            // A null gravity leaves the sheet's own setting in place. When no argument is passed,
            // the defaults apply LEFT.
            if (null != gravity)
                s.setTitleGravity(gravity)
            if (null != btnGravity)
                s.setButtonGravity(btnGravity)
            s.setMainTitle(modeName)
            // Any button click dismisses the sheet, in addition to the per-button callback that
            // sends the id.
            s.setOnButtonClickListener { bg, index, id -> s.dismissAnimated() }
            s.addCancelButton(R.string.tmsdk_cancel)
        }
        // If ActionSheetFactory returned null, none of the setup ran and this does nothing.
        actionSheet?.showAnimated()
    }

    @VMProperty(name = 59244586)
    fun onDialogDismiss(data: Boolean) {
        if (BaseSDKContext.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "onDialogDismiss: $data", null, "unknown_file", "unknown_method", 0)
        }
        // The isShowing check means a sheet that is already closed, or a null actionSheet, is left
        // alone.
        if (actionSheet?.isShowing() == true) {
            actionSheet?.cancel()
        }
    }
}
