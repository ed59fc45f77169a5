/*
 * Chat permission settings panel, built on BaseSettingView and usable as a bottom-sheet panel. The
 * view model pushes the item list through bindAllowChatList into setItems, and createItem turns
 * one map entry into a row chosen by its "type" field. Item clicks go back to the view model as
 * action 0, and closing the panel sends action 2. The back button finishes the hosting activity,
 * and notch padding is applied after inflation and again on every configuration change.
 */
package com.tencent.wemeet.module.chat.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.chat.view.main.setCornerRadius
import com.tencent.wemeet.module.chat.view.main.setNotchPadding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetPanel
import com.tencent.wemeet.sdk.meeting.inmeeting.view.settings.BaseSettingView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.settings.BaseSettingView.Item
import com.tencent.wemeet.sdk.meeting.inmeeting.view.settings.BaseSettingView.ItemChat
import com.tencent.wemeet.sdk.meeting.inmeeting.view.settings.BaseSettingView.ItemCheckBox
import com.tencent.wemeet.sdk.meeting.inmeeting.view.settings.BaseSettingView.ItemSection
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 聊天权限设置
 */
@WemeetModule(name = "chat")
class ChatSettingView @JvmOverloads constructor(
        ctx: Context,
        attrs: AttributeSet? = null,
        style: Int = 0
) : BaseSettingView<Any>(ctx, attrs, style), MVVMView<StatefulViewModel>, BottomSheetPanel {

    /**
     * Fixed id returned to the MVVM framework to select the view model type for this view.
     */
    override val viewModelType: Int
        get() = 457461069

    override fun getRootViewAccessibilityPaneTitle(): Int =
        com.tencent.wemeet.module.base.R.string.tmsdk_meeting_chat_mode_setting

    override fun getPanelBackButton(): View =
        leftBackButton
    override fun getPanelCloseButton(): View =
        rightCloseButton

    /**
     * The title and back handler are set at construction; back finishes the whole activity rather
     * than just closing the panel.
     */
    init {
        titleTextView.text = context.getString(com.tencent.wemeet.module.base.R.string.tmsdk_meeting_chat_mode_setting)
        leftBackButton.setOnClickListener {
            activity.finish()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Reapplied on every configuration change so the padding follows the activity's current
        // state.
        setNotchPadding(activity, binding.root)

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The icon, a 20f corner radius and notch padding are applied only once inflation has
        // finished.
        setBackIcon(com.tencent.wemeet.module.base.R.drawable.tmsdk_wm_icon_back_for_chat)
        setCornerRadius(20f)
        setNotchPadding(activity, binding.root)
    }

    override fun onItemClick(value: Variant) {
        // Every click forwards the item's own variant as action 0 and leaves its meaning to the
        // view model.
        viewModel.handle(0, value)
    }

    /**
     * 设置关闭图标
     */
    fun setCloseButton() {
        setCloseIcon(R.drawable.tmsdk_wm_chat_close)
    }

    override fun createItem(data: Variant.Map): Item<Any>? {
        // Each entry is logged at level 6 before it is parsed.
        LoggerHolder.log(6, LogTag.DEFAULT.name, data.toString(), null, "unknown_file", "unknown_method", 0)
        // Types 0, 1 and 2 give a section, a chat row or a checkbox row, and any other type
        // returns null; for example, an entry with type 2 and checked true yields a checked
        // ItemCheckBox.
        return when (data.getInt("type")) {
            0 -> {
                val wording = data.getString("wording")
                // The whole entry variant, not a sub-field, becomes the section's sub-items or the
                // row's value.
                val subItems = data.variant
                // A missing title_type becomes -1, which getSettingIcon maps to the same icon as
                // type 3.
                val iconRes = getSettingIcon(if (data.has("title_type")) data.getInt("title_type") else -1)
                ItemSection(wording, subItems, iconRes)
            }
            1 -> {
                val wording = data.getString("wording")
                val checked = data.getBoolean("checked")
                val value = data.variant
                ItemChat(wording, value, checked)
            }
            2 -> {
                val wording = data.getString("wording")
                val checked = data.getBoolean("checked")
                val value = data.variant
                ItemCheckBox(wording, value, checked)
            }

            else -> {
                null
            }
        }
    }

    /**
     * Any unlisted type, including the -1 used for a missing title_type, falls back to the type 3
     * icon.
     */
    private fun getSettingIcon(type: Int): Int {
        return when (type) {
            0 -> R.drawable.tmsdk_setting_chat_policy
            1 -> R.drawable.tmsdk_setting_waiting_room
            2 -> R.drawable.tmsdk_setting_chat_guest
            3 -> R.drawable.tmsdk_setting_chat_audience
            else -> R.drawable.tmsdk_setting_chat_audience
        }
    }

    @VMProperty(name = 180900)
    fun bindAllowChatList(list: Variant.List) {
        // Invoked for view model property 180900; the whole list is handed to setItems in one
        // call.
        setItems(list)
    }

    override fun onPanelClosed() {
        // The interface's own onPanelClosed runs first, and action 2 is then sent to the view
        // model.
        super<BottomSheetPanel>.onPanelClosed()
        viewModel.handle(2)
    }

    /**
     * 清理背景
     */
    fun clearBackgrounds() {
        // Clears the root, header and content backgrounds so the panel draws none of its own.
        setBackground(null)
        binding.headerLayout.setBackground(null)
        binding.contentLayout.setBackground(null)
    }
}
