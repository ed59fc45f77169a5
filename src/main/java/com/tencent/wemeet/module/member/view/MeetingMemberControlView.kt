/*
 * Shows a row of meeting member control buttons and rebuilds it from each list map that the view
 * model pushes. Clicks go back to the view model with the button's action and its entry map. A
 * "more" button opens an action sheet of the remaining entries. Other property handlers toggle
 * visibility, log the hand-raise button state, and open a nickname edit dialog. The dialog is kept
 * in a field so that each new request replaces the one on screen.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.tencent.wemeet.ktextensions.getChildren
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetFactory
import com.tencent.wemeet.sdk.meeting.inmeeting.view.UsernameEditDialogV2
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.DimenUtil

@WemeetModule(name = "member")
class MeetingMemberControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {
    /**
     * Keeps the last dialog opened so the next request can dismiss it; the field is not cleared
     * when the dialog closes by itself.
     */
    private var nicknameDialog: UsernameEditDialogV2? = null
    @VMProperty(name = 238241549)
    fun onUiDataUpdate(newValue: Variant.Map) {
        if (BaseSDKContext.isLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "ui_data $newValue", null, "unknown_file", "unknown_method", 0)
        }
        // Every update rebuilds the whole row, so a push always replaces all existing buttons
        // rather than patching them.
        renderButtons(
            newValue["more_button_list"].asList().copy(),
            newValue["control_button_list"].asList().copy()
        )
    }

    @VMProperty(name = 139636550)
    fun onHandsButtonUpdate(prop: Variant.Map) {
        if (BaseSDKContext.isLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "handsup_button = $prop", null, "unknown_file", "unknown_method", 0)
        }
        val text = prop.getString("text")
        logHandsButtonState(prop.getBoolean("hidden"), text, prop.getBoolean("loading"))
    }

    @VMProperty(name = 157927721)
    fun onHiddenChanged(hidden: Boolean) {
        if (BaseSDKContext.isLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "MeetingMemberControlView hidden $hidden", null, "unknown_file", "unknown_method", 0)
        }
        // INVISIBLE keeps the view's space in the layout, unlike GONE.
        visibility = if (hidden) View.INVISIBLE else View.VISIBLE
    }

    @VMProperty(name = 581269380)
    fun showNicknameInputDialog(newValue: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "change name", null, "unknown_file", "unknown_method", 0)
        // Missing keys fall back to empty strings, so the dialog still opens with a blank field or
        // title.
        val oldName = if (newValue.has("nickname")) newValue["nickname"].asString() else ""
        var title = ""
        if (newValue.has("alert_title")) {
            title = newValue["alert_title"].asString()
        }
        // The old dialog must be dismissed before the field is overwritten, or it would stay on
        // screen with no reference left to close it.
        nicknameDialog?.dismiss()

        getViewModel().handle(137505183)
        nicknameDialog = UsernameEditDialogV2(context).apply {
            setAlertTitle(title)
            initialValue(oldName)
            inputCallback(UsernameEditCallback(this@MeetingMemberControlView))
            show()
        }
    }

    private fun renderButtons(moreButtonList: Variant.List, controlButtonList: Variant.List) {
        visibility = View.VISIBLE
        // Buttons are added in list order, so the order of "control_button_list" is the
        // left-to-right order of the row.
        removeAllViews()
        for (i in 0 until controlButtonList.sizeDeprecated()) {
            val map = controlButtonList[i].asMap().copy()
            val type = map["type"].asInt()
            val itemView = createButton(
                map["title"].asString(),
                type,
                map.has("loading") && map["loading"].asBoolean(),
                map.has("enable") && map["enable"].asBoolean()
            )
            addView(itemView)
            // The action id is stored as the view's tag and read back on click, together with the
            // entry map captured for this button.
            itemView.tag = map["action"].asInt()
            itemView.setOnClickListener {
                getViewModel().handle(it.tag as Int, map)
            }
        }
        // Only entry 0 of the more list becomes a button, always enabled and with no action tag;
        // tapping it opens the sheet with the other entries.
        if (moreButtonList.isNotEmpty()) {
            val moreBtn = moreButtonList[0].asMap()
            val type = moreBtn["type"].asInt()
            val itemView = createButton(
                moreBtn["title"].asString(),
                type,
                moreBtn.has("loading") && moreBtn["loading"].asBoolean(),
                true
            )
            addView(itemView)
            itemView.setOnClickListener {
                showMoreSheet(moreButtonList)
            }
        }
    }

    private fun showMoreSheet(moreButtonList: Variant.List) {
        // If the factory returns null, no sheet is shown and the click does nothing.
        ActionSheetFactory.create(this)?.apply {
            // Entry 0 is the "more" button itself, so the sheet lists the entries after it
            for (i in 1 until moreButtonList.sizeDeprecated()) {
                // Sheet buttons start at entry 1, so the callback index is shifted back by one;
                // tapping the second sheet row (index 1) handles entry 2.
                addButton(moreButtonList[i].asMap()["title"].asString(), 0) { _, index, _ ->
                    val map = moreButtonList[index + 1].asMap()
                    getViewModel().handle(map["action"].asInt(), map)
                }
            }
            // Any sheet button tap dismisses the sheet.
            setOnButtonClickListener { _, _, _ ->
                dismissAnimated()
            }
            addCancelButton(R.string.tmsdk_cancel)
            showAnimated()
        }
    }

    private fun createButton(
        title: String,
        type: Int,
        loading: Boolean,
        enabled: Boolean
    ): View {
        // Inflated with no parent, so the layout params are set explicitly further down.
        val btnView = LayoutInflater.from(context)
            .inflate(R.layout.tmsdk_block_btn_control, null).apply {
                val textView = findViewById<TextView>(R.id.text)
                val lottieView = findViewById<View>(R.id.loading)
                textView.text = title
                // 40dp in portrait and 32dp in landscape, the same two heights that
                // updateButtonHeight switches between.
                val controlHeight = if (context.resources.configuration.orientation ==
                    Configuration.ORIENTATION_PORTRAIT
                ) {
                    DimenUtil.dp2px(40)
                } else {
                    DimenUtil.dp2px(32)
                }
                val params =
                    LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        controlHeight
                    ).apply {
                        bottomMargin = DimenUtil.dp2px(28)
                        rightMargin = DimenUtil.dp2px(4)
                        leftMargin = DimenUtil.dp2px(4)
                        // With WRAP_CONTENT width and weight 1 on every button, each button gets
                        // an equal share of the row's leftover width.
                        weight = 1.0f
                    }
                // The container's own params are read without a null check, so buttons can only be
                // built once this view has layout params from its parent.
                val containerParams = this@MeetingMemberControlView.layoutParams
                containerParams.width = LayoutParams.MATCH_PARENT
                this@MeetingMemberControlView.layoutParams = containerParams
                // Types 1, 2 and 4 share the gray background and differ only in text colour (1 and
                // 2 are identical). Type 3 switches background on enabled. Type 0 uses the
                // positive style with white text. Any other type keeps the inflated layout's
                // default look.
                when (type) {
                    1 -> {
                        setBackgroundResource(R.drawable.tmsdk_selector_gray_positive_btn)
                        textView.setTextColor(resources.getColor(com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_tips_background_prompt))
                    }
                    2 -> {
                        setBackgroundResource(R.drawable.tmsdk_selector_gray_positive_btn)
                        textView.setTextColor(resources.getColor(com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_tips_background_prompt))
                    }
                    3 -> {
                        if (enabled) {
                            setBackgroundResource(R.drawable.tmsdk_selector_gray_positive_btn)
                        } else {
                            setBackgroundResource(R.drawable.tmsdk_shape_negative_btn_disabled)
                        }
                        textView.setTextColor(resources.getColor(com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_k9))
                    }
                    4 -> {
                        setBackgroundResource(R.drawable.tmsdk_selector_gray_positive_btn)
                        textView.setTextColor(resources.getColor(R.color.tmsdk_common_text_pure_blue))
                    }
                    0 -> {
                        setBackgroundResource(R.drawable.tmsdk_selector_positive_btn)
                        textView.setTextColor(Color.WHITE)
                    }
                }
                layoutParams = params
                // GONE removes the loading indicator from layout, so the text is not offset when
                // nothing is loading.
                lottieView.visibility = if (loading) View.VISIBLE else View.GONE
            }
        return btnView
    }

    fun updateButtonHeight(compact: Boolean) {
        // Only buttons present now are resized; buttons built by a later render still take their
        // height from the orientation check in createButton.
        val targetHeight = DimenUtil.dp2px(if (compact) 32 else 40)
        getChildren().forEach { child ->
            child.layoutParams.height = targetHeight
        }
    }

    /**
     * Which list the buttons act on: 0 panelists, 1 attendees (webinar members sheet). The tree
     * names no action that tells the core, so the switch is only logged.
     */
    fun setControlTarget(target: Int) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "control target $target", null, "unknown_file", "unknown_method", 0)
    }

    private fun logHandsButtonState(
        hidden: Boolean,
        text: String?,
        loading: Boolean
    ) {
        if (BaseSDKContext.isLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "$hidden, $text, $loading", null, "unknown_file", "unknown_method", 0)
        }
    }

    companion object {}
    override val viewModelType: Int get() = 548157759
}
