/*
 * Shows one scheduled meeting as a card with join, call-in, invite, copy-code and more-action
 * controls, all fed by a view model. VMProperty methods take pushed data, and onStateChange takes
 * load results. A successful load copies the meeting map into meetingItem and renders it through
 * bindMeetingItem, which also uses the fromWeChat flag and the description cached by
 * onUiDataUpdate. onShowMoreActionSheet later reads that stored map to choose which action rows
 * show. Button clicks are throttled to one per 1000 ms and sent to the view model as numeric
 * action ids. setFromWeChat only affects later binds, so it should be called before data arrives.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.tencent.wemeet.ktextensions.expandTouchArea
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.base.BaseModuleConfig
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.schedulemeeting.R as ScheduleMeetingR
import com.tencent.wemeet.module.schedulemeeting.binding.ScheduleMeetingBinding
import com.tencent.wemeet.module.schedulemeeting.modules.openScheme
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.Variant.Map
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewItem
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.putVariant
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.util.getBaseActivity
import com.tencent.wemeet.sdk.util.ClipboardUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 微信场景下预约会议 View
 */
@WemeetModule(name = "schedule_meeting")
class WeChatPrivateMeetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr),
    MVVMViewGroup, View.OnClickListener {
    /**
     * Built anew from a fixed numeric id on every read.
     */
    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.of(592849199)
    /**
     * Declared before the init block, so Kotlin initializes it first and every view exists by the
     * time init wires listeners.
     */
    val binding = ScheduleMeetingBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Holds a copy of the last meeting map from a successful load in onStateChange and stays null
     * until then. The call-in, copy-code, add-calendar and scheme-launch paths skip their
     * view-model work while it is null.
     */
    private var meetingItem: Map? = null
    /**
     * Changes only through setFromWeChat. It picks which invite and call-in controls show, whether
     * a load sends a follow-up action, and the operate_from value in the calendar statistic.
     */
    private var fromWeChat = false
    private var callback: Callback? = null

    /**
     * Set to true after the first successful load and never reset, so setMeetingItem dismisses the
     * loading indicator only before that point.
     */
    private var loading = false

    /**
     * Comes from onNickNameUpdate and is put into the bundle that launchScheme passes on.
     */
    private var nickname = ""
    /**
     * Latched from the first bound item; bindMeetingItem ignores any later item whose code
     * differs.
     */
    private var meetingCode = ""
    /**
     * Cached by onUiDataUpdate and shown only at the end of the next bindMeetingItem call.
     */
    private var privateMeetingDesc = ""
    /**
     * The add-calendar row needs both this flag and showAddCalendar to be true. setFromWeChat
     * clears this one, and onUiDataUpdate sets the other.
     */
    private var calendarEnabled = true
    private var showAddCalendar = true

    /**
     * Passes is_private_view = true as this view's parameters.
     */
    override fun getViewParams(): Variant =
        Variant.ofMap(
            "is_private_view" to true,
        ).variant

    init {
        // ClipDrawable 只显示一半，形成半圆
        this.binding.layoutWeChatPrivateMeet.line.halfCircleLeft.let {
            val background = it.background
            // ClipDrawable levels run from 0 to 10000, so 5000 keeps exactly half. The type check
            // leaves any other background unchanged.
            if (background is ClipDrawable) {
                background.setLevel(5000)
            }
        }
        this.binding.layoutWeChatPrivateMeet.line.halfCircleRight.let {
            val background = it.background
            if (background is ClipDrawable) {
                background.setLevel(5000)
            }
        }

        // All six targets share onClick, which routes by view id. Repeat taps within 1000 ms are
        // dropped.
        binding.layoutWeChatPrivateMeet.tvPreWeChatPrivateMeetTheme.setOnThrottleClickListener(this, 1000)
        binding.btnQuickMeetingJoin.setOnThrottleClickListener(this, 1000)
        binding.rlInviteWeChatFriends.setOnThrottleClickListener(this, 1000)
        binding.btnCallInMeeting.setOnThrottleClickListener(this, 1000)
        binding.btnSendMeetingInvitation.setOnThrottleClickListener(this, 1000)
        binding.layoutWeChatPrivateMeet.copyMeetingCode.setOnThrottleClickListener(this, 1000)
        binding.layoutWeChatPrivateMeet.copyMeetingCode.expandTouchArea()
    }

    /**
     * Only logs the new children at level 6 and changes no views.
     */
    override fun onChildViewsChanged(childrenItems: List<ExtensionViewItem>) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, childrenItems.toString(), null, "unknown_file", "unknown_method", 0)
    }

    /**
     * The items list supplies only texts and listeners, and visibility is decided afterwards from
     * the stored meetingItem. If no meeting has loaded, the rows keep their previous visibility.
     * For example: more_button_hidden hides all three rows. State 0 with is_creator shows cancel
     * and edit. State 0 without it shows only delete. State 2 hides all. Any other or missing
     * state shows only delete.
     */
    @VMProperty(name = 260407)
    fun onShowMoreActionSheet(data: Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "data:$data", null, "unknown_file", "unknown_method", 0)
        val items = data["items"].asList()
        // Runs before the item loop and does not depend on the items.
        updateCalendarAction()

        repeat(items.sizeDeprecated()) { index ->
            val item = items[index].asMap().copy()
            // Actions other than "cancel" and "modify" are ignored.
            when (item.getString("action")) {
                "cancel" -> {
                    // One "cancel" item sets up both the cancel and delete rows with the same
                    // title and map; the state check below decides which row is visible.
                    binding.meetingActionView.mCancelMeeting.setActionText(item.getString("title"))
                    binding.meetingActionView.mCancelMeeting.setOnThrottleClickListener(
                        { v -> onCancelMeetingClick(this, item, v) }, 1000
                    )
                    binding.meetingActionView.mDeleteMeeting.setActionText(item.getString("title"))
                    binding.meetingActionView.mDeleteMeeting.setOnThrottleClickListener(
                        { v -> onDeleteMeetingClick(this, item, v) }, 1000
                    )
                }
                "modify" -> {
                    // Uses a string resource rather than the item's title.
                    binding.meetingActionView.mEditMeeting.setActionText(this.getActivity().getString(R.string.tmsdk_modify_meeting))
                    binding.meetingActionView.mEditMeeting.setOnThrottleClickListener(
                        { v -> onEditMeetingClick(this, item, v) }, 1000
                    )
                }
            }
        }

        meetingItem?.let {
            if (it.getBoolean("more_button_hidden")) {
                binding.meetingActionView.mCancelMeeting.setVisibility(View.GONE)
                binding.meetingActionView.mDeleteMeeting.setVisibility(View.GONE)
                binding.meetingActionView.mEditMeeting.setVisibility(View.GONE)
            } else {
                // A missing state becomes -1 and falls to the else branch.
                when (if (!it.has("state")) -1 else it.getInt("state")) {
                    0 -> {
                        if (it.has("is_creator") && it.getBoolean("is_creator")) {
                            // 创建者
                            binding.meetingActionView.mCancelMeeting.setVisibility(View.VISIBLE)
                            binding.meetingActionView.mDeleteMeeting.setVisibility(View.GONE)
                            binding.meetingActionView.mEditMeeting.setVisibility(View.VISIBLE)
                        } else {
                            binding.meetingActionView.mCancelMeeting.setVisibility(View.GONE)
                            binding.meetingActionView.mDeleteMeeting.setVisibility(View.VISIBLE)
                            binding.meetingActionView.mEditMeeting.setVisibility(View.GONE)
                        }
                    }
                    2 -> {
                        binding.meetingActionView.mCancelMeeting.setVisibility(View.GONE)
                        binding.meetingActionView.mDeleteMeeting.setVisibility(View.GONE)
                        binding.meetingActionView.mEditMeeting.setVisibility(View.GONE)
                    }
                    else -> {
                        binding.meetingActionView.mCancelMeeting.setVisibility(View.GONE)
                        binding.meetingActionView.mDeleteMeeting.setVisibility(View.VISIBLE)
                        binding.meetingActionView.mEditMeeting.setVisibility(View.GONE)
                    }
                }
            }
        }
    }

    /**
     * The cancel, delete and edit handlers all send action 433900027 with the item captured for
     * that row; the clicked view is not used.
     */
    private fun onCancelMeetingClick(weChatView: WeChatPrivateMeetView, item: Map, view: View) {
        weChatView.viewModel.handle(433900027, item)
    }

    private fun onDeleteMeetingClick(weChatView: WeChatPrivateMeetView, item: Map, view: View) {
        weChatView.viewModel.handle(433900027, item)
    }

    private fun onEditMeetingClick(weChatView: WeChatPrivateMeetView, item: Map, view: View) {
        weChatView.viewModel.handle(433900027, item)
    }

    /**
     * The row shows only when both flags are true. For example, after setFromWeChat(false),
     * calendarEnabled is still false, so the row stays hidden whatever show_add_calendar says.
     */
    private fun updateCalendarAction() {
        if (calendarEnabled && showAddCalendar) {
            binding.meetingActionView.mActionMeetingAddCalendar.setVisibility(View.VISIBLE)
            binding.meetingActionView.mActionMeetingAddCalendar.setActionText(context.getString(R.string.tmsdk_add_meeting_to_calendar))
            binding.meetingActionView.mActionMeetingAddCalendar.setOnThrottleClickListener(
                { v -> onAddCalendarClick(this, v) }, 1000
            )
        } else {
            binding.meetingActionView.mActionMeetingAddCalendar.setVisibility(View.GONE)
        }
    }

    /**
     * Sends the stored meeting only if one has loaded, but always records the statistic.
     */
    private fun onAddCalendarClick(weChatView: WeChatPrivateMeetView, view: View) {
        weChatView.meetingItem?.let {
            weChatView.viewModel.handle(420413655, it)
        }
        val map = mutableMapOf<String, String>().apply {
            // operate_from is "1" when fromWeChat is true and "2" otherwise.
            if (weChatView.fromWeChat) {
                put("operate_from", "1")
            } else {
                put("operate_from", "2")
            }
        }
        Statistics.stat("meetingdetail_null_null_addcalendar_null_null_click", map)
    }

    /**
     * Forwards the data to the registered callback; with no callback set, the data is dropped.
     */
    @VMProperty(name = 260408)
    fun onShowModifyView(data: Variant) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "newValue $data", null, "unknown_file", "unknown_method", 0)
        callback?.onNewValue(data)
    }

    /**
     * Starts the activity's permission flow, and the callback carries the dial string.
     */
    @VMProperty(name = 260406)
    fun onOneMobileDial(data: Map) {
        val oneMobileDialStr = data.getString("one_mobile_dial_str")
        getBaseActivity().requestPermissionFlow(OneMobileDialPermissionCallback(this, oneMobileDialStr))
    }

    /**
     * Copies the text received from the view model. The copy button itself sends the displayed
     * code to the view model rather than writing to the clipboard.
     */
    @VMProperty(name = 260444)
    fun copyMeetingCode(msg: String) {
        ClipboardUtil.copyText(this.getActivity(), msg)
    }

    /**
     * State 2 needs an "action" key, state 3 toasts error_msg and closes the loader, state 4
     * finishes the activity, and other states do nothing here.
     */
    override fun onStateChange(value: Map) {
        super.onStateChange(value)
        // Read before the switch, so every state, including 4, expects a "data" entry.
        val data = value["data"].asMap()
        when (value.getInt("state")) {
            2 -> if (data.has("action")) {
                when (data["action"].asInt()) {
                    // This is the same id the join button sends. The stored item gets join_from
                    // and the scheme launches, but only when a meeting has already loaded.
                    754566787 -> {
                        meetingItem?.let {
                            it["join_from"] = data.getInt("join_from")
                            launchScheme(data["scheme_url"].asString())
                        }
                    }
                    else -> {
                        // If meeting_item is absent, the previous meetingItem stays.
                        // bindMeetingItem below still reads the map from data rather than from the
                        // stored copy.
                        data.getMap("meeting_item")?.let {
                            this.meetingItem = it.copy()
                        }
                        bindMeetingItem(data["meeting_item"].asMap())
                        (this.getActivity() as? BaseActivity)?.dismissLoading()
                        // Once this is set, later setMeetingItem calls stop dismissing the loader.
                        this.loading = true
                        // The follow-up action 206662126 is sent only when fromWeChat is false.
                        if (!this.fromWeChat) {
                            viewModel.handle(206662126)
                        }
                    }
                }
            }
            3 -> {
                (this.getActivity() as? BaseActivity)?.showToast(value["data"].asMap().getString("error_msg"))
                (this.getActivity() as? BaseActivity)?.dismissLoading()
            }
            4 -> {
                this.getActivity().finish()
            }
        }
    }

    private fun bindMeetingItem(meetingItem: Map) {
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "meetingItem：$meetingItem", null, "unknown_file", "unknown_method", 0)
        }
        // The first item latches its code. For example, with "A" latched, an item carrying "B"
        // returns at the next check and leaves the card unchanged.
        if (meetingCode.isEmpty()) {
            this.meetingCode = meetingItem.getString("meeting_code")
        }
        if (this.meetingCode != meetingItem.getString("meeting_code")) {
            return
        }

        binding.layoutWeChatPrivateMeet.tvPreWeChatPrivateMeetTheme.text = meetingItem.getString("subject")
        binding.layoutWeChatPrivateMeet.tvMeetingCode.text = meetingItem.getString("formatted_meeting_code")

        binding.layoutWeChatPrivateMeet.meetingInfoContainer.tvMeetingState.let {
            // INVISIBLE keeps the label's layout space, whereas GONE would collapse it.
            it.visibility = if (meetingItem.getBoolean("meeting_state_hidden")) View.INVISIBLE else View.VISIBLE
            it.text = meetingItem.getString("state_text")
            val stateColor = meetingItem.getString("state_text_color")
            // An empty color string keeps the previous text color.
            if (stateColor.isNotEmpty()) {
                it.setTextColor(stateColor.toColorOrDefault())
            }
        }

        binding.layoutWeChatPrivateMeet.meetingInfoContainer.tvStartTime.text = meetingItem.getString("formatted_start_time")
        binding.layoutWeChatPrivateMeet.meetingInfoContainer.tvDuration.text = meetingItem.getString("duration")
        binding.layoutWeChatPrivateMeet.meetingInfoContainer.tvEndTime.text = meetingItem.getString("formatted_end_time")
        binding.layoutWeChatPrivateMeet.meetingInfoContainer.tvStartDate.text = meetingItem.getString("formatted_start_date")
        binding.layoutWeChatPrivateMeet.meetingInfoContainer.tvEndDate.text = meetingItem.getString("formatted_end_date")
        binding.layoutWeChatPrivateMeet.meetingInfoContainer.tvTimezone.text = meetingItem.getString("timezone_desc")

        val joinMeetingButton = binding.btnQuickMeetingJoin

        // States 1, 3 and 7 hide and disable join, and a missing state maps to -1 and shows it.
        // The next block can override this result.
        when (if (!meetingItem.has("state")) -1 else meetingItem.getInt("state")) {
            1, 3, 7 -> {
                joinMeetingButton.isEnabled = false
                joinMeetingButton.visibility = View.GONE
            }
            else -> {
                joinMeetingButton.isEnabled = true
                joinMeetingButton.visibility = View.VISIBLE
            }
        }

        // When fromWeChat is false and the key is present, this flag alone decides join. For
        // example, state 1 with the flag true shows the button again.
        if (meetingItem.has("join_and_invite_button_enabled") && !fromWeChat) {
            joinMeetingButton.isEnabled = meetingItem.getBoolean("join_and_invite_button_enabled")
            joinMeetingButton.visibility = if (meetingItem.getBoolean("join_and_invite_button_enabled")) {
                View.VISIBLE
            } else {
                View.GONE
            }
            joinMeetingButton.text = meetingItem.getString("join_button_text")

            // carry_rooms_join_btn_show replaces join_button_text with text_join_meeting.
            if (meetingItem.has("carry_rooms_join_btn_show") &&
                meetingItem.getBoolean("carry_rooms_join_btn_show")
            ) {
                joinMeetingButton.text = meetingItem.getString("text_join_meeting")
            }
        }

        // Exactly one invite control is visible: the send button, subject to invite_button_hidden,
        // when fromWeChat is false, or the friends row when it is true.
        if (!fromWeChat) {
            binding.rlInviteWeChatFriends.visibility = View.GONE
            binding.btnSendMeetingInvitation.visibility = if (meetingItem.getBoolean("invite_button_hidden")) {
                View.GONE
            } else {
                View.VISIBLE
            }
            binding.btnSendMeetingInvitation.text = meetingItem.getString("invite_button_text")
        } else {
            binding.rlInviteWeChatFriends.visibility = View.VISIBLE
            binding.btnSendMeetingInvitation.visibility = View.GONE
        }

        // Applied on every bind, so a description cached after the last bind appears only on the
        // next one.
        setWeChatCardTip(privateMeetingDesc)
    }

    @VMProperty(name = 26456)
    fun onUpdatePstnInfo(params: Map) {
        // When fromWeChat is true, the call-in button is left as it was.
        if (!fromWeChat) {
            binding.btnCallInMeeting.visibility = if (params.getBoolean("join_from_pstn_hidden")) {
                View.GONE
            } else {
                View.VISIBLE
            }
            binding.btnCallInMeeting.text = params.getString("join_from_pstn_button_text")
        }
    }

    private fun setWeChatCardTip(txt: String) {
        binding.layoutWeChatPrivateMeet.tvWeChatCardTip.setText(txt)
        // LinkMovementMethod makes link spans in the tip text respond to taps.
        binding.layoutWeChatPrivateMeet.tvWeChatCardTip.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Passes the stored meeting and nickname through the bundle, then finishes the activity. If
     * openScheme throws, the exception is logged and finish is skipped.
     */
    private fun launchScheme(schemeUrl: String) {
        try {
            val bundle = Bundle()
            meetingItem?.let {
                bundle.putVariant("meetingItem", it.variant)
            }
            bundle.putString("nickname", nickname)
            val activity = this.getActivity()
            activity.openScheme(
                schemeUrl,
                bundle
            )
            activity.finish()
        } catch (e: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * The button texts set here can be replaced by the texts bindMeetingItem reads from the
     * meeting map. showAddCalendar takes effect on the next updateCalendarAction call.
     */
    @VMProperty(name = 260413)
    fun onUiDataUpdate(data: Map) {
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "onUiDataUpdate：$data", null, "unknown_file", "unknown_method", 0)
        }
        privateMeetingDesc = data.getString("text_private_meeting_desc")

        binding.btnQuickMeetingJoin.text = data.getString("text_join_meeting")
        binding.btnSendMeetingInvitation.text = data.getString("text_send_invite")
        binding.tvInviteWeChatFriends.text = data.getString("text_button_invite_wechat")
        showAddCalendar = data.getBoolean("show_add_calendar")
    }

    @VMProperty(name = 260427)
    fun onGetPrivateMeetingInfo(info: Map) {
        // The activity-id view gets a copy of the info and a callback that holds this view.
        binding.activityIdView.setActivityIdByMeetingCode(info.copy(), ActivityIdCallback(this))
    }

    @VMProperty(name = 260412)
    fun onNickNameUpdate(nickname: String) {
        this.nickname = nickname
    }

    /**
     * Clears calendarEnabled whatever value is passed, and nothing sets it back to true.
     */
    fun setFromWeChat(fromWeChat: Boolean) {
        this.fromWeChat = fromWeChat
        this.calendarEnabled = false
    }

    fun setWeChatPrivateMeetViewCallback(weChatShareCallback: Callback) {
        this.callback = weChatShareCallback
    }

    /**
     * Does not store or render the map itself; it only sends it to the view model with action
     * 153876684.
     */
    fun setMeetingItem(meetingItem: Map) {
        if (!this.loading) {
            (this.getActivity() as? BaseActivity)?.dismissLoading()
        }
        viewModel.handle(153876684, meetingItem)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Sends the same id that onStateChange matches to launch a scheme.
            ScheduleMeetingR.id.btnQuickMeetingJoin -> {
                viewModel.handle(754566787)
            }
            ScheduleMeetingR.id.btnCallInMeeting -> {
                if (meetingItem != null) {
                    viewModel.handle(210205233)
                }
            }
            // Both invite controls send the same two actions, in this order.
            ScheduleMeetingR.id.btnSendMeetingInvitation, ScheduleMeetingR.id.rlInviteWeChatFriends -> {
                viewModel.handle(411421851)
                viewModel.handle(486975057)
            }
            ScheduleMeetingR.id.copyMeetingCode -> {
                meetingItem?.let {
                    viewModel.handle(684647152, Variant.ofString(binding.layoutWeChatPrivateMeet.tvMeetingCode.text.toString()))
                }
            }
            // Opens the subject detail screen with the displayed subject and a fade transition.
            ScheduleMeetingR.id.tvPreWeChatPrivateMeetTheme -> {
                val intent = BaseModuleConfig.meetingSubjectDetailIntentBuilder(this.getActivity())
                intent.putExtra("meeting_subject", binding.layoutWeChatPrivateMeet.tvPreWeChatPrivateMeetTheme.text)

                ContextCompat.startActivity(this.getActivity(), intent, null)
                this.getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        }
    }

    /**
     * Both methods have empty default bodies, so an implementer overrides only the ones it needs.
     */
    interface Callback {
        fun onNewValue(data: Variant) {}

        fun onShareCancelled() {}
    }
}
