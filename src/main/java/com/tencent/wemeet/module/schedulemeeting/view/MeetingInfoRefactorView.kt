/*
 * Drives a meeting-detail screen that is inflated from a layout, bound to a stateful view model,
 * and redrawn from the maps that model pushes back. Launch data comes in through handleIntent,
 * handleBundle and onActivityResult, which set meetingId and route flags; queryByMeetingId then
 * asks the model for the meeting, and onStateChange binds the returned meeting_item into the
 * header, time, detail and button areas. @VMProperty callbacks update smaller areas such as PSTN
 * numbers, tips, labels and visibility, and user taps go back to the model through
 * viewModel.handle. Several flags (isScheduleSucceed, isPeriodSubModify, isPrivateMeetShown,
 * isSpecificPeriod, carryRoomsJoinShow) are written in one callback and read in a later one, so
 * the order of calls matters.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.animation.ArgbEvaluator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.text.style.LeadingMarginSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.tencent.wemeet.ktextensions.OnThrottleClickListener
import com.tencent.wemeet.ktextensions.clearAllCompoundDrawables
import com.tencent.wemeet.ktextensions.expandTouchArea
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.setRightCompoundDrawablesWithIntrinsicBounds
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.BaseModuleConfig
import com.tencent.wemeet.module.schedulemeeting.activity.ScheduleActivity
import com.tencent.wemeet.module.schedulemeeting.binding.MiddleLayoutBinding
import com.tencent.wemeet.module.schedulemeeting.binding.ScheduleMeetingInfoBinding
import com.tencent.wemeet.module.schedulemeeting.binding.TopLayoutBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewItem
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewTreeAttachOrder
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.applyPropertiesToViews
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.LocaleHelper
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.permission.PermissionHelper
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetFactory
import com.tencent.wemeet.sdk.meeting.premeeting.home.Constant
import com.tencent.wemeet.sdk.util.ClipboardUtil
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.FontUtil
import com.tencent.wemeet.sdk.util.constant.ViewDefineConstant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.hide
import com.tencent.wemeet.sdk.view.isVisible
import com.tencent.wemeet.sdk.view.setHeight
import com.tencent.wemeet.sdk.view.setVisible

import kotlin.properties.Delegates

import kotlinx.coroutines.launch

/**
 * The custom view is a ConstraintLayout that also acts as its own click listener for the period
 * row, meeting code copy, QR icon, title and introduction, and as an MVVMViewGroup whose annotated
 * methods receive model properties.
 */
@WemeetModule(name = "schedule_meeting")
class MeetingInfoRefactorView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs), View.OnClickListener, MVVMViewGroup {

    /**
     * Starts at -1 until an intent, bundle or meeting item supplies an id; queryByMeetingId sends
     * whatever value it holds at call time.
     */
    private var meetingId: Long by Delegates.observable(-1L) { _, _, _ -> }
    /**
     * Every assignment, even one to the same value, pushes the new visibility straight to the
     * error layout, so onStateChange can reset it to false on each update without touching the
     * view itself.
     */
    private var errorLayoutVisible: Boolean by Delegates.observable(false) { _, _, newValue ->
        binding.errorLayout.setVisible(newValue)
    }

    private var isFromScheduleActivity = false

    // 是否有上传文档权限
    private var uploadPermission: Boolean = false

    // 当前滚动至的位置
    private var scrollY = 0

    // 记录会议Item
    private lateinit var meetingItem: Variant.Map

    // 昵称
    private var nickname: String? = null

    // 是否是刚刚在本页面点击取消按钮。
    private var isCancelPending = false

    // 是否是刚刚从ScheduleActivity跳转到MeetingInfo页面。
    private var isScheduleSucceed = false

    /**
     * Set by handleBundle when a meeting item rather than an id arrives; it makes the next bound
     * meeting item be forwarded by submitModifiedMeeting, which then clears it.
     */
    private var isLoadFromMeetingItem = false

    // 邮件收件人
    private var emailRecipients: List<String>? = null

    // 是否是查看周期会议列表来的
    private var isFromPeriodList = false

    // 是否是查看指定周期会议
    private var isSpecificPeriod = false
    /**
     * Raised by onShowModifyView when a recurring meeting is edited from this screen;
     * submitModifiedMeeting reads it once and lowers it again.
     */
    private var isPeriodSubModify = false

    // 是否是查看微信私密会议
    private var isPrivateMeetShown = false

    // 滚动距离达到该值时,头部背景完全显示
    private var scrollThreshold = 0F

    // 是否是私有化企业
    private var isPrivateWework = false

    /**
     * Taken from the UI data in onUiDataUpdate and applied to the secondary buttons only on the
     * next bindMeetingDetail, so its effect waits for the next meeting item.
     */
    private var carryRoomsJoinShow = false

    // 是否显示 二维码
    private var hasQrCode = false

    // 当有特定周期时,邀请按钮的文字
    private var inviteButtonText = ""

    // 标题栏文字
    private var titleText: String = ""

    // subject文字
    private var subject = ""

    /**
     * Holds the title's current layout listener so setSubjectLayoutListener can remove it before
     * adding a new one and only one stays registered.
     */
    private var subjectLayoutListener: View.OnLayoutChangeListener? = null

    /**
     * Inflating with this view as the parent attaches the layout's views directly under this
     * ConstraintLayout.
     */
    private val binding: ScheduleMeetingInfoBinding =
        ScheduleMeetingInfoBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The top and middle bindings are views inside the main binding; the middle one is bound onto
     * the meetingInfoContainer that switchToPrivateMeetView later removes.
     */
    private val topLayoutBinding: TopLayoutBinding = binding.topLayout
    private val middleLayoutBinding: MiddleLayoutBinding = MiddleLayoutBinding.bind(binding.meetingInfoContainer)

    // 底部的 加入按钮 和 携控加入 都用 LinearLayoutCompat 修饰
    private val joinButtons = arrayListOf(binding.btnBottomLayout.btnJoin)
    /**
     * Each list holds one view, and the code always walks the list, so the join, secondary and
     * text views are all set together.
     */
    private val joinButtonTexts = arrayListOf(binding.btnBottomLayout.tvJoinText)
    private val secondaryButtons = arrayListOf(binding.btnBottomLayout.btnSecondary)
    private val secondaryButtonTexts = arrayListOf(binding.btnBottomLayout.tvSecondaryText)

    /**
     * Created on first scroll; it blends the header colour between fully transparent and white.
     */
    private val evaluator: ArgbEvaluator by lazy { ArgbEvaluator() }


    /**
     * Fixed metadata identifying which view model this view group is bound to.
     */
    override val viewModelMetadata: ViewModelMetadata get() =
        ViewModelMetadata(592849199)

    /**
     * Wires all fixed listeners once, after the layout's children exist; data-driven binding
     * happens later in the model callbacks.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        // Reads the launching intent so meetingId and the route flags reflect it from inflation
        // onward.
        handleIntent(activity.intent)

        binding.detailInfoHeaderView.apply {
            setMiddleTextSize(DensityUtil.dp2px(R.dimen.tmsdk_schedule_common_text_size))
            setLeftImage(
                com.tencent.wemeet.sdk.util.R.drawable.tmsdk_back_normal,
                com.tencent.wemeet.sdk.util.R.string.tmsdk_abt_common_back
            )
            // The header's back image finishes the hosting activity through onBackClick.
            setLeftClickListener { onBackClick() }
        }

        // Throttled listeners ignore repeat taps inside a 1000 ms window, which keeps the period
        // row and bottom buttons from firing the same action twice.
        topLayoutBinding.llPeriodInfo.setOnThrottleClickListener(this, 1000)

        // 底部按钮点击
        joinButtons.forEach {
            it.setOnThrottleClickListener(View.OnClickListener { onJoinButtonClick() }, 1000)
        }
        secondaryButtons.forEach {
            it.setOnThrottleClickListener(View.OnClickListener { onSecondaryButtonClick() }, 1000)
        }

        // 设置 PSTN 列表点击事件
        middleLayoutBinding.pstnNumberList.clickListener = PstnNumberClickListener(this)

        // Meeting code copy and QR icon use the plain listener, so rapid taps are not throttled
        // for them.
        topLayoutBinding.copyMeetingCode.setOnClickListener(this)

        topLayoutBinding.qrCodeIcon.setOnClickListener(this)

        topLayoutBinding.tvMeetingTitle.setOnThrottleClickListener(this, 1000)

        // Makes the loading placeholder three times its layout height when the layout gives a
        // fixed positive height; with wrap or match values (not positive) it only logs.
        binding.dummyLoadingItems.let {
            val layoutParams = it.layoutParams
            val height = layoutParams?.height
            if (height != null && height > 0) {
                // Example: a 120 px placeholder becomes 360 px.
                layoutParams!!.height *= 3
                it.requestLayout()
            } else {
                LoggerHolder.log(1, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
            }
        }

        // The fade distance is half the root layout's top offset and is recomputed on each layout
        // pass, so it follows changes in header or status bar size.
        binding.rootLayout.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            scrollThreshold = binding.rootLayout.top * 0.5f
        }

        // Scroll tracking, the PSTN expand arrow, the pay-plan action and the error-layout retry
        // are all delegated to helper listener objects that receive this view.
        addScrollListener()
        setUpPstnUI()
        binding.payPlanTips.actionTextClickListener = ActionTextClickListener(this)
        // The bottom button bar gets its background set in code rather than from the layout.
        binding.btnBottomLayout.root.background =
            ContextCompat.getDrawable(context, R.drawable.tmsdk_bg_schedule_item_normal)

        // Tapping the error layout runs ErrorLayoutClickListener, created fresh for each tap.
        binding.errorLayout.setOnThrottleClickListener { ErrorLayoutClickListener(this).invoke(it) }
    }

    /**
     * Logs only when the feature check passes, then always finishes the activity.
     */
    private fun onBackClick() {
        if (BaseSDKContext.instance.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "on back button click.", null, "unknown_file", "unknown_method", 0)
        }
        activity.finish()
    }

    /**
     * When opened from the period list the join button sends the loaded meeting item instead of
     * the plain join action; before the item is loaded, a tap in that mode does nothing.
     */
    private fun onJoinButtonClick() {
        if (isFromPeriodList) {
            if (::meetingItem.isInitialized) sendMeetingItemAction()
        } else {
            viewModel.handle(754566787)
        }
    }

    private fun onSecondaryButtonClick() {
        viewModel.handle(593183111)
    }

    /**
     * Records each scroll position and recolours the header, so the header becomes whiter the
     * further the content is scrolled.
     */
    private fun addScrollListener() {
        binding.scrollView.viewTreeObserver.addOnScrollChangedListener {
            if (BaseSDKContext.instance.isFeatureEnabled()) {
                LoggerHolder.log(
                    7,
                    LogTag.DEFAULT.name,
                    binding.scrollView.scrollY.toString(),
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
            }
            scrollY = binding.scrollView.scrollY
            updateHeaderBackground()
        }
    }

    /**
     * The fraction is scrollY over scrollThreshold, clamped to 0..1. Example: rootLayout.top = 200
     * gives a threshold of 100; scrollY 50 gives 0.5, a colour halfway from transparent to white,
     * and scrollY 300 clamps to 1, plain white. When the threshold is 0, any positive scroll
     * divides to infinity and clamps to white.
     */
    private fun updateHeaderBackground() {
        val fraction = (scrollY / scrollThreshold)
            .coerceIn(0F, 1F)
        (evaluator.evaluate(fraction, 0, Color.WHITE) as? Int)?.let { color ->
            binding.rootLayout.setBackgroundColor(color)
        }
    }

    /**
     * The show-all arrow under the PSTN list toggles through PstnShowAllClickListener;
     * onUpdatePstnInfo decides whether the arrow is shown and which way it points.
     */
    private fun setUpPstnUI() {
        middleLayoutBinding.pstnShowAll.apply {
            setOnThrottleClickListener { PstnShowAllClickListener(this@MeetingInfoRefactorView).invoke(it) }
        }
    }

    /**
     * Runs each time the view attaches and signals the model when the launching extras say the
     * user came from a successful schedule or from a webinar; both flags can be true and then both
     * actions are sent.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val intentBundle = activity.intent?.extras

        if (intentBundle != null && intentBundle.getBoolean("from_schedule_succeed")) {
            viewModel.handle(993476404)
        }

        if (intentBundle != null && intentBundle.getBoolean("from_webinar")) {
            viewModel.handle(964771033)
        }
    }

    /**
     * Sends the copy of the last bound meeting item; callers check the lateinit field first
     * because reading it before onStateChange assigns it throws.
     */
    private fun sendMeetingItemAction() {
        viewModel.handle(486975057, meetingItem)
    }

    /**
     * Dispatches by view id; the title opens a separate subject page with a fade, all other ids
     * only hand an action to the model.
     */
    override fun onClick(v: View) {
        when (v.id) {
            com.tencent.wemeet.module.schedulemeeting.R.id.llPeriodInfo -> {
                viewModel.handle(1092819013)
            }
            com.tencent.wemeet.module.schedulemeeting.R.id.tvMeetingTitle -> {
                // The subject detail page is given the title's current text, which may already
                // include the shortened ellipsis and attachment span.
                val intent = BaseModuleConfig.meetingSubjectDetailIntentBuilder.invoke(activity)
                intent.putExtra("meeting_subject", topLayoutBinding.tvMeetingTitle.text)
                ContextCompat.startActivity(activity, intent, null)
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            com.tencent.wemeet.module.schedulemeeting.R.id.copyMeetingCode -> {
                viewModel.handle(684647152)
            }
            com.tencent.wemeet.module.schedulemeeting.R.id.qrCodeIcon -> {
                viewModel.handle(844450437)
            }
            com.tencent.wemeet.module.schedulemeeting.R.id.tvMeetingIntroduction -> {
                viewModel.handle(407034415)
            }
        }
    }

    /**
     * Child view groups are attached to their models before this one.
     */
    override val attachOrder: ViewTreeAttachOrder get() = ViewTreeAttachOrder.ChildFirst

    /**
     * Once the model exists, the intent's meeting item is delivered first and then the meeting is
     * queried by id, so both paths can feed onStateChange.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)

        handleMeetingItemFromIntent()
        queryByMeetingId()
    }

    /**
     * Only the period-list route carries a meeting item here; it may arrive either as a Variant or
     * as a Bundle and is turned into a map before being handed to the model. A missing extra ends
     * the method silently.
     */
    private fun handleMeetingItemFromIntent() {
        val intent = activity.intent
        if (intent != null && isFromPeriodList) {
            val parcelable = intent.getParcelableExtra<Parcelable>("meeting_item")
                ?: return
            val map = if (parcelable is Variant) parcelable.asMap()
            else (parcelable as Bundle).toVariant()
            viewModel.handle(1058765193, map)
        }
    }

    /**
     * Three stub ids get their own parent containers in the top, middle and bottom layouts; every
     * other id is placed into meetingInfoContainer.
     */
    private fun replaceStub(id: Int, item: ExtensionViewItem) {

        val replaceViewFromId = ReplaceStubViewListener(id, item)

        when (id) {
            com.tencent.wemeet.module.schedulemeeting.R.id.stubBusinessMeetingCapacity -> {
                replaceViewFromId(topLayoutBinding.businessContainerLayout)
            }
            com.tencent.wemeet.module.schedulemeeting.R.id.meetingRoomStub -> {
                replaceViewFromId(middleLayoutBinding.llLocationContent)
            }
            com.tencent.wemeet.module.schedulemeeting.R.id.enrollStub -> {
                replaceViewFromId(binding.btnBottomLayout.llBottomBtnList)
            }
            else -> {
                replaceViewFromId(binding.meetingInfoContainer)
            }
        }
    }

    // 隐藏加载placeholder
    private fun hideLoadingPlaceholder() {
        binding.dummyLoadingItems.hide()
    }

    /**
     * Each child item is matched to a stub id by its position, so the children must arrive in the
     * same order as integerIDs and there can be at most 15 of them; an extra item would index past
     * the list.
     */
    override fun onChildViewsChanged(childrenItems: List<ExtensionViewItem>) {
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "items =  ${childrenItems.size}",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        val integerIDs = listOf(
            com.tencent.wemeet.module.schedulemeeting.R.id.stubHostKey,
            com.tencent.wemeet.module.schedulemeeting.R.id.meetingRoomStub,
            com.tencent.wemeet.module.schedulemeeting.R.id.stubDocs,
            com.tencent.wemeet.module.schedulemeeting.R.id.stubVote,
            com.tencent.wemeet.module.schedulemeeting.R.id.internalInviteStub,
            com.tencent.wemeet.module.schedulemeeting.R.id.weworkInviteStub,
            com.tencent.wemeet.module.schedulemeeting.R.id.enrollCountStub,
            com.tencent.wemeet.module.schedulemeeting.R.id.webinarSettingStub,
            com.tencent.wemeet.module.schedulemeeting.R.id.liveStub,
            com.tencent.wemeet.module.schedulemeeting.R.id.simultaneousStub,
            com.tencent.wemeet.module.schedulemeeting.R.id.stubEnrollQuestion,
            com.tencent.wemeet.module.schedulemeeting.R.id.enrollStub,
            com.tencent.wemeet.module.schedulemeeting.R.id.payOrderInfoStub,
            com.tencent.wemeet.module.schedulemeeting.R.id.stubAppBox,
            com.tencent.wemeet.module.schedulemeeting.R.id.stubBusinessMeetingCapacity,
        )
        LoggerHolder.log(6, LogTag.DEFAULT.name, childrenItems.toString(), null, "unknown_file", "unknown_method", 0)
        // Properties are applied to the child views before they replace their stubs.
        childrenItems.applyPropertiesToViews()
        childrenItems.forEachIndexed { index, viewItem ->
            replaceStub(integerIDs[index], viewItem)
        }
    }

    /**
     * Error and retry texts arrive once with the stateless values and are reused whenever the
     * error layout is shown.
     */
    override fun onStatelessInit(value: Variant.Map) {
        super.onStatelessInit(value)
        binding.tvQueryError.text = value.getString("query_error_text")
        binding.tvLoadingAgain.text = value.getString("loading_again_text")
    }

    /**
     * Handles the query and action results. State 4 closes the screen, state 3 shows the error
     * message and error layout, and any other state only continues when data carries an action;
     * the action then selects cancel tracking, forwarding, or a full rebind from meeting_item.
     */
    override fun onStateChange(value: Variant.Map) {
        super.onStateChange(value)

        if (BaseSDKContext.instance.isFeatureEnabled()) {
            LoggerHolder.log(
                7,
                LogTag.DEFAULT.name,
                "mMeetingInfo newValue $value",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
        }

        // Read before anything else because state 4 and 3 return early without touching the
        // meeting views.
        val state = value.getInt("state")

        if (state == 4) {
            activity.finish()
            return
        }

        // Cleared on every update that is not a close, so a later success hides an earlier error.
        errorLayoutVisible = false
        if (state == 3) {
            (activity as? BaseActivity)?.showToast(value.get("data").asMap().getString("error_msg"))
            errorLayoutVisible = true
            return
        }

        val data = value.get("data").asMap()
        if (!data.has("action")) {
            return
        }

        // For the cancel action, a state 1 update marks a pending cancel and a later state 2
        // update confirms it: example 1 then 2 shows the success toast, re-queries the meeting and
        // clears the flag, while a lone state 2 does nothing.
        val sAction = data.get("action").asInt()
        if (sAction == 129559577) {
            if (state == 1) {
                isCancelPending = true
            } else if (state == 2 && isCancelPending) {
                // 取消会议从loading状态切换到完成状态, 说明取消会议已经成功。
                (activity as? BaseActivity)?.showToast(
                    context.getString(com.tencent.wemeet.module.schedulemeeting.R.string.tmsdk_schedule_succ_cancel_meeting_success),
                    0
                )
                queryByMeetingId()
                isCancelPending = false
            }
        } else if (sAction == 361142971) {
            // This action's data is passed back to the model unchanged under another action.
            viewModel.handle(153876684, data)
        } else {
            // Any other action rebinds the screen only when meeting_item is present.
            val map = data.getMap("meeting_item")
            if (map != null) {
                if (BaseSDKContext.instance.isFeatureEnabled()) {
                    LoggerHolder.log(7, LogTag.DEFAULT.name, map.toString(), null, "unknown_file", "unknown_method", 0)
                }

                // A copy is stored so later edits made while building parameters do not change the
                // model's map.
                val item = map.copy()
                meetingItem = item

                hideLoadingPlaceholder()

                if (item.getBoolean("card_view_mode")) {
                    // The card mode check runs before bindHeaderRight and updateJoinButtonsState
                    // because both read isPrivateMeetShown, which this call sets.
                    switchToPrivateMeetView()
                }

                // bindMeetingTimeInfo reads the meetingItem field just assigned; it runs before
                // bindMeetingDetail, which then overrides the button visibility it set, and
                // updateJoinButtonsState finally overrides its enabled flags.
                bindMeetingTimeInfo()
                bindMeetingDetail(item)
                bindLocationAndPassword(item)
                // meetingId and uploadPermission are refreshed from the item, so later queries and
                // edits use the id the model returned.
                meetingId = item.getInteger("meeting_id")
                uploadPermission = item.getBoolean("upload_permission")
                // bindMeetingDetail must already have set isSpecificPeriod, which decides the
                // header's right-side buttons.
                bindHeaderRight(item)
                updateJoinButtonsState()

                // Forwards the item after a schedule or item load when the flags ask for it; see
                // submitModifiedMeeting.
                submitModifiedMeeting(sAction)
            }
        }
    }

    /**
     * Location is hidden when its text is empty; the password rows' visibility is driven
     * separately by the model properties below.
     */
    private fun bindLocationAndPassword(meetingItem: Variant.Map) {
        //地址、密码、PSTN密码
        middleLayoutBinding.tvLocation.text = meetingItem.getString("location")
        middleLayoutBinding.tvLocation.setVisible(meetingItem.getString("location").isNotEmpty())
        middleLayoutBinding.tvPassword.text = meetingItem.getString("password")
        middleLayoutBinding.tvPstnPassword.text = meetingItem.getString("meeting_pstn_password")
    }

    /**
     * Rebuilds the PSTN dial-in block from one map: visibility, label, numbers, member id and the
     * not-allowed text.
     */
    @VMProperty(name = 26456)
    fun onUpdatePstnInfo(params: Variant.Map) {
        middleLayoutBinding.clPstn.setVisible(params.getBoolean("meeting_pstn_visibility"))
        middleLayoutBinding.tvPstnText.text = params.getString("text_meeting_pstn")
        middleLayoutBinding.pstnNumberList
            .setNumbers(
                params.get("meeting_pstn_numbers")
                    .asList()
            )
        middleLayoutBinding.pstnMeetingMemberId.text = params.getString("meeting_pstn_member")
        // The member id row is shown only when it has text.
        middleLayoutBinding.pstnMeetingMemberId.setVisible(params.getString("meeting_pstn_member").isNotEmpty())
        // A non-empty disable text shows the message and hides the number content; an empty one
        // does the opposite, so only one of the two is visible.
        middleLayoutBinding.tvPstnNotAllowCall.let {
            val text = params.getString("meeting_pstn_disable_text")
            it.text = text
            it.setVisible(text.isNotEmpty())
            middleLayoutBinding.clPstnContent.setVisible(text.isEmpty())
        }
        // The arrow shows up when the list can fold and down otherwise; its touch area is widened
        // while shown, and when hidden the parent's touch delegate is cleared so no enlarged area
        // remains.
        middleLayoutBinding.pstnShowAll.apply {
            setVisible(params.getBoolean("show_fold_or_unfold"))
            if (isVisible()) {
                if (params.getBoolean("can_fold")) {
                    setImageDrawable(
                        ContextCompat.getDrawable(context, com.tencent.wemeet.sdk.util.R.drawable.tmsdk_icon_pstn_arrow_up)
                    )
                } else {
                    setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            com.tencent.wemeet.sdk.util.R.drawable.tmsdk_icon_pstn_arrow_down
                        )
                    )
                }
                expandTouchArea(40)
            } else {
                (parent as View).touchDelegate = null
            }
        }
    }

    /**
     * Computes the leading indent of the title's first line so it starts after the label chips
     * drawn over it; with the period row visible no chips show and the indent is 0.
     */
    private fun getMarginSpanSize(): Int {
        return when {
            topLayoutBinding.llPeriodInfo.isVisible() -> 0
            else -> {
                val resource =
                    if (LocaleHelper.instance.isChineseLocale()) com.tencent.wemeet.uikit.R.dimen.tmsdk_uikit_dimen_14
                    else com.tencent.wemeet.uikit.R.dimen.tmsdk_uikit_dimen_7
                // Width grows with the combined character count of both labels and the pay label,
                // times a per-character dimen that differs for a Chinese locale.
                val startBucketSizes =
                    (topLayoutBinding.meetingLabel.text.length + topLayoutBinding.meetingLabel2.text.length + topLayoutBinding.tvPayMeetingIcon.text.length) * DensityUtil.dp2px(resource)

                // One 16 dimen gap follows the chips whenever any label or the pay label has text.
                val tagSpaceSize = when {
                    topLayoutBinding.meetingLabel.text.isNotEmpty()
                            || topLayoutBinding.meetingLabel2.text.isNotEmpty() ->
                        DensityUtil.dp2px(com.tencent.wemeet.uikit.R.dimen.tmsdk_uikit_dimen_16)
                    // 如果只显示付费标签，右边间距为 16
                    topLayoutBinding.tvPayMeetingIcon.text.isNotEmpty() ->
                        DensityUtil.dp2px(com.tencent.wemeet.uikit.R.dimen.tmsdk_uikit_dimen_16)
                    else -> 0
                }

                val itemSpaceSize = when {
                    // 两个标签之间的间距是 10
                    topLayoutBinding.meetingLabel.text.isNotEmpty() && topLayoutBinding.meetingLabel2.text.isNotEmpty()
                    -> DensityUtil.dpToPx(10.0F)
                    else -> 0
                }

                // Worked example: labels of 2 and 3 characters plus a pay label give 5 times the
                // per-character width plus the 16 dimen gap, 10 dp between the two labels, and the
                // 10 dimen gap before the pay label.
                val lastTagSpaceSize =
                    if (topLayoutBinding.meetingLabel.text.isNotEmpty() && topLayoutBinding.tvPayMeetingIcon.text.isNotEmpty())
                        DensityUtil.dp2px(com.tencent.wemeet.uikit.R.dimen.tmsdk_uikit_dimen_10)
                    else 0

                (startBucketSizes + tagSpaceSize + itemSpaceSize + lastTagSpaceSize)
            }
        }
    }

    /**
     * Binds the period row, bottom buttons, meeting code, sponsor or owner, labels and title from
     * one meeting item. With the period row shown the labels are hidden, which also zeroes the
     * title indent from getMarginSpanSize.
     */
    private fun bindMeetingDetail(meetingItem: Variant.Map) {

        if (meetingItem.getBoolean("should_show_period_info")) {
            topLayoutBinding.llPeriodInfo.visibility = View.VISIBLE
            topLayoutBinding.meetingLabel.apply {
                setVisible(false)
            }
            topLayoutBinding.meetingLabel2.apply {
                setVisible(false)
            }
            topLayoutBinding.tvPayMeetingIcon.apply {
                setVisible(false)
            }
            topLayoutBinding.tvCheckDetail.setRightCompoundDrawablesWithIntrinsicBounds(
                com.tencent.wemeet.module.schedulemeeting.R.drawable.tmsdk_ic_arrow_right
            )

            topLayoutBinding.tvRecurringRule.text = meetingItem.getString("recurring_rule_text")
            topLayoutBinding.tvCheckDetail.text = meetingItem.getString("period_meeting_detail_text")

            // A specific period turns the period row into a plain non-clickable label, replaces
            // the join text with the invite text, and picks the join background from
            // share_button_enable.
            if (meetingItem.getBoolean("is_specific_period")) {
                isSpecificPeriod = true
                inviteButtonText = meetingItem.getString("invite_button_text")

                // The arrow is removed and a small end padding keeps the text clear of the edge.
                topLayoutBinding.tvCheckDetail.clearAllCompoundDrawables()
                topLayoutBinding.tvCheckDetail.apply {
                    setPadding(
                        paddingLeft,
                        paddingTop,
                        DensityUtil.dp2px(com.tencent.wemeet.uikit.R.dimen.tmsdk_uikit_dimen_3),
                        paddingBottom
                    )
                }
                topLayoutBinding.llPeriodInfo.isClickable = false

                joinButtonTexts.forEach {
                    it.text = inviteButtonText
                }
                if (meetingItem.getBoolean("share_button_enable")) {
                    binding.btnBottomLayout.btnJoin.setBackgroundResource(R.drawable.tmsdk_selector_can_disable_btn)
                } else {
                    binding.btnBottomLayout.btnJoin.setBackgroundResource(R.drawable.tmsdk_shape_light_blue_disabled)
                }
            } else {
                // Any other period item keeps the row clickable so it opens period details via
                // onClick.
                topLayoutBinding.llPeriodInfo.isClickable = true
            }
        } else {
            topLayoutBinding.llPeriodInfo.visibility = View.GONE
        }

        //底部按钮区域相关内容由 enter_meeting_button_hidden 控制可见性
        val enterMeetingHidden = meetingItem.getBoolean("enter_meeting_button_hidden")
        // Join buttons follow enter_meeting_button_hidden, while secondary buttons follow the
        // carryRoomsJoinShow value from the last onUiDataUpdate.
        joinButtons.forEach {
            it.setVisible(!enterMeetingHidden)
        }
        secondaryButtons.forEach {
            it.setVisible(carryRoomsJoinShow)
        }

        topLayoutBinding.meetingCodeLayout.setVisible(true)
        topLayoutBinding.tvMeetingCode.text = meetingItem.getString("formatted_meeting_code")
        // The QR icon uses hasQrCode, which onUiDataUpdate sets.
        topLayoutBinding.qrCodeIcon.setVisible(hasQrCode)

        // A non-empty sponsor text replaces the owner block with the sponsor block; otherwise the
        // owner block is shown.
        if (meetingItem.has("meeting_info_sponsor_text") && meetingItem.getString("meeting_info_sponsor_text").isNotEmpty()) {
            topLayoutBinding.sponsorLayout.setVisible(true)
            topLayoutBinding.ownerLayout.setVisible(false)
            topLayoutBinding.tvSponsorText.text = if (meetingItem.has("meeting_info_sponsor_text"))
                meetingItem.getString("meeting_info_sponsor_text")
            else ""
            topLayoutBinding.tvSponsorTitle.text = if (meetingItem.has("meeting_info_sponsor_title"))
                meetingItem.getString("meeting_info_sponsor_title")
            else ""
        } else {
            topLayoutBinding.sponsorLayout.setVisible(false)
            topLayoutBinding.ownerLayout.setVisible(true)
        }
        topLayoutBinding.tvCreatorDesc.text = meetingItem.getString("meeting_creator_desc")
        // The avatar map must be present; a missing one throws at the non-null assertion.
        topLayoutBinding.avatar.setAvatarInfo(meetingItem.getMap("meeting_creator_avatar_info")!!)
        topLayoutBinding.tvCreatorNickname.text = meetingItem.getString("creator_nickname")


        //是否是企业微信会议，如果是，显示企业微信会议标题。
        val isWeworkMeeting =
            if (meetingItem.has("is_wework_meeting")) meetingItem.getBoolean("is_wework_meeting") else false

        // The title row is only filled when both the flag and the title key are present; with the
        // flag set but no title, setOptionalText hides the view and the next line shows it again.
        topLayoutBinding.tvWeworkMeeting.setOptionalText(if (isWeworkMeeting && meetingItem.has("wework_meeting_title")) meetingItem.getString("wework_meeting_title") else "")
        topLayoutBinding.tvWeworkMeeting.setVisible(isWeworkMeeting)

        //会议类型和主体会议标签
        topLayoutBinding.meetingLabel.setOptionalText(meetingItem.getString("meeting_type_text"))
        topLayoutBinding.meetingLabel2.setOptionalText(meetingItem.getString("internal_text"))
        topLayoutBinding.tvPayMeetingIcon.setOptionalText(
            if (meetingItem.has("pay_meeting_text")) meetingItem.getString("pay_meeting_text") else ""
        )

        subject = meetingItem.getString("subject")
        if (BaseSDKContext.instance.isFeatureEnabled()) {
            LoggerHolder.log(
                7,
                LogTag.DEFAULT.name,
                "attachment_icon_in_subject_visible ${meetingItem.getBoolean("attachment_icon_in_subject_visible")}",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
        }

        // The title is built with the indent and optional attachment icon, trimmed if the layout
        // already shows an ellipsis, and then watched for later layouts.
        binding.topLayout.tvMeetingTitle.text =
            buildSubjectSpan(
                meetingItem.getBoolean("attachment_icon_in_subject_visible"),
                subject
            )

        updateSubjectEllipsis(meetingItem.getBoolean("attachment_icon_in_subject_visible"))

        setSubjectLayoutListener(meetingItem.getBoolean("attachment_icon_in_subject_visible"))
    }

    /**
     * When the attachment icon is shown and the last line is ellipsized, the text is cut so the
     * icon stays visible. Example: a 50-character title with 8 ellipsized characters is cut to 41
     * characters plus an ellipsis and a non-breaking space, then the span and icon are added
     * again.
     */
    private fun updateSubjectEllipsis(hasAttachment: Boolean) {
        val l = binding.topLayout.tvMeetingTitle.layout
        // Right after new text is set, the layout may be null or stale; then only logging happens,
        // and the layout listener calls this method again after the next pass.
        if (l != null && hasAttachment && l.lineCount > 0 && l.getEllipsisCount(l.lineCount - 1) > 0) {
            LoggerHolder.log(
                6,
                LogTag.DEFAULT.name,
                "Text is ellipsized, getEllipsisCount ${l.getEllipsisCount(l.lineCount - 1)}",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
            // The length counts the two spaces and icon character added by buildSubjectSpan, so
            // they fall inside the cut.
            val ellipsisStart = binding.topLayout.tvMeetingTitle.text.length - l.getEllipsisCount(l.lineCount - 1) - 1
            binding.topLayout.tvMeetingTitle.text = buildSubjectSpan(
                hasAttachment,
                "${
                    binding.topLayout.tvMeetingTitle.text.subSequence(
                        0,
                        ellipsisStart
                    )
                }...\u00A0"
            )
        } else {
            LoggerHolder.log(
                6,
                LogTag.DEFAULT.name,
                "l = $l, showAttach = $hasAttachment, lineCount = ${l?.lineCount ?: 0}, ellipsisCount = ${
                    l?.getEllipsisCount(
                        (l?.lineCount ?: 0) - 1
                    )
                }",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
        }
    }

    /**
     * Adds two non-breaking spaces after the indented text and puts the icon span on the last one,
     * so the icon cannot wrap apart from the text.
     */
    private fun buildSubjectSpan(showAttachIcon: Boolean, text: CharSequence): SpannableStringBuilder {
        val builder = buildIndentedSpan(getMarginSpanSize(), text)
        if (showAttachIcon) {
            builder
                .append('\u00A0')
                .append('\u00A0')
            val icon: Drawable? =
                ContextCompat.getDrawable(context, com.tencent.wemeet.module.schedulemeeting.R.drawable.tmsdk_doc_attachment_icon)
            icon?.let {
                it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                // From Android Q the platform's centred alignment is used; older versions use
                // CenteredImageSpan.
                builder.setSpan(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ImageSpan(it, ImageSpan.ALIGN_CENTER)
                    } else {
                        CenteredImageSpan(it)
                    },
                    builder.length - 1,
                    builder.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
        return builder
    }

    /**
     * The margin applies to the first line only, with no indent on the following lines.
     */
    private fun buildIndentedSpan(marginSpan: Int, text: CharSequence): SpannableStringBuilder {
        val builder = SpannableStringBuilder(text)
        builder.setSpan(
            LeadingMarginSpan.Standard(marginSpan, 0),
            0,
            text.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return builder
    }

    // 低版本系统上让图标与文字垂直居中
    private class CenteredImageSpan(drawable: Drawable) : ImageSpan(drawable) {
        override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            val drawable = drawable
            val fm = paint.fontMetricsInt
            // The text centre is y plus half of ascent plus descent. Example: y 100, ascent -40,
            // descent 10 gives 85; a 30 px high drawable is moved up 15 to 70, so it spans 70 to
            // 100 around 85.
            val transY = (y + y + fm.descent + fm.ascent) / 2 - drawable.bounds.bottom / 2
            // The canvas state is saved and restored so the translation does not affect later
            // drawing.
            canvas.save()
            canvas.translate(x, transY.toFloat())
            drawable.draw(canvas)
            canvas.restore()
        }
    }


    /**
     * Empty text hides the view and keeps its old text; new text is only assigned when it differs,
     * avoiding a needless relayout.
     */
    private fun TextView.setOptionalText(text: CharSequence) {
        setVisible(text.isNotEmpty())
        if (text.isNotEmpty() && text != this.text) {
            this.text = text
        }
    }

    /**
     * Sends the bound meeting and the email recipients to the model when the update came from the
     * schedule-success action after a schedule or when the item came from a bundle; the send is
     * skipped for private card views and private enterprises, and both flags are reset either way.
     */
    private fun submitModifiedMeeting(action: Int) {
        if ((action == 153876684 && isScheduleSucceed) || isLoadFromMeetingItem) {
            // Recipients are copied into an array; with none, an empty list is sent.
            val recipients =
                if (emailRecipients != null) Array(emailRecipients!!.size) { emailRecipients!![it] } else null

            val params =
                meetingItem.copy().apply {
                    // A recurring meeting (meeting_type 1) edited from this screen is marked as a
                    // specific period, and isPeriodSubModify is consumed here so it applies once.
                    if (get("meeting_type").asInt() == 1 && isPeriodSubModify) {
                        set("is_specific_period", true)
                        isPeriodSubModify = false //完成后变量归位
                    }
                    set("'is_specific_period", false)
                }
            if (!isPrivateMeetShown && !isPrivateWework) {
                params.apply {
                    set("receivers", Variant.ofList(recipients?.asList() ?: ArrayList<String>()))
                    set("meeting_item", meetingItem.copy())
                }
                viewModel.handle(1170358017, params)
            }
            // 更新状态
            isScheduleSucceed = false
            isLoadFromMeetingItem = false
        }
    }

    /**
     * Rebuilds the title when the model toggles the attachment icon, using the subject saved by
     * bindMeetingDetail.
     */
    @VMProperty(name = 26454)
    fun onAttachIconVisibleChanged(visible: Boolean) {
        binding.topLayout.tvMeetingTitle.text =
            buildSubjectSpan(
                visible,
                subject
            )

        updateSubjectEllipsis(visible)
        setSubjectLayoutListener(visible)
    }

    /**
     * The listener captures hasAttachment, so replacing it keeps the latest value in use on each
     * layout pass.
     */
    private fun setSubjectLayoutListener(hasAttachment: Boolean) {
        subjectLayoutListener?.let { binding.topLayout.tvMeetingTitle.removeOnLayoutChangeListener(it) }
        val listener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateSubjectEllipsis(hasAttachment)
        }
        subjectLayoutListener = listener
        binding.topLayout.tvMeetingTitle.addOnLayoutChangeListener(listener)
    }

    /**
     * Turns the screen into the private-meeting card: the scroll content is pinned directly under
     * the header, the normal detail container and bottom buttons are removed, and the card is
     * inflated once and fed the meeting item.
     */
    private fun switchToPrivateMeetView() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.run {
            //去掉 svMeetingInfoContent 原有的顶部约束
            clear(com.tencent.wemeet.module.schedulemeeting.R.id.svMeetingInfoContent, ConstraintSet.TOP)
            //在scrollView 和 headerLayout 之间创建新的约束
            connect(
                com.tencent.wemeet.module.schedulemeeting.R.id.svMeetingInfoContent,
                ConstraintSet.TOP,
                com.tencent.wemeet.module.schedulemeeting.R.id.headerLayout,
                ConstraintSet.BOTTOM
            )
        }
        constraintSet.applyTo(this)
        //移除原有内容
        binding.scrollView.removeView(binding.meetingInfoContainer)
        //移除底部按钮
        binding.btnBottomLayout.root.visibility = View.GONE
        //加载微信私密会议要显示的内容
        if (!isPrivateMeetShown) {
            View.inflate(
                context,
                com.tencent.wemeet.module.schedulemeeting.R.layout.tmsdk_wechat_private_meeting_info,
                binding.scrollView
            )
        }

        // The card is looked up by id from this view, so it must exist in the inflated layout or
        // the later calls fail.
        val moveWeChatMeeting =
            findViewById<WeChatPrivateMeetView>(com.tencent.wemeet.module.schedulemeeting.R.id.wechatPrivateMeetingInfoView)
        moveWeChatMeeting.setMeetingItem(meetingItem)
        moveWeChatMeeting.setWeChatPrivateMeetViewCallback(PrivateMeetListener(this))
        // Set last, so header and button binding after this call hide their actions.
        isPrivateMeetShown = true
    }

    /**
     * Only the first entry of the list is shown; an empty list hides the tips block.
     */
    @VMProperty(name = 260449)
    fun onEnrollStateTipsUiDataUpdate(dataList: Variant.List) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "dataList = $dataList", null, "unknown_file", "unknown_method", 0)
        binding.run {
            if (dataList.isNotEmpty()) {
                val uiData = dataList.first().asMap().copy()
                val icon = uiData.getString("tip_icon")
                if (icon.isNotEmpty()) {
                    // The icon is loaded from its string only when non-empty, otherwise the
                    // previous image stays.
                    Glide.with(context).load(icon).into(topEnrolTipsLayout.ivTipsIcon)
                }
                topEnrolTipsLayout.tvTipsContent.text = uiData.getString("tip_content")
            }
            // Visibility is only written when it changes.
            if (topEnrolTipsLayout.clEnrollStateTips.isVisible() != dataList.isNotEmpty()) {
                topEnrolTipsLayout.clEnrollStateTips.setVisible(dataList.isNotEmpty())
            }
        }
    }

    /**
     * A specific period shows only the more button; other meetings also get a share icon picked
     * from share_button_enable, or none when share_button_hidden is set, and private card views
     * hide both right-side controls.
     */
    private fun bindHeaderRight(meetingItem: Variant.Map) {
        binding.detailInfoHeaderView.run {
            if (isSpecificPeriod) {
                setLeftImage(
                    com.tencent.wemeet.sdk.util.R.drawable.tmsdk_back_normal,
                    com.tencent.wemeet.sdk.util.R.string.tmsdk_abt_common_back
                )
                setRightImage(true, R.drawable.tmsdk_icon_more_normal)
                setRightImageClickLister { onMoreButtonClick() }
            } else {
                setRightText("")
                if (isPrivateMeetShown) {
                    setRightTvClickVisible(false)
                    setRightImageVisible(false)
                } else {
                    val (icon, bgIcon) = if (meetingItem.getBoolean("share_button_enable")) {
                        com.tencent.wemeet.module.schedulemeeting.R.drawable.tmsdk_ic_share to 0
                    } else {
                        com.tencent.wemeet.module.schedulemeeting.R.drawable.tmsdk_wm_schedule_meeting_ic_share_disable to 0
                    }

                    setRightTextImage(
                        if (meetingItem.getBoolean("share_button_hidden")) 0 else icon,
                        bgIcon
                    )
                    setRightImage(true, R.drawable.tmsdk_icon_more_normal)
                    setRightImageClickLister { onMoreButtonClick() }
                }
                setLeftImage(
                    com.tencent.wemeet.sdk.util.R.drawable.tmsdk_back_normal,
                    com.tencent.wemeet.sdk.util.R.string.tmsdk_abt_common_back
                )
                // Tapping the right text sends the meeting item as an invite, throttled to one tap
                // per 1000 ms.
                setRightTextClickLister(OnThrottleClickListener(View.OnClickListener { onInviteButtonClick() }, 1000))
            }
        }
    }

    private fun onMoreButtonClick() {
        if (BaseSDKContext.instance.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "on more button click.", null, "unknown_file", "unknown_method", 0)
        }
        viewModel.handle(206662126)
    }

    /**
     * Does nothing until a meeting item has been bound.
     */
    private fun onInviteButtonClick() {
        if (BaseSDKContext.instance.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "on inviting button click.", null, "unknown_file", "unknown_method", 0)
        }
        if (!::meetingItem.isInitialized) {
            return
        }
        sendMeetingItemAction()
    }

    @VMProperty(name = 260444)
    fun onCopyMeetingCode(msg: String) {
        // Copies the text the model sends into the clipboard.
        ClipboardUtil.copyText(activity, msg)
    }

    /**
     * Returns null for a missing key so callers can tell missing from empty.
     */
    private fun getOptionalString(value: Variant.Map, key: String): String? = if (value.has(key)) value.getString(key) else null

    /**
     * Applies the screen's static texts and a few flags; the join text becomes the invite text
     * when the meeting is a specific period.
     */
    @VMProperty(name = 260413)
    fun onUiDataUpdate(data: Variant.Map) {
        titleText = data.getString("text_title")
        binding.detailInfoHeaderView.setMiddleText(titleText)

        middleLayoutBinding.run {
            tvMeetingPw.text = data.getString("text_meeting_pw")
            tvMeetingPstnPw.text = data.getString("text_meeting_pstn_pw")
            tvMeetingLocation.text = data.getString("text_meeting_location")
        }
        joinButtonTexts.forEach {
            it.text = if (isSpecificPeriod) inviteButtonText else data.getString("text_join_meeting")
        }

        carryRoomsJoinShow = data.getBoolean("carry_rooms_join_btn_show")
        secondaryButtonTexts.forEach {
            it.text = data.getString("text_carry_rooms_join")
        }

        topLayoutBinding.tvMeetingCodeTitle.text = data.getString("text_meeting_code")
        middleLayoutBinding.memberLimit.apply {
            setTableTitleText(data.getString("text_meeting_member_limit"))
        }

        // 是否显示二维码入口
        getOptionalString(data, "text_meeting_qr_code").apply {
            // True only when the QR text exists and is non-empty.
            hasQrCode = !(this?.isEmpty() == true || this == null)
        }
        topLayoutBinding.qrCodeIcon.setVisible(hasQrCode)

        if (data.has("show_meeting_introduction") && data.getBoolean("show_meeting_introduction")) {
            topLayoutBinding.llMeetingIntroduction.setVisible(true)
            topLayoutBinding.tvIntroTitle.text = data.getString("text_meeting_introduction")
            topLayoutBinding.tvMeetingIntroduction.text = data.getString("text_meeting_introduction_content")
            // The introduction row only becomes clickable when shown; onClick then sends its
            // action.
            topLayoutBinding.tvMeetingIntroduction.setOnThrottleClickListener(this)
        } else {
            topLayoutBinding.llMeetingIntroduction.setVisible(false)
        }
    }

    /**
     * Asks for the phone-call permission and hands the dial string to the callback, which decides
     * what to do with the result.
     */
    @VMProperty(name = 260406)
    fun onOneMobileDial(data: Variant.Map) {
        val dial = data.getString("one_mobile_dial_str")
        PermissionHelper.of(this)
            .request(CallPhonePermissionCallback(this@MeetingInfoRefactorView, dial))
    }

    @VMProperty(name = 260412)
    fun onNickNameUpdate(nickname: String) {
        this@MeetingInfoRefactorView.nickname = nickname
    }

    @VMProperty(name = 260407)
    fun onShowMoreActionSheet(data: Variant.Map) {
        showMoreActionSheet(data)
    }

    /**
     * Opens the edit screen. Period-list entries or recurring meetings (meeting_type 1) are edited
     * as period sub-meetings; from the period list the edit screen opens without a result and this
     * screen closes, otherwise it opens for result with code 10000, which onActivityResult
     * handles.
     */
    @VMProperty(name = 260408)
    fun onShowModifyView(data: Variant) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "newValue $data", null, "unknown_file", "unknown_method", 0)
        var modifyType = ViewDefineConstant.ModifyType.NORMAL
        // Reads meetingItem, which must already be bound or this throws.
        val isPeriodSpecific = meetingItem.getInt("meeting_type") == 1
        if (isFromPeriodList || isPeriodSpecific) {
            // 从周期会议列表进入, 或是周期会议, 均按周期子会议修改
            modifyType = ViewDefineConstant.ModifyType.PERIOD_SUB
        }
        if (isFromPeriodList) {
            isPeriodSubModify = false
            startScheduleActivity(
                modifyType.value,
                ViewDefineConstant.ModifyTypePeriodFrom.PERIOD_LIST.value,
                false,
                10000
            )
            activity.finish()
        } else {
            // Remembered so the next submitModifiedMeeting marks the item as a specific period.
            isPeriodSubModify = (modifyType == ViewDefineConstant.ModifyType.PERIOD_SUB)
            startScheduleActivity(modifyType.value, ViewDefineConstant.ModifyTypePeriodFrom.HOME.value, true, 10000)
        }
    }

    /**
     * Opens the edit screen for the whole recurring series and clears any pending sub-meeting
     * marker.
     */
    @VMProperty(name = 260425)
    fun onShowModifyPeriodView(data: Variant) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "newValue $data", null, "unknown_file", "unknown_method", 0)
        isPeriodSubModify = false
        val modifyType = ViewDefineConstant.ModifyType.PERIOD
        startScheduleActivity(modifyType.value, ViewDefineConstant.ModifyTypePeriodFrom.HOME.value, true, 10000)
    }

    /**
     * Both branches send the same extras, including meetingItem's Variant as a Parcelable; only
     * showResult picks between a result request and a plain start.
     */
    private fun startScheduleActivity(
        modifyType: String,
        modifyTypePeriodFrom: String,
        showResult: Boolean,
        requestCode: Int
    ) {
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "$modifyType $modifyTypePeriodFrom $requestCode",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        if (showResult) {
            activity.startActivityForResult(
                Intent(activity, ScheduleActivity::class.java)
                    .putExtra("schedule_modify", true)
                    .putExtra("meeting_id", meetingId)
                    .putExtra("modify_type", modifyType)
                    .putExtra("modify_type_period_from", modifyTypePeriodFrom)
                    .putExtra(
                        "meetingItem", meetingItem.variant as Parcelable
                    ),
                requestCode
            )
        } else {
            activity.startActivity(
                Intent(activity, ScheduleActivity::class.java)
                    .putExtra("schedule_modify", true)
                    .putExtra("meeting_id", meetingId)
                    .putExtra("modify_type", modifyType)
                    .putExtra("modify_type_period_from", modifyTypePeriodFrom)
                    .putExtra(
                        "meetingItem",
                        meetingItem.variant as Parcelable
                    )
            )
        }
    }

    /**
     * Shows or hides the pay-plan tip and sets its texts; while visible the title area is set to
     * 140 dp to make room.
     */
    @VMProperty(name = 260414)
    fun onTipsUidataUpdate(data: Variant.Map) {
        binding.payPlanTips.apply {
            setVisible(data.getBoolean("visibility"))
            messageText = data.getString("desc")
            actionText = data.getString("btn_text_change_plan")
            closeBtnClickListener = View.OnClickListener { onPayTipsCloseClick() }
            showActionText = (data.has("btn_text_change_plan_visibility") && data.getBoolean("btn_text_change_plan_visibility"))
            if (isVisible()) {
                topLayoutBinding.meetingTitleLayout.setHeight(
                    DensityUtil.dpToPx(140.0F)
                )
            }
        }
    }

    /**
     * Closing the tip hides it and returns the title area to 100 dp.
     */
    private fun onPayTipsCloseClick() {
        binding.payPlanTips.setVisible(false)
        topLayoutBinding.meetingTitleLayout.setHeight(DensityUtil.dpToPx(100.0F))
    }

    @VMProperty(name = 260415)
    fun onMemberLimitTextUpdate(data: Variant.Map) {
        middleLayoutBinding.memberLimit.apply {
            // The two descriptions are joined without any separator.
            setDescText("${data.getString("member_limit_desc")}${data.getString("capacity_card_desc")}")
        }
    }

    @VMProperty(name = 260401)
    fun onLocationVisibilityUpdate(visible: Boolean) {
        middleLayoutBinding.clLocation.setVisible(visible)
    }

    @VMProperty(name = 260416)
    fun onPasswordVisibilityUpdate(visible: Boolean) {
        middleLayoutBinding.llPassword.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 260417)
    fun onPstnPasswordVisibleUpdate(visible: Boolean) {
        middleLayoutBinding.llPstnPassword.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * A successful join closes this screen; a false value is ignored.
     */
    @VMProperty(name = 260422)
    fun onJoinMeetingOk(isOk: Boolean) {
        if (isOk) {
            activity.finish()
        }
    }

    @VMProperty(name = 260445)
    fun onIsPrivateWework(value: Boolean) {
        isPrivateWework = value
    }

    /**
     * Shows the creator's account badge. account_type 0 gives the free badge with default logo and
     * background, 17 gives the member badge with member logo and background, and any other value
     * hides the badge.
     */
    @VMProperty(name = 26460)
    fun updateMeetingCreatorCapacityDisplay(data: Variant.Map) {
        val displayCapacity = data.getBoolean("display_creator_capacity")
        topLayoutBinding.meetingOwnerTypeIv.setVisible(displayCapacity)
        var iconBgId = com.tencent.wemeet.module.schedulemeeting.R.drawable.tmsdk_meeting_detail_info_title_bg_shape
        var drawableId = com.tencent.wemeet.module.schedulemeeting.R.drawable.tmsdk_wm_schedule_meeting_detail_app_meeting_logo_default
        if (displayCapacity) {
            val drawableRes = when (data.getInt("account_type")) {
                0 -> com.tencent.wemeet.module.schedulemeeting.R.drawable.tmsdk_wm_schedule_meeting_ic_type_free
                17 -> com.tencent.wemeet.module.schedulemeeting.R.drawable.tmsdk_wm_schedule_meeting_ic_type_member
                else -> null
            }
            if (drawableRes != null) {
                if (drawableRes == com.tencent.wemeet.module.schedulemeeting.R.drawable.tmsdk_wm_schedule_meeting_ic_type_member) {
                    drawableId = com.tencent.wemeet.module.schedulemeeting.R.drawable.tmsdk_wm_schedule_meeting_detail_app_meeting_logo_member
                    iconBgId = com.tencent.wemeet.module.schedulemeeting.R.drawable.tmsdk_wm_schedule_meeting_info_title_type_member_bg_shape
                }
                topLayoutBinding.meetingOwnerTypeIv.setImageResource(drawableRes)
            } else {
                topLayoutBinding.meetingOwnerTypeIv.setVisible(false)
            }
        }
        topLayoutBinding.meetingLogo.setBackgroundResource(drawableId)
        topLayoutBinding.titleBg.setBackgroundResource(iconBgId)
    }

    /**
     * Only updates the stored fields; it does not query again.
     */
    fun onNewIntent(intent: Intent) {
        handleIntent(intent)
    }

    /**
     * Re-queries when the request code is 10000 or any result is OK, then applies OK result data
     * as a new intent, which can set isScheduleSucceed and the recipients.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 10000 || resultCode == Activity.RESULT_OK) {
            // 重新查询会议信息
            queryByMeetingId()
        }

        if (resultCode == Activity.RESULT_OK && data != null) {
            handleIntent(data)
        }
    }

    /**
     * A meeting_id in the bundle wins over meeting_item: it marks a schedule success and queries,
     * while a meeting item is passed to the model directly and marks the item load for
     * submitModifiedMeeting.
     */
    fun handleBundle(bundle: Bundle?) {
        if (null != bundle) {
            val vMap = bundle.toVariant()
            emailRecipients =
                vMap.get("email_to_recipients").asList().toList().map { it.asString() }
            if (vMap.has("meeting_id")) {
                meetingId = vMap.getInteger("meeting_id")
                isScheduleSucceed = true
                queryByMeetingId()
            } else if (vMap.has("meeting_item")) {
                isLoadFromMeetingItem = true
                viewModel.handle(
                    1058765193,
                    vMap.getMap("meeting_item")!!
                )
            }
        }
    }

    /**
     * Runs on the view model's coroutine scope and sends the current meetingId as conference_id;
     * with no id yet it sends -1.
     */
    internal fun queryByMeetingId() {
        viewModelScope.launch {
            viewModel.handle(
                MeetingInfoViewModel.ACTION_QUERY_MEETING_ITEM_BY_CONFERENCE_ID_INIT,
                Variant.ofMap().apply {
                    set("conference_id", meetingId)
                })
        }
    }

    /**
     * Sets the more button, unless the private card is shown, and the enabled state of every
     * bottom button from the item, overriding what bindMeetingTimeInfo set.
     */
    private fun updateJoinButtonsState() {
        val moreButtonHidden = meetingItem.getBoolean("more_button_hidden")
        val shouldEnableButton = meetingItem.getBoolean("join_and_invite_button_enabled")
        if (!isPrivateMeetShown) {
            binding.detailInfoHeaderView.setMoreButtonVisible(!moreButtonHidden)
        }

        joinButtons.forEach {
            it.isEnabled = shouldEnableButton
        }
        secondaryButtons.forEach {
            it.isEnabled = shouldEnableButton
        }
    }

    /**
     * Fills state, times, dates and timezone from meetingItem; state_text_color is applied only
     * when non-empty so the previous colour is kept otherwise.
     */
    private fun bindMeetingTimeInfo() {
        topLayoutBinding.tvState.apply {
            visibility = if (meetingItem.getBoolean("meeting_state_hidden")) View.GONE else View.VISIBLE
            text = meetingItem.getString("state_text")
        }
        val color = meetingItem.getString("state_text_color")
        if (color.isNotEmpty()) {
            topLayoutBinding.tvState.setTextColor(color.toColorOrDefault())
        }

        topLayoutBinding.tvStartTime.text = meetingItem.getString("formatted_start_time")
        topLayoutBinding.tvStartTime.typeface = FontUtil.CloudNumberTypeFace
        topLayoutBinding.tvMeetingDetailMinutes.setOptionalText(meetingItem.getString("duration"))
        topLayoutBinding.tvEndTime.text = meetingItem.getString("formatted_end_time")
        topLayoutBinding.tvEndTime.typeface = FontUtil.CloudNumberTypeFace
        topLayoutBinding.tvStartDate.text = meetingItem.getString("formatted_start_date")
        topLayoutBinding.tvEndDate.text = meetingItem.getString("formatted_end_date")
        topLayoutBinding.tvTimezone.text = meetingItem.getString("timezone_desc_mobile")

        // A missing state is treated as -1, which falls into the branch that shows the buttons.
        val state = if (meetingItem.has("state")) meetingItem.getInt("state") else -1
        // 状态为 1、3、7 时按钮不可点击
        when (state) {
            // States 1, 3 and 7 disable the bottom buttons and the header text button; all other
            // states show the buttons.
            1, 3, 7 -> {
                joinButtons.forEach {
                    it.isEnabled = false
                }
                secondaryButtons.forEach {
                    it.isEnabled = false
                }
                binding.detailInfoHeaderView.setRightTextEnabled(false)
            }
            else -> {
                joinButtons.forEach {
                    it.setVisible(true)
                }
                secondaryButtons.forEach {
                    it.setVisible(true)
                }
            }
        }
    }

    /**
     * Missing keys are read as false.
     */
    private fun getOptionalBoolean(value: Variant.Map, key: String): Boolean = if (value.has(key)) value.getBoolean(key) else false

    /**
     * Builds the action sheet from the model's items; each copied item becomes a button, red when
     * destructive, and if the factory returns null nothing is shown.
     */
    private fun showMoreActionSheet(data: Variant.Map) {
        val actionSheet = ActionSheetFactory.create(this)
        actionSheet?.let { ctx ->
            data.get("items")
                .asList()
                .forEach {
                    val item = it.asMap().copy()
                    val hasRedText = if (getOptionalBoolean(item, "destructive")) 1 else 0
                    ctx.addButton(
                        item.getString("title"),
                        0,
                        hasRedText,
                        0,
                        listener = ModifyMeetingActionClick(this@MeetingInfoRefactorView, item)
                    )
                }
            ctx.setOnButtonClickListener(ActionSheetButtonClick(ctx))
            if (data.has("title") && data.getString("title").isNotEmpty()) {
                ctx.setMainTitle(data.getString("title"))
            }
            // The title is set only when present and non-empty, then a cancel button is added and
            // the sheet is shown.
            ctx.addCancelButton(R.string.tmsdk_cancel)
            ctx.showAnimated()
        }
    }

    /**
     * Reads the route from an intent. The period-list and schedule routes need both scheme_url and
     * meeting_item, while a meeting id is taken on its own.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        if (intent.hasExtra("meeting_id")) {
            meetingId = intent.getLongExtra("meeting_id", -1L)
        }

        if (intent.hasExtra("scheme_url") && intent.hasExtra("meeting_item")) {
            val route = intent.getStringExtra("scheme_url")
                ?: ""
            if (route == Constant.FromWhere.PERIOD_LIST.value) {
                isFromPeriodList = true
            }
            if (route == Constant.FromWhere.SCHEDULE_ACTIVITY.value) {
                isFromScheduleActivity = true
            }
        }

        // Once isScheduleSucceed is true it is not recomputed here; it is raised by the
        // meeting-info scheme URL unless the rooms controller flag is set.
        if (!isScheduleSucceed) {
            isScheduleSucceed =
                intent.getStringExtra("scheme_url") == "wemeet://page/premeeting/meetinginfo"

            // 由 Rooms 控制器打开的会议详情不按预定成功处理
            if (intent.getBooleanExtra("from_rooms_controller", false)) {
                isScheduleSucceed = false
            }
        }

        // On a schedule success the recipient list and the schedule-route flag come from this
        // intent.
        if (isScheduleSucceed) {
            emailRecipients = intent.getStringArrayListExtra("email_to_recipients")
            isFromScheduleActivity = true
        }
    }
}
