/*
 * Shows the invite button and turns view-model pushes into UI: the title and its dimming, an
 * invite action sheet, a sharing sheet, an invite sheet opened through a BottomSheetHost, and tip
 * bubbles or popups. A throttled click on the whole view sends an action to the view model, which
 * answers through the @VMProperty methods and can call showBalloonTips. shareDialog and
 * isPrivateWework are shared state, so a rotation can rebuild the open sharing sheet the same way
 * and a DismissDialogEvent can close it. EventBus registration follows window attachment, so
 * dismissDialog gets events only while attached.
 */
package com.tencent.wemeet.module.invite.view

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.base.ModuleViewInflater
import com.tencent.wemeet.module.invite.R
import com.tencent.wemeet.module.invite.RawWebViewCreateListener
import com.tencent.wemeet.module.invite.binding.InviteIconBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.getViewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMCall
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.doOnAttach
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.BottomSheetHost
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetFactory
import com.tencent.wemeet.sdk.base.widget.popup.AnchoredTipPopup
import com.tencent.wemeet.sdk.flow.SdkStateFlows
import com.tencent.wemeet.sdk.meeting.inmeeting.DismissDialogEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.MeetingFlows
import com.tencent.wemeet.sdk.meeting.inmeeting.bubble.ArrowTipsBubbleManager
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.WeChatMiniProgramActivityIdView
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logDebug
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 邀请视图
 */
@WemeetModule(name = "invite")
class InviteIconView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet, defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle), MVVMStatefulView {

    /**
     * Property initializers and init blocks run in declaration order, so the binding is built
     * before the init block below looks up the record button stub.
     */
    private val binding = InviteIconBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Sharing sheet last shown by onShowShareView or refreshShareDialog; null until the first
     * share. Rotation and DismissDialogEvent act only on this one.
     */
    private var shareDialog: MeetingSharingActionSheet? = null

    /**
     * Last is_private_wework value, so a rotation rebuild makes the same choice about the share
     * panel.
     */
    private var isPrivateWework = false

    /**
     * Replaced on every showOrganizationInviteTips call; dismissOrganizationInviteTips closes
     * whichever popup is stored.
     */
    internal var organizationTipsPopup: AnchoredTipPopup? = null

    init {
        // 录制按钮
        val viewStub = findViewById<ViewStub>(R.id.recordMainButtonViewStub)
        // The record button class is named by a fully qualified string and inflated into the stub,
        // so this file has no compile-time reference to it.
        ModuleViewInflater.inflateModuleView(context, viewStub, "com.tencent.wemeet.module.record.view.RecordMainButtonView")
    }

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(581342529)

    /**
     * Clicks are throttled before they reach the view model, so rapid taps do not send repeated
     * actions.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        // 将控件与ViewModel事件绑定执行
        setOnThrottleClickListener { getViewModel().handle(389071293) }

        // Each collector receives this view so it can act on it. Both run for the life of the
        // view-model scope, not for window attachment.
        getViewModelScope().launch {
            MeetingFlows.meetingStateFlow().collect(InviteIconDismissCollector(this@InviteIconView))
        }

        getViewModelScope().launch {
            SdkStateFlows.stateFlow().collect(InviteIconFeedbackCollector(this@InviteIconView))
        }
    }

    @VMProperty(name = 184689533)
    fun onPrivateInvite(data: Variant.Map) {
        // The copy, not data, is what both branches pass to setActivityIdByMeetingCode.
        val map = data.copy()
        // With has_sub_menu set, the user picks WeChat sharing or device dialing from a sheet.
        // Otherwise the meeting code goes straight to the activity-id view.
        if (data.getBoolean("has_sub_menu")) {
            // If the factory gives no sheet, nothing is shown and no code is passed on.
            val actionSheet = ActionSheetFactory.create(findMvvmParent()) ?: return

            // 微信分享
            actionSheet.addButton(
                data.getString("invite_button_wechat_text"),
                com.tencent.wemeet.sdk.wmp.R.id.in_meeting_bottom_panel_invite
            ) { _, _, _ ->
                findActivityIdView()?.setActivityIdByMeetingCode(map)
            }

            // 呼叫设备
            actionSheet.addButton(
                data.getString("invite_button_dial_text"),
                com.tencent.wemeet.sdk.wmp.R.id.invite_button_dial_text
            ) { _, _, _ ->
                val dialog = MeetingSharingActionSheet(findMvvmParent())
                // The dial sheet is never stored in shareDialog, so rotation and
                // DismissDialogEvent leave it alone.
                dialog.setTitleText(context.getString(com.tencent.wemeet.module.base.R.string.tmsdk_invite_member_to_meeting))
                dialog.showDialPanel()
            }

            // Closes the sheet with animation when a button is clicked.
            actionSheet.setOnButtonClickListener { _, _, _ -> actionSheet.dismissAnimated() }

            //取消
            actionSheet.addCancelButton(com.tencent.wemeet.module.base.R.string.tmsdk_cancel)

            actionSheet.showAnimated()
        } else {
            findActivityIdView().setActivityIdByMeetingCode(map)
        }
    }

    /**
     * Searches the whole hosting activity, not this view's subtree, so the id view must sit in the
     * activity layout.
     */
    private fun findActivityIdView() =
        getActivity().findViewById<WeChatMiniProgramActivityIdView>(R.id.weChatMiniProgramActivityIdView)

    @VMProperty(name = 180083101)
    fun onInviteButtonChanged(data: Variant) {
        // Outside debug builds this property push is ignored.
        if (BaseSDKContext.isDebug()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, data.toString(), null, "unknown_file", "unknown_method", 0)
        }
    }

    @VMProperty(name = 420222769)
    fun onStatelessUiData(data: Variant.Map) {
        // The title changes only when the key is present, so an update without it keeps the old
        // text.
        if (data.has("invite_button_text")) {
            binding.title.text = data.getString("invite_button_text")
        }
        // Disabled dims the icon and title to 30% opacity, and enabled restores them. Only alpha
        // changes: clicks still go to the view model.
        if (!data.getBoolean("enable")) {
            binding.imageView.alpha = 0.3f
            binding.title.alpha = 0.3f
        } else {
            binding.imageView.alpha = 1f
            binding.title.alpha = 1f
        }
    }

    @VMProperty(name = 490203542)
    fun onShowShareView(newValue: Variant.Map) {
        // Orientation is read once here. Later changes are handled by onConfigurationChanged.
        val isLandscape = resources.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
        val mvvmView = findMvvmParent()
        MeetingSharingActionSheet(mvvmView, needMeetingFragment = false, isLandscape = isLandscape).let {
            shareDialog = it
            // Stored before showing so refreshShareDialog can repeat the same panel choice.
            isPrivateWework = newValue["is_private_wework"].asBoolean()
            // For private wework the share panel is skipped and the sheet shows only its title.
            if (!newValue["is_private_wework"].asBoolean()) {
                it.showSharePanel(context)
            }
            it.setTitleText(context.getString(com.tencent.wemeet.module.base.R.string.tmsdk_invite_member_share_to_select))
            it.show()
        }
    }

    /**
     * Walks the ContextWrapper chain: a ContextThemeWrapper around an Activity that implements
     * BottomSheetHost stops at the Activity. Without a host nothing is shown.
     */
    @VMProperty(name = 638765837)
    fun onShowInviteMraView() {
        // 沿 ContextWrapper 链向上查找 BottomSheetHost
        var ctx: Context = context
        while (ctx !is BottomSheetHost) {
            val wrapper = ctx as? ContextWrapper ?: break
            // A wrapper whose base context is itself would loop forever, so the walk stops there.
            if (ctx == wrapper.baseContext) break
            ctx = wrapper.baseContext
        }
        val host = ctx as? BottomSheetHost ?: return
        RawWebViewCreateListener.showInviteMraView(host)
    }

    /**
     * 递归向上查找，直到找到 MVVMView 类型的父布局为止
     */
    private fun findMvvmParent(child: View? = null): MVVMView<*> {
        // Climbs one parent per call starting from this view. It relies on an MVVMView ancestor,
        // and each parent passed on is cast to View.
        val from = child ?: this
        return if (from.parent is MVVMView<*>) {
            from.parent as MVVMView<*>
        } else {
            findMvvmParent(from.parent as View)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null config counts as portrait.
        refreshShareDialog(newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    /**
     * 横竖屏切换时，重新创建正在显示的分享弹窗
     */
    private fun refreshShareDialog(isLandscape: Boolean) {
        // Only a sheet that is showing is rebuilt. The old one is dismissed and a new one is built
        // for the new orientation, reusing the saved isPrivateWework and title.
        shareDialog?.let { dialog ->
            if (dialog.isShowing) {
                shareDialog?.dismiss()
                MeetingSharingActionSheet(this, needMeetingFragment = false, isLandscape = isLandscape).apply {
                    shareDialog = this
                    if (!isPrivateWework) {
                        showSharePanel(this@InviteIconView.context)
                    }
                    setTitleText(this@InviteIconView.context.getString(com.tencent.wemeet.module.base.R.string.tmsdk_invite_member_share_to_select))
                    show()
                }
            }
        }
    }

    // region ArrowTipsBubble 箭头气泡

    /**
     * 显示Tips
     *
     * 流程决策：
     * 1. 检查是否可以显示 → 不满足则返回 false
     * 2. 在工具栏中且未要求强制显示 → 返回 false
     * 3. 组织邀请类型 → 显示组织邀请提示
     * 4. 其余委托 ArrowTipsBubbleManager 显示气泡
     *
     */
    @VMCall(name = 848300077)
    fun showBalloonTips(params: Variant.Map): Boolean {
        if (!ArrowTipsBubbleManager.shouldShow(this, params)) {
            return false
        }

        // 所有气泡默认不在工具栏中显示
        if (ArrowTipsBubbleManager.isInToolbar(this) &&
            (!params.has("force_show") || !params.getBoolean("force_show"))
        ) {
            return false
        }

        // 组织邀请 ToolTips
        if (params.has("tips_type") && params.getInt("tips_type") == 35) {
            showOrganizationInviteTips(params)
            return true
        }

        // Both callbacks send the same view-model action, deferred by doOnAttach until the view is
        // attached. The second also dismisses a bubble pending for this view.
        val balloon = ArrowTipsBubbleManager.showTips(
            params,
            {
                doOnAttach {
                    getViewModel().handle(861006687)
                }
            },
            { tipsView ->
                doOnAttach {
                    getViewModel().handle(861006687)
                    if (ArrowTipsBubbleManager.isShowingFor(this)) {
                        ArrowTipsBubbleManager.dismissPending()
                    }
                }
            }
        )

        ArrowTipsBubbleManager.setupArrow(balloon, this)

        // The result reported to the view model comes from the manager, not from the setup steps
        // above.
        return ArrowTipsBubbleManager.showToolbarBubble(context)
    }

    @VMProperty(name = 375100391)
    fun dismissOrganizationInviteTips() {
        // Does nothing when no popup was ever shown.
        organizationTipsPopup?.dismiss()
    }

    private fun showOrganizationInviteTips(params: Variant.Map) {
        val popupWindow = AnchoredTipPopup(context)
        organizationTipsPopup = popupWindow

        // Any kind of dismissal reports the same action as the bubble callbacks.
        popupWindow.setOnDismissListener {
            onTipsDismissed(this)
        }

        val view = View.inflate(
            context,
            com.tencent.wemeet.module.base.R.layout.tmsdk_wm_core_invite_contacts_tips,
            null
        )
        popupWindow.setContentView(view)

        // If any view is missing, the method returns early and the popup, already stored, is never
        // shown.
        val invisibleView: View = view.findViewById(com.tencent.wemeet.module.base.R.id.inviteContactsTipsRoot) ?: return
        val contentView: TextView = view.findViewById(com.tencent.wemeet.module.base.R.id.inviteContactsTipsContent) ?: return
        val buttonView: TextView = view.findViewById(com.tencent.wemeet.module.base.R.id.inviteContactsButton) ?: return
        val closeView: View = view.findViewById(com.tencent.wemeet.module.base.R.id.inviteContactsTipsIcon) ?: return
        val arrowView: View = view.findViewById(com.tencent.wemeet.module.base.R.id.inviteContactsTipsArrow) ?: return

        // The root consumes clicks so they do not pass through to views underneath.
        invisibleView.setOnClickListener {
            onTipsRootClick(it)
        }

        closeView.setOnClickListener {
            dismissPopupOnClick(popupWindow, it)
        }

        buttonView.setOnClickListener {
            onInviteContactsClicked(this, it)
        }

        contentView.text = params.getString("tips_content")
        buttonView.text = params.getString("tips_button")

        // The arrow view is passed along with the anchor so the popup can place its arrow.
        popupWindow.showAtAnchor(this, arrowView)
    }

    // 消费点击，避免穿透
    private fun onTipsRootClick(it: View) {}

    private fun onInviteContactsClicked(view: InviteIconView, it: View?) {
        // Skips the action when the view model is detached, for example after the view has left
        // the window.
        if (view.isViewModelAttached()) {
            view.getViewModel().handle(436398853)
        }
    }

    private fun dismissPopupOnClick(popup: AnchoredTipPopup, it: View?) {
        popup.dismiss()
    }

    private fun onTipsDismissed(view: InviteIconView) {
        if (view.isViewModelAttached()) {
            view.getViewModel().handle(861006687)
        }
    }

    // endregion ArrowTipsBubble 箭头气泡

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dismissDialog(event: DismissDialogEvent) {
        // Only the sheet in shareDialog is closed. The invite and dial sheets are not tracked.
        logDebug(event.toString())
        shareDialog?.dismiss()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is paired with unregister in onDetachedFromWindow, so the bus holds this
        // view only while it is attached.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }
}
