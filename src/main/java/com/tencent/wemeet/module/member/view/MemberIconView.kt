/*
 * Drives the in-meeting members toolbar button and the panels, tips and bubbles that hang off it.
 * Clicks are forwarded to the bound view model. View-model property pushes update the red dot,
 * label, waiting badge and lock icon, or open chat, webinar or member sheets and tip popups.
 * EventBus events, received only between view-model attach and detach, show or dismiss member and
 * host lists. The webinar trail bubble, invite tip popup and emoji tip popup are held in fields so
 * later calls can dismiss them, and a global layout listener suspends or resumes the bubble as
 * this view's visibility changes.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.disableAutoSize
import com.tencent.wemeet.ktextensions.setAutoSizeTextTypeUniformWithConfiguration
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.member.R as MemberR
import com.tencent.wemeet.module.member.binding.MemberIconBinding
import com.tencent.wemeet.module.member.view.interactive.EmojiTipPopup
import com.tencent.wemeet.module.member.view.webinar.WebinarMembersFragment
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMCall
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.doOnAttach
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.app.LogConfig
import com.tencent.wemeet.sdk.base.util.getBaseActivity
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.popup.AnchoredTipPopup
import com.tencent.wemeet.sdk.event.EventFlows
import com.tencent.wemeet.sdk.meeting.inmeeting.SpecifiedHostListCloseEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.MemberListDismissEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import com.tencent.wemeet.sdk.meeting.inmeeting.MeetingFlows
import com.tencent.wemeet.sdk.meeting.inmeeting.SpecifiedHostListShowEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.MemberListShowEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.ShowUserOrWebinarListEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.bubble.ArrowTipsBubbleManager
import com.tencent.wemeet.sdk.provider.ProviderCallback
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.uikit.tips.SimpleBubbleFloatingManager
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@WemeetModule(name = "member")
class MemberIconView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet, defStyle: Int = 0) :
    ConstraintLayout(context, attributeSet, defStyle), MVVMStatefulView {
    /**
     * Inflated with this view as parent during construction, so the stub in init and the children
     * used in onFinishInflate already exist.
     */
    val binding = MemberIconBinding.inflate(LayoutInflater.from(context), this)

    init {
        // 宿主中存在 SDK 的噪音提示布局时使用该布局
        val noisyViewId = context.resources.getIdentifier("tmsdk_in_meeting_noisy_view", "layout", context.packageName)
        // getIdentifier returns 0 when the host has no such layout, so the stub keeps its own
        // layout; this must run before the stub is inflated for the swap to take effect.
        if (noisyViewId > 0) {
            binding.noisyStub.apply {
                layoutResource = noisyViewId
            }
        }
    }

    private val throttleInterval = 1000
    private var bubbleManager: SimpleBubbleFloatingManager? = null
    /**
     * Runs on every global layout pass but does work only while a trail bubble exists;
     * getGlobalVisibleRect is false when no part of this view is on screen, which suspends the
     * bubble until it is visible again.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        if (bubbleManager != null) updateBubbleVisibility(getGlobalVisibleRect(Rect()))
    }
    private var tipsPopup: AnchoredTipPopup? = null

    override val viewModelMetadata get() = ViewModelMetadata(R.id.cid_member)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Added here and removed in onDetachedFromWindow so the listener lives only while attached
        // and does not outlive the view.
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        pendingJob?.cancel()
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Subscription is tied to the view model's lifetime because the @Subscribe handlers below
        // need an attached view model and activity; onViewModelDetached undoes it.
        EventBus.getDefault().register(this)
        // A bubble left from an earlier attach is closed as an auto-dismiss, but only when this
        // view sits in a GridLayout.
        if (isInGridLayout() && bubbleManager != null) dismissBubble(true)
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        EventBus.getDefault().unregister(this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Each accepted click is reported to the view model as a member button click;
        // throttleInterval is what the throttled listener uses to drop rapid repeats.
        setOnThrottleClickListener(throttleInterval) {
            viewModel.handle(R.id.eid_member_btn_click)
        }

        // Both collectors get this view so they can act on it as meeting or event state changes;
        // they run in viewModelScope.
        viewModelScope.launch {
            MeetingFlows.meetingStateFlow().collect(MemberIconDismissCollector(this@MemberIconView))
        }

        viewModelScope.launch {
            EventFlows.stateFlow().collect(MemberIconEventCollector(this@MemberIconView))
        }
    }

    private var pendingJob: Job? = null

    @VMProperty(R.id.vmid_route_chat)
    fun handleResultRouteChat(scheme: String) {
        // The scheme string also serves as the fragment tag, so a webinar members sheet added here
        // can be found by the same lookup next time.
        if (scheme == "wemeet://page/inmeeting/webinar_members") {
            val host = context.asActivity() as BaseBottomSheetFragment.BottomSheetHost
            val supportFragmentManager = host.castActivity().supportFragmentManager
            val transactionFragment = supportFragmentManager.findFragmentByTag(scheme)
            val existDialog = (transactionFragment as? BaseBottomSheetFragment)?.dialog
            // A sheet that is already showing is left alone so no duplicate is added; one that
            // exists but is not showing is dismissed and replaced by a new one.
            if (existDialog != null) {
                if (existDialog.isShowing) {
                    return
                }
                existDialog.dismiss()
            }
            // The topmost bottom sheet is hidden, not dismissed, so it stays in the fragment
            // manager beneath the new sheet.
            val lastFragment = host.castActivity().supportFragmentManager.fragments.lastOrNull { it is BaseBottomSheetFragment }
            val lastDialog = (lastFragment as? BottomSheetFragment)?.dialog
            lastDialog?.hide()
            // commitNowAllowingStateLoss adds the fragment synchronously and does not throw if the
            // activity state was already saved.
            supportFragmentManager.beginTransaction()
                .add(WebinarMembersFragment(), scheme)
                .commitNowAllowingStateLoss()
        } else {
            // Any other scheme opens the regular chat through the in-meeting controller the
            // activity provides.
            ProviderRegistry.Lookup(InMeetingController::class.java)
                .from(getBaseActivity(this) as ProviderCallback)
                .showUserChat(null)
        }
    }

    @VMProperty(R.id.vmid_red_dot_visibility)
    fun handleRedDot(show: Boolean) {
        ViewUtils.setVisible(binding.imgMemberRedDot, show)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowUserList(event: MemberListShowEvent) {
        // Maps the event to a list index: first target gives 1, second gives 2, neither gives 0;
        // the first check wins if both are true.
        val targetUserList = when {
            event.isFirstListTarget() -> 1
            event.isSecondListTarget() -> 2
            else -> 0
        }
        MeetingUsersDialogFragment.showMeetingUsersDialog(
            context.asActivity() as BaseBottomSheetFragment.BottomSheetHost,
            targetUserList,
            event.extras()
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDismissUserList(event: MemberListDismissEvent) {
        // Webinar events close the webinar members sheet; all others close the regular meeting
        // users dialog.
        if (event.isWebinar()) {
            WebinarMembersFragment.dismiss(context.asActivity() as BaseBottomSheetFragment.BottomSheetHost)
        } else {
            MeetingUsersDialogFragment.dismissMeetingUsersDialog(context.asActivity() as BaseBottomSheetFragment.BottomSheetHost)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowUserOrWebinarList(event: ShowUserOrWebinarListEvent) {
        if (event.isWebinar()) {
            WebinarMembersFragment.show(context.asActivity() as BaseBottomSheetFragment.BottomSheetHost)
        } else {
            // Regular meetings open the users dialog at list index 0 without extras.
            MeetingUsersDialogFragment.showMeetingUsersDialog(context.asActivity() as BaseBottomSheetFragment.BottomSheetHost, 0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowSpecifiedHost(event: SpecifiedHostListShowEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onShowSpecifiedHost -> $event", null, "unknown_file", "unknown_method", 0)
        SpecifiedHostFragment.show(context.asActivity() as BaseBottomSheetFragment.BottomSheetHost, event.extras())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDismissSpecifiedHost(event: SpecifiedHostListCloseEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onDismissSpecifiedHost -> $event", null, "unknown_file", "unknown_method", 0)
        SpecifiedHostFragment.dismiss(context.asActivity() as BaseBottomSheetFragment.BottomSheetHost)
    }

    @VMProperty(R.id.vmid_close_member_view)
    fun handleCloseMemberList(@Suppress("UNUSED_PARAMETER") newValue: String) {
        val callBack = ProviderRegistry.Lookup(InMeetingController::class.java).from(getBaseActivity(this) as ProviderCallback)
        callBack.closeMemberList()
    }

    @Suppress("PrivatePropertyName")
    private val DEFAULT_MEMBER_TEXT_SIZE = 10f

    @VMProperty(R.id.vmid_member_text)
    fun handleMemberText(newValue: String) {
        // Posted so it runs after layout, when this view's width is known; a width of 0 would make
        // every label look too wide.
        binding.nameMemberIcon.post {
            with(binding.nameMemberIcon) {
                // Auto-size is turned off and the size reset to the 10 dp default before
                // measuring, so a shrink from an earlier label does not carry over.
                disableAutoSize()
                setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(DEFAULT_MEMBER_TEXT_SIZE).toFloat())
                val params = layoutParams
                params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                text = newValue
                val strLength = measureText(newValue, this)
                val memberIconWidth = this@MemberIconView.width
                // Text wider than the whole button is given a fixed width and a uniform auto-size
                // range that shrinks step by step.
                if (strLength > memberIconWidth) {
                    params.width = this@MemberIconView.width
                    val granularity = DensityUtil.dp2px(1f)
                    val minTextSize = DensityUtil.dp2px(2f)
                    var maxTextSize = DensityUtil.dp2px(DEFAULT_MEMBER_TEXT_SIZE)
                    // Each pass lowers the maximum by 1 dp, stopping once the text fits or the
                    // maximum reaches the 2 dp minimum. If dp2px gives 2 px per dp, the maximum
                    // goes 18, 16, ... 4 px, so at most seven configurations are applied before 4
                    // <= 4 ends the loop.
                    while (true) {
                        maxTextSize -= granularity
                        if (!(measureText(newValue, this) > this@MemberIconView.width) || maxTextSize <= minTextSize) {
                            break
                        }

                        setAutoSizeTextTypeUniformWithConfiguration(
                            minTextSize,
                            maxTextSize,
                            granularity
                        )
                    }
                } else {
                    // Short labels keep wrap-content width and the default size.
                    params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(DEFAULT_MEMBER_TEXT_SIZE).toFloat())
                }
                LoggerHolder.log(
                    6,
                    LogTag.DEFAULT.name,
                    "strLength:$strLength width:${this@MemberIconView.width} this.width:${this@MemberIconView.width}",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
            }
        }
    }

    /**
     * 获取新的字符串的真实渲染长度
     */
    private fun measureText(str: String, view: TextView): Float {
        // Sets the view's text as a side effect and measures its single-line width with the view's
        // current paint, so the result follows the text size in use at call time.
        val paint = view.paint
        view.text = str
        return Layout.getDesiredWidth(view.text.toString(), 0, view.text.length, paint)
    }

    @VMProperty(R.id.vmid_members_wait_count)
    fun handleWaitMemberCountChanged(num: Int) {
        // Zero or negative counts hide the badge; counts above 99 are capped, so 150 shows as
        // "99+".
        binding.waitingMembers.visibility = if (num > 0) View.VISIBLE else View.GONE
        binding.waitingMembers.binding.countText.text = if (num <= 99) num.toString() else "99+"
    }

    @VMCall(R.id.vmmid_show_tips)
    fun handleShowTips(params: Variant.Map): Boolean {
        val popAnchor = this
        // Returns false without showing anything when the bubble manager decides this anchor
        // should not show these tips.
        if (!ArrowTipsBubbleManager.shouldShow(popAnchor, params)) {
            return false
        }
        // A tips_type of 35 is shown as the organization invite popup instead of the arrow bubble,
        // and reports true.
        if (params.has("tips_type") && params.getInt("tips_type") == 35) {
            showOrganizationInviteTips(params)
            return true
        }
        val manager = ArrowTipsBubbleManager.showTips(
            params,
            {
                // First callback reports only the tip dismissal; both callbacks go through
                // doOnAttach before touching the view model.
                doOnAttach {
                    viewModel.handle(R.id.eid_dismiss_tips)
                }
            },
            {
                // Second callback also reports a member button click, then clears the pending
                // arrow bubble if it still belongs to this view.
                doOnAttach {
                    viewModel.handle(R.id.eid_dismiss_tips)
                    viewModel.handle(R.id.eid_member_btn_click)
                    if (ArrowTipsBubbleManager.isShowingFor(this)) {
                        ArrowTipsBubbleManager.dismissPending()
                    }
                }
            }
        )
        ArrowTipsBubbleManager.setupArrow(manager, popAnchor)
        // The method's result is whatever showToolbarBubble reports for this context.
        return ArrowTipsBubbleManager.showToolbarBubble(context)
    }

    @VMProperty(R.id.vmid_dismiss_organization_invite_tips)
    fun dismissOrganizationInviteTips() {
        tipsPopup?.dismiss()
    }

    private fun showOrganizationInviteTips(params: Variant.Map) {
        val popupWindow = AnchoredTipPopup(context)
        // Stored before the content is checked, so dismissOrganizationInviteTips can reach this
        // popup even if an early return below keeps it from being shown.
        tipsPopup = popupWindow
        popupWindow.apply {
            // Any dismissal, from the close icon or elsewhere, tells the view model the tip is
            // gone, but only while one is attached.
            setOnDismissListener {
                if (isViewModelAttached) {
                    viewModel.handle(R.id.eid_dismiss_tips)
                }
            }

            val anchorView = this@MemberIconView
            val contentView = View.inflate(anchorView.context, R.layout.tmsdk_wm_core_invite_contacts_tips, null)
            setContentView(contentView)

            // If any expected child is missing from the inflated layout, the popup is never shown.
            val contentRoot = contentView?.findViewById<View>(R.id.inviteContactsTipsRoot) ?: return
            val tipsContent = contentView.findViewById<TextView?>(R.id.inviteContactsTipsContent) ?: return
            val tipsConfirm = contentView.findViewById<TextView?>(R.id.inviteContactsButton) ?: return
            val tipsClose = contentView.findViewById<View?>(R.id.inviteContactsTipsIcon) ?: return
            val tipsArrow = contentView.findViewById<View?>(R.id.inviteContactsTipsArrow) ?: return

            // An empty click listener makes the content root consume taps on its blank area.
            contentRoot.setOnClickListener {
                // do nothing
            }
            tipsClose.setOnClickListener {
                dismiss()
            }
            // Confirm only asks the view model to open the invite dialog; it does not dismiss the
            // popup itself.
            tipsConfirm.setOnClickListener {
                if (isViewModelAttached) {
                    viewModel.handle(R.id.eid_show_organization_invite_dialog)
                }
            }

            tipsContent.text = params.getString("tips_content")
            tipsConfirm.text = params.getString("tips_button")
            showAtAnchor(anchorView, tipsArrow)
        }
    }

    @VMProperty(R.id.vmid_show_pull_stream_alert)
    fun onShowPullStreamAlert(params: Variant.Map) {
        if (LogConfig.isVerboseEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "ShowBotPullStreamAlert:$params", null, "unknown_file", "unknown_method", 0)
        }
        val leaveText = params.getString("negative")
        val knownText = params.getString("positive")

        val contentTextCombine = params.getString("content")
        val urlTextCombine = params.getString("click_content")
        val jumpUrlTextCombine = params.getString("click_url")
        val urlColor = params.getString("url_color")
        val sdkId = params.getString("sdk_id")

        val spannable = SpannableString(contentTextCombine)
        // The clickable link and its color cover the first occurrence of click_content in content.
        val urlIndex = contentTextCombine.indexOf(urlTextCombine)
        val clickableSpan = MemberIconLinkSpan(this, sdkId, jumpUrlTextCombine)
        val foregroundSpan = ForegroundColorSpan(urlColor.toColorOrDefault())
        // When the link text is missing from content, the error is logged and the dialog shows
        // plain text; SPAN_EXCLUSIVE_INCLUSIVE widens a span to include text inserted at its end.
        if (urlIndex >= 0 && urlIndex + urlTextCombine.length <= contentTextCombine.length) {
            spannable.setSpan(clickableSpan, urlIndex, urlIndex + urlTextCombine.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            spannable.setSpan(foregroundSpan, urlIndex, urlIndex + urlTextCombine.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        } else {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "pull stream content error!", null, "unknown_file", "unknown_method", 0)
        }
        val dialog = ThirdAppPermissionDialog(context)
        dialog.show {
            title(params.getString("title"))
            content(spannable)
            descContent(params.getString("introduction"))
            icon(params.getString("app_icon"))
            // Both buttons send the same sdk_id: negative asks to leave the meeting, positive asks
            // to start the robot push stream.
            negativeBtn(leaveText) { _, _ ->
                LoggerHolder.log(6, LogTag.DEFAULT.name, "[bot]: alert leave meeting;", null, "unknown_file", "unknown_method", 0)
                viewModel.handle(R.id.eid_ntc_leave_current_meeting, Variant.ofMap("sdk_id" to sdkId))
            }
            positiveBtn(knownText) { _, _ ->
                LoggerHolder.log(6, LogTag.DEFAULT.name, "[bot]: alert known", null, "unknown_file", "unknown_method", 0)
                viewModel.handle(R.id.eid_ntc_request_ai_robot_push_stream, Variant.ofMap("sdk_id" to sdkId))
            }
        }
    }

    @VMProperty(R.id.vmid_in_meeting_lock_flag)
    fun handleLockFlag(newValue: Boolean) {
        // Swaps the whole button drawable selector, not an overlay, to reflect the locked state.
        val resId = if (newValue)
            R.drawable.tmsdk_btn_in_meeting_selector_locked_members
        else
            R.drawable.tmsdk_btn_in_meeting_selector_panel_members
        binding.lockIcon.setImageResource(resId)
    }

    @VMProperty(R.id.vmid_exit_webinar_button_tips)
    fun handleWebinarTrailTips(map: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "map:$map", null, "unknown_file", "unknown_method", 0)
        // An explicit popover_show of false only closes the current bubble; a missing key still
        // builds and shows a new one.
        if (map.has("popover_show") && !map.getBoolean("popover_show")) {
            dismissBubble(false)
            return
        }
        // The old bubble is closed as a non-auto dismissal before a new one replaces it, so one
        // bubble at a most is tracked.
        dismissBubble(false)
        // In grid layout the view model is told to cancel its exit alert toast before this bubble
        // appears.
        if (isViewModelAttached && isInGridLayout()) viewModel.handle(R.id.eid_more_view_members_exit_and_cancel_alert_toast)
        val popupView = LayoutInflater.from(activity)
            .inflate(MemberR.layout.tmsdk_layout_webinar_trail_member_tips, null)
        popupView.findViewById<AppCompatTextView>(MemberR.id.tvNext).text = map.getString("popover_button_text")
        popupView.findViewById<AppCompatTextView>(MemberR.id.tvContent).text = map.getString("popover_tips")
        popupView.findViewById<AppCompatTextView>(MemberR.id.tvPercentage).text = map.getString("popover_page")
        val offsetView = popupView.findViewById<LinearLayoutCompat>(MemberR.id.llContent)
        // From here on the global layout listener tracks this bubble; it stays until dismissed,
        // anchored above this view, and reports its dismissal through doOnAttach.
        bubbleManager = SimpleBubbleFloatingManager(activity)
        bubbleManager?.setContentView(popupView)
            ?.setOffsetView(offsetView)
            ?.anchorTo(this)
            ?.setDismissListener(object : SimpleBubbleFloatingManager.DismissListener {
                override fun dismiss() {
                    doOnAttach {
                        viewModel.handle(R.id.eid_member_exit_webinar_dismiss_tips)
                    }
                }
            })
            ?.setAutoDismiss(false)
            ?.setPosition(SimpleBubbleFloatingManager.Position.TOP)
            ?.show()
    }

    @VMProperty(R.id.vmid_more_menu_is_show)
    fun onShowMoreMenuStateChange(isShow: Boolean) {
        if (isInGridLayout() && !isShow) dismissBubble(true)
    }

    private var emojiTipPopup: EmojiTipPopup? = null

    @VMProperty(R.id.vmid_show_emoji_tip)
    fun showEmojiReplyTip(params: Variant.Map) {
        if (LogConfig.isVerboseEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "handle emoji reply tip: $params", null, "unknown_file", "unknown_method", 0)
        }
        // Acts only when tips_show is present and true; otherwise any emoji tip already shown
        // stays as it is.
        if (params.has("tips_show") && params.getBoolean("tips_show")) {
            // The trail bubble and any earlier emoji tip are closed first so only one popup is
            // anchored here.
            dismissBubble(false)
            dismissEmojiTip()

            val popup = EmojiTipPopup(activity, 48, false, false)

            // A copy of the map is read here, so the popup's text and action use the values as
            // they were when the tip was shown.
            val tipsData = params.copy()
            // The action expands emoji replies, opens the users dialog at list index 0 with
            // target_next 0, then closes the tip.
            popup.setTextActionWithAction(tipsData.getString("tips_content"), tipsData.getString("tips_btn")) {
                doOnAttach {
                    if (LogConfig.isVerboseEnabled()) {
                        LoggerHolder.log(7, LogTag.DEFAULT.name, "emoji text action click", null, "unknown_file", "unknown_method", 0)
                    }
                    viewModel.handle(R.id.eid_user_emoji_expand)
                    val args = Bundle().apply {
                        putInt("target_next", 0)
                    }
                    MeetingUsersDialogFragment.showMeetingUsersDialog(
                        popup.context.asActivity() as BaseBottomSheetFragment.BottomSheetHost,
                        0,
                        args
                    )
                    popup.dismiss()
                }
            }
            popup.setOnDismissListener(object : EmojiTipPopup.OnDismissListener {
                override fun onDismiss() {
                    viewModelScope.launch {
                        viewModel.handle(R.id.eid_ntc_notify_dismiss_emoji_tip)
                    }
                }
            })
            popup.showAt(this)

            // Reported after showAt, so the view model hears of the request once the popup has
            // been placed.
            viewModelScope.launch {
                viewModel.handle(R.id.eid_emoji_reply_tips_requested)
            }

            emojiTipPopup = popup
        }
    }

    private fun dismissEmojiTip() {
        // Nulled after dismiss so a repeated call does nothing.
        emojiTipPopup?.dismiss()
        emojiTipPopup = null
    }

    /** Closes the webinar trail tips bubble, if one is shown, as an auto-dismiss. */
    internal fun dismissTrailTips() = dismissBubble(true)

    private fun dismissBubble(isAutoDismiss: Boolean) {
        // Nulling the manager stops the global layout listener and makes later calls no-ops;
        // isAutoDismiss is passed straight to the manager.
        bubbleManager?.dismiss(isAutoDismiss)
        bubbleManager = null
    }

    /**
     * 判断当前View的parent是否为GridLayout，parent为null或为LinearLayout时返回false
     */
    private fun isInGridLayout(): Boolean {
        if (parent != null) {
            when (parent) {
                is LinearLayout -> return false
                is GridLayout -> return true
            }
        }
        return false
    }

    private fun updateBubbleVisibility(isVisible: Boolean) {
        if (isVisible) {
            // setAdded is called before resumeBubble each time the view becomes visible; when
            // hidden the bubble is suspended, not dismissed.
            bubbleManager?.apply {
                this.setAdded()
                this.resumeBubble()
            }
        } else {
            bubbleManager?.suspendBubble()
        }
    }
}
