/*
 * Hosts the schedule and modify-meeting form as a ConstraintLayout bound to a view model.
 * onFinishInflate reads the launch intent and wires the static controls. onViewModelAttached then
 * registers for bus events and activity results, pushes the initial modify state and intent
 * extras, and fills the subject, time, time-zone and password rows. State coming back from the
 * view model arrives through the @VMProperty methods and the state callbacks, which refresh rows,
 * tips, invitee selections and extension views. User actions (clicks, picker choices, bus events,
 * popup results) are forwarded as numbered view-model actions. The begin/end calendars, the
 * time-zone map and the touchPassThrough flag are shared across these paths, and the selected zone
 * decides how the calendars become timestamps when the form is collected.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.tencent.wemeet.ktextensions.OnThrottleClickListener
import com.tencent.wemeet.ktextensions.getColor
import com.tencent.wemeet.ktextensions.getLocationInWindow
import com.tencent.wemeet.ktextensions.getLocationOnScreen
import com.tencent.wemeet.ktextensions.setEnablePasswordLetter
import com.tencent.wemeet.ktextensions.setMeetingPasswordInputFilter
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.base.BaseModule
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.module.schedulemeeting.activity.JoinBeforeAlertActivity
import com.tencent.wemeet.module.schedulemeeting.activity.ScheduleActivity
import com.tencent.wemeet.module.schedulemeeting.activity.ScheduleCustomPopupActivity
import com.tencent.wemeet.module.schedulemeeting.activity.ScheduleMeetingReminderAlertActivity
import com.tencent.wemeet.module.schedulemeeting.activity.TimeZoneListActivity
import com.tencent.wemeet.module.schedulemeeting.databinding.ScheduleRefactorViewBinding
import com.tencent.wemeet.module.schedulemeeting.dialog.MembershipMenuData
import com.tencent.wemeet.module.schedulemeeting.dialog.MembershipMenuDialog
import com.tencent.wemeet.module.schedulemeeting.dialog.MuteOnJoinDialog
import com.tencent.wemeet.sdk.SharedPreferencesProvider
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewItem
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewTreeAttachOrder
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.applyPropertiesToViews
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.putVariant
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.app.LogConfig
import com.tencent.wemeet.sdk.base.host.DialogHost
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetFactory
import com.tencent.wemeet.sdk.base.widget.wheel.builder.TimePickerBuilder
import com.tencent.wemeet.sdk.base.widget.wheel.config.TimeSelect
import com.tencent.wemeet.sdk.base.widget.wheel.view.TimePickerView
import com.tencent.wemeet.sdk.event.SelectedFinishRepeatMeetingDateEvent
import com.tencent.wemeet.sdk.event.SelectedFinishRepeatMeetingRuleEvent
import com.tencent.wemeet.sdk.event.SelectedFinishRepeatMeetingTimesEvent
import com.tencent.wemeet.sdk.event.SelectedRepeatMeetingEvent
import com.tencent.wemeet.sdk.event.TimeZoneChangeEvent
import com.tencent.wemeet.sdk.event.ToInviteUserListFinalEvent
import com.tencent.wemeet.sdk.loginutlis.LoginFlow
import com.tencent.wemeet.sdk.loginutlis.wework.pickWeWorkInvitees
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.InviteeRouteParams
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.InviteUserListener
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.ScheduleTimeFormatter
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.TopBubbleView
import com.tencent.wemeet.sdk.uikit.util.AppClickableSpan
import com.tencent.wemeet.sdk.util.ActivityResultListener
import com.tencent.wemeet.sdk.util.ActivityLauncher as ActivityUtil
import com.tencent.wemeet.sdk.util.CalendarUtil
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.DurationFormatter
import com.tencent.wemeet.sdk.util.KeyboardHelper as KeyboardUtil
import com.tencent.wemeet.sdk.util.ScreenUtil
import com.tencent.wemeet.sdk.util.SimpleActivityResultObservable
import com.tencent.wemeet.sdk.util.VisibilityTransition
import com.tencent.wemeet.sdk.util.constant.ViewDefineConstant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.view.SubjectInputFilter
import com.tencent.wemeet.sdk.view.SubjectLengthFilter
import com.tencent.wemeet.sdk.view.childIndexOfId
import com.tencent.wemeet.sdk.view.isViewVisible
import com.tencent.wemeet.sdk.view.setTopMargin
import com.tencent.wemeet.sdk.view.setVisibleOrGone
import com.tencent.wemeet.uikit.widget.WMViewState
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@WemeetModule(name = "schedule_meeting")
class ScheduleRefactorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle),
    View.OnClickListener, MVVMViewGroup,
    ActivityResultListener {

    /**
     * Bound in onFinishInflate. Every method that touches child views depends on it, including the
     * lazy invite-view lookups and onScheduleClickListener.
     */
    lateinit var binding: ScheduleRefactorViewBinding

    /**
     * Assigned in onFinishInflate: an empty map for a new meeting, or the meeting passed in the
     * meetingItem extra when modifying. In modify mode getMeetingItemValueFromView writes the
     * user's edits straight into this map instead of a new one.
     */
    private lateinit var modifyMeetingItem: Variant.Map

    /**
     * Read from the meeting_id extra, with 0 when absent. onRouterResultUpdate hands it to
     * InviteUserListener before opening an invitee route.
     */
    private var meetingId = 0L

    /**
     * 修改标记
     */
    internal var isModify: Boolean = false

    /**
     * 日期选择器
     */
    internal lateinit var timePicker: TimePickerView
    /**
     * Replaced with a new builder on each tap of the begin-time row (timeSelectListener) or the
     * duration row (onScheduleDurationSelectListener). onViewModelDetached clears its listeners,
     * but only if one was ever built.
     */
    internal lateinit var timeBuilder: TimePickerBuilder

    /**
     * Begin and end bounds in epoch seconds, written by onDateInfoUpdate. The same values are
     * copied into the matching min/max Calendar fields, which setupTimeSelect uses as picker
     * ranges.
     */
    private var beginMinTime: Long = 0
    private var beginMaxTime: Long = 0
    private var endMinTime: Long = 0
    private var endMaxTime: Long = 0
    /**
     * Milliseconds, set from duration_time in onDateInfoUpdate or by the duration picker.
     * sendDurationStamp divides by 1000, so 5 400 000 ms goes to the view model as 5400.
     */
    internal var durationTime: Long = 0//毫秒

    /**
     * Taken from login_user_only_visible at stateless init. When true, getMeetingItemValueFromView
     * writes the switch state as 1 or 0. When false, it writes membershipType instead. Template
     * and meeting-item updates touch the switch only while this is true.
     */
    private var loginUsersOnlyVisible = false

    /**
     * Set to true when the two-step header is shown for a new meeting. Set back to false once the
     * second-step page replaces the form.
     */
    var canGoBackScheduleActivity = false

    /**
     * Makes sure the private meeting info layout is inflated into svContent a single time. Later
     * calls to showWechatPrivateMeetingPage reuse the view found by id.
     */
    var viewWeChatPrivateMeetView = false

    /**
     * While true, tapping the repeat-frequency row shows rescheduleFromHistoryText as a toast and
     * sends nothing to the view model.
     */
    private var periodMeetingPayLock = false

    /**
     * Hides the membership row arrow when true. onMeetingSettingsLockInfoUpdate also uses it to
     * pick the row's description colour.
     */
    private var membershipTypeLock = false

    /**
     * A colour int from enterprise_lock_and_close_text_color. It is applied to the membership
     * description while membershipTypeLock is set.
     */
    private var enterpriseLockTextColor = 0

    /**
     * Id chosen in the mute-on-join selection, taken from onMuteOnJoinChanged. It is written as
     * mute_on_join when the form is collected.
     */
    private var muteOnJoin = 0L

    /**
     * When true, the internal-meeting switch click handler flips the switch itself before
     * reporting its value.
     */
    private var internalMeetingUiEnabled: Boolean = false

    /**
     * Combined with modifyScene == 1 in updateTimeZoneEnabled to disable the time-zone row.
     */
    private var periodMeetingOpen = false

    /**
     * Membership choice index. It comes from stateless init, from the modify item, or from the
     * position picked in MembershipMenuDialog. It is sent as login_users_only when
     * loginUsersOnlyVisible is false.
     */
    private var membershipType: Int = 0

    /**
     * Together with isModify, this decides the boolean sent with the back action. It is true only
     * for a new meeting that was not rescheduled from history.
     */
    private var rescheduleFromHistory = false

    internal var isTimePickerUpdating = false

    // 定期会议修改

    private var modifyTypeValue: String = ViewDefineConstant.ModifyType.NORMAL.value

    /**
     * Read from modify_type_period_from when the intent carries modify_type. If that second extra
     * is absent it becomes an empty string, not HOME.
     */
    internal var modifyTypePeriodFrom: String = ViewDefineConstant.ModifyTypePeriodFrom.HOME.value

    /**
     * Read once by initViewWithViewModel for a new meeting. A value arriving after that does not
     * change the subject field.
     */
    private var defaultSubject = ""

    /**
     * Formats the begin date at second precision for ScheduleTimeFormatter. setTimeZone replaces
     * its zone, so labels follow the selected time zone.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    /**
     * The picker's begin time. sendBeginTimeStamp sends it as whole seconds. setTimeZone changes
     * its zone fields without moving the instant.
     */
    internal var beginCalendar: Calendar = Calendar.getInstance()
    /**
     * These five calendars mirror the begin/end min and max seconds from onDateInfoUpdate. They
     * are passed by reference into timeSelect.
     */
    private var beginMinCalendar: Calendar = Calendar.getInstance()
    private var beginMaxCalendar: Calendar = Calendar.getInstance()
    private var endCalendar: Calendar = Calendar.getInstance()
    private var endMinCalendar: Calendar = Calendar.getInstance()
    private var endMaxCalendar: Calendar = Calendar.getInstance()

    // 默认开始时间为下一个整半小时（秒）
    private var beginTime: Long =
        System.currentTimeMillis() / 1000 - System.currentTimeMillis() / 1000 % 1800 + 1800
    private var beginCheckTime: Long = System.currentTimeMillis() / 1000

    /** 会议选中结束时间 */
    private var endTime: Long = beginTime + 1800L

    /**
     * Starts at 105 dp in pixels. It is replaced by the measured height of the promotion-card
     * extension once that view has been laid out.
     */
    private var viewHeight = DimenUtil.dpToPx(105F)
    private var beginWeekDay: String = ""
    private var endWeekDay: String = ""
    /**
     * A copy of the view model's time-zone data: show, list (entries with id and desc) and, once
     * chosen, select_index. timeZoneId and currentIndexId are derived from it.
     */
    private var timeZoneList: Variant.Map = Variant.newMap()
    /**
     * Toast text shown when the repeat row is locked. It is filled by onPeriodMeetingPayLock.
     */
    private var rescheduleFromHistoryText = ""

    private val sdf: SimpleDateFormat by lazy { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()) }

    /**
     * Set by handleAuthData and passed to both invitee routes that need a session:
     * openInviteWework and routeToPickWeWorkInvitees.
     */
    private var weWorkSessionKey: String = ""
    private var weWorkOpenUserId: String = ""
    /**
     * Selected ids for user type 1 (hosts) and for other types (members). They are cleared and
     * refilled in place, so a bridge holding the same list sees later updates.
     */
    private var hostSelectedOpenIds = ArrayList<String>()
    private var memberSelectedOpenIds = ArrayList<String>()

    /**
     * Updated by onMeetingSubjectLength before it attaches a new SubjectLengthFilter.
     */
    private var maxSubjectLength = 256

    private var bubbleTipText = ""

    /**
     * Shared by touch interception, onTouchEvent, onLayout, handleBackPressed and the public
     * bubble helpers. While it reports isShowing, the layout intercepts touches.
     */
    private val bubbleController: TopBubbleView.BubbleController = TopBubbleView.BubbleController()

    /**
     * Delegated to PeriodCheckedProperty. Assigned from switchPeriodMeeting (only when the repeat
     * row is visible) and from the repeat-meeting bus event.
     */
    internal var periodChecked: Boolean by PeriodCheckedProperty(false, this)

    /**
     * Shared by the header's right text and buttonNext. It hides the keyboard, collects the form,
     * and sends action 954411671. When isModify is true the payload comes from
     * buildCreateParamsFromMap; otherwise it comes from buildModifyParams.
     */
    private val onScheduleClickListener: View.OnClickListener by lazy {
        View.OnClickListener { v ->
            KeyboardUtil.hideSoftInput(v)
            // In modify mode this call also writes the edits into modifyMeetingItem.
            val meetingItem = getMeetingItemValueFromView()
            viewModel.handle(
                954411671,
                if (isModify) buildCreateParamsFromMap(meetingItem) else buildModifyParams(meetingItem)
            )
        }
    }

    /**
     * Hides the keyboard and returns false, so the touch still reaches the normal handling of the
     * scroll container and header.
     */
    private val touchListener = View.OnTouchListener { v: View, _: MotionEvent ->
        KeyboardUtil.hideSoftInput(v)
        false
    }

    /**
     * Order matters. onChildViewsChanged pairs the n-th extension item with the n-th id here.
     * showPromotionCardPopup and showJoinBeforeHostAlert use an id's position here as a child
     * index: stubMeetingSetting is at position 4, so getChildAt(4) of scheduleMoreContainer is
     * used. The array has 17 ids.
     */
    private val stubIds = arrayOf(
        R.id.stubPromotionCard,
        R.id.stubScheduleMeetingRoom,
        R.id.stubWaitingRoom,
        R.id.stubQuestionnaire,
        R.id.stubMeetingSetting,
        R.id.stubInviteInternal,
        R.id.stubInviteWework,
        R.id.clHostKey,
        R.id.stubWaterMark,
        R.id.clMultidevice,
        R.id.stubAnonymousMeeting,
        R.id.stubVirtualBg,
        R.id.stubAutoRecord,
        R.id.stubDoc,
        R.id.stubVote,
        R.id.stubAppBox,
        R.id.stubPersonalVirtualBg
    )

    /**
     * The last list from onChildViewsChanged. Reminders search it by extensionId to find the view
     * to scroll to and anchor the popup on.
     */
    private var childViewItems: List<ExtensionViewItem> = ArrayList()

    /**
     * Resolved on first use by the ViewStub's inflatedId. inviteTipsSetup inflates both stubs
     * during onFinishInflate, so the lookup finds a view after that.
     */
    private val inviteInternalMembersView: View by lazy {
        findViewById<View>(binding.vsInviteInternal.inflatedId)
    }

    private val inviteWeworkMembersView: View by lazy {
        findViewById<View>(binding.vsInviteWework.inflatedId)
    }

    // 为 false 时拦截触摸事件，提醒弹窗展示期间使用
    private var touchPassThrough = true

    /**
     * One instance reused by both pickers. setupTimeSelect rewrites its ranges and isTimeMode is
     * set before each showTimePicker call.
     */
    internal val timeSelect: TimeSelect by lazy { TimeSelect() }

    /**
     * Created lazily with this view as back-reference. They call back into onBeginTimeSelected and
     * onDurationSelected through the builder.
     */
    internal val timeSelectListener: BeginTimeSelectListener by lazy { BeginTimeSelectListener(this) }

    internal val onScheduleDurationSelectListener: DurationSelectListener by lazy {
        DurationSelectListener(this)
    }

    /**
     * Holds the most recently inflated invite tips view, so dismissOrganizationInviteTips can
     * remove it. A new showOrganizationInviteTips call overwrites the reference.
     */
    private var inviteTipsView: View? = null

    /**
     * Set by modifyType; value 1 selects the period single-instance layout. updateTimeZoneEnabled
     * reads it.
     */
    private var modifyScene = 0

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.of(243295470)

    override val attachOrder: ViewTreeAttachOrder
        get() = ViewTreeAttachOrder.ChildFirst

    /**
     * Order matters here: super attaches the view model; then bus and transition registration;
     * then sendInitialModifyState before initViewWithViewModel; then intent extras; then the
     * activity-result observer. The host activity must implement SimpleActivityResultObservable,
     * or the cast throws ClassCastException.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)

        // Paired with unregister in onViewModelDetached. EventBus throws if the same subscriber is
        // registered twice without unregistering.
        EventBus.getDefault().register(this)
        VisibilityTransition.register(binding.clCardList)

        sendInitialModifyState()
        initViewWithViewModel()
        handleExtrasOnAttach()
        (activity as SimpleActivityResultObservable).addObserver(this)
    }

    /**
     * Swaps a placeholder for an extension view at the same child index, reusing the placeholder's
     * layout params so the extension takes its place in the layout. If the id is not found in the
     * container (for example, it was already replaced), nothing happens.
     */
    private fun replaceStubWithExtension(stubId: Int, item: ExtensionViewItem) {
        val containerViewGroup = getContainerFor(stubId)
        // childIndexOfId reports -1 when absent; this turns that into null so the swap can be
        // skipped.
        val stubIndex = containerViewGroup.childIndexOfId(stubId).let {
            if (it != -1) {
                it
            } else {
                null
            }
        }
        if (stubIndex != null) {
            val stubView = containerViewGroup.getChildAt(stubIndex)
            containerViewGroup.removeViewAt(stubIndex)
            containerViewGroup.addView(item.view, stubIndex, stubView.layoutParams)
            // The promotion card's height is needed later. Until layout runs it is 0, so it is
            // read in a posted block after the next layout pass.
            if (item.properties.extensionId() == "extension:app.schedule_meeting.promotion_card") {
                item.view.post {
                    this.viewHeight = item.view.height
                    LoggerHolder.log(
                        6, LogTag.DEFAULT.name, "ViewHeight, The view height is: ${this.viewHeight}",
                        null, "unknown_file", "unknown_method", 0
                    )
                }
            }
        }
    }

    /**
     * Returns scheduleContainer when it holds the id, and scheduleMoreContainer otherwise, even if
     * the id is not there either; in that case the swap finds -1 and does nothing.
     */
    private fun getContainerFor(id: Int): ViewGroup =
        if (binding.scheduleContainer.childIndexOfId(id) != -1) binding.scheduleContainer else binding.scheduleMoreContainer

    /**
     * Applies the items' properties, then swaps them in by list position. A list longer than the
     * 17 stubIds would index past the array and throw.
     */
    override fun onChildViewsChanged(childrenItems: List<ExtensionViewItem>) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "onChildViewsChanged $childrenItems",
            null, "unknown_file", "unknown_method", 0
        )
        childrenItems.applyPropertiesToViews()
        childrenItems.forEachIndexed { index, item ->
            replaceStubWithExtension(stubIds[index], item)
        }
        // Stored after the swaps so reminder lookups see the views that are now in the tree.
        childViewItems = childrenItems
    }

    /**
     * Finds the extension view by id and, if found, passes its on-screen y, its tvContentTitle
     * text and the extra map to ScheduleMeetingReminderAlertActivity. The activity starts with
     * request code 10100 even when the view is absent, just with an empty bundle. onActivityResult
     * then restores touches.
     */
    private fun runScheduleRemind(extensionId: String, extra: Variant.Map) {
        val view = childViewItems.find { it.properties.extensionId() == extensionId }?.view
        val intent = Intent(context, ScheduleMeetingReminderAlertActivity::class.java)
        val bundle = Bundle()
        if (view != null) {
            // These three values are logged only; the bundle reads the screen position again.
            val y = view.getLocationOnScreen()[1]
            val h = view.getLocationInWindow().y
            val sh = ScreenUtil.getScreenHeight(context)
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "initViewBinding $y, $h, $sh",
                null, "unknown_file", "unknown_method", 0
            )
            bundle.putInt("location_y", view.getLocationOnScreen()[1])
            bundle.putString(
                "content_title",
                view.findViewById<TextView>(com.tencent.wemeet.uikit.R.id.tvContentTitle).text.toString()
            )
            bundle.putVariant("extra", extra)
        }
        intent.putExtras(bundle)
        ActivityUtil.startActivityForResultSafely(activity, intent, 10100)

        // The scroll listener that schedules this popup is installed only on M and later, so it is
        // cleared on the same versions. This stops further scrolling from reposting the popup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.svContent.setOnScrollChangeListener(null as View.OnScrollChangeListener?)
        }
    }

    /**
     * 处理extra里面特殊的参数项。
     */
    private fun handleExtrasOnAttach() {
        // When the launching intent has extras, the whole bundle is converted and sent once as
        // action 262303934. Nothing is sent when there are no extras.
        activity.intent.extras
            ?.toVariant()
            ?.also {
                viewModel.handle(262303934, it)
            }
    }

    /**
     * Clears the picker callbacks, so a selection made after detach does not call back into this
     * view. It also leaves the bus and the activity-result observers.
     */
    override fun onViewModelDetached() {
        super.onViewModelDetached()

        // The builder exists only after a time row has been tapped; without this check an
        // untouched lateinit would throw.
        if (this::timeBuilder.isInitialized) {
            timeBuilder.setOnTimeSelectListener(null)
            timeBuilder.setOnTimeSelectChangeListener(null)
        }

        EventBus.getDefault().unregister(this)
        (activity as SimpleActivityResultObservable).removeObserver(this)
    }

    /**
     * Sends !isModify first. For a modify launch that carries modify_type, it sends the item with
     * modify_scene (1 for PERIOD, else 0) and then resubmits the item as 954411671. It always
     * finishes with whether that path ran. For a PERIOD edit: 616727572(false), 680462956 with
     * scene 1, 954411671, 922448130(true).
     */
    private fun sendInitialModifyState() {
        viewModel.handle(616727572, Variant.ofBoolean(!isModify))
        activity.intent?.also { intent ->
            if (isModify && intent.hasExtra("modify_type")) {
                val info = Variant.newMap()
                info.set("meeting_item", modifyMeetingItem)
                modifyTypeValue = intent.getStringExtra("modify_type") ?: ""
                modifyTypePeriodFrom = intent.getStringExtra("modify_type_period_from") ?: ""

                if (modifyTypeValue == ViewDefineConstant.ModifyType.PERIOD.value) {
                    info.set("modify_scene", 1)
                } else {
                    info.set("modify_scene", 0)
                }
                viewModel.handle(680462956, info)

                viewModel.handle(954411671, modifyMeetingItem)
            }

            viewModel.handle(922448130, Variant.ofBoolean(isModify && intent.hasExtra("modify_type")))
        }
    }

    /**
     * 转场退出。
     */
    fun exitWithAnimation() {
        // Sends the exit action and sets the slide-out transition. The caller still has to finish
        // the activity, as the step header's back listener does right after.
        viewModel.handle(140648034)
        activity.overridePendingTransition(
            BaseR.anim.tmsdk_unipay_anim_in_from_left,
            BaseR.anim.tmsdk_unipay_anim_out_to_right
        )
    }

    /**
     * Runs before the view model attaches. That is why isModify, rescheduleFromHistory and
     * modifyMeetingItem are read from the intent here: the attach path needs them.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = ScheduleRefactorViewBinding.bind(this)

        // Must run before the first access of inviteInternalMembersView or
        // inviteWeworkMembersView, which look up the inflated ids.
        inviteTipsSetup()

        activity.intent?.also {
            meetingId = it.getLongExtra("meeting_id", 0L)
            modifyMeetingItem = Variant.newMap()
            isModify = it.getBooleanExtra("schedule_modify", false)
            rescheduleFromHistory = it.getBooleanExtra("reschedule_from_history", false)
            if (isModify) {
                // The extra may be a Variant or a Bundle. Anything else, including a missing
                // extra, fails the Bundle cast, so a modify launch must supply meetingItem.
                modifyMeetingItem = when (val info = it.getParcelableExtra<Parcelable>("meetingItem")) {
                    is Variant -> info.asMap()
                    else -> (info as Bundle).toVariant()
                }
            }
        }
        val meetingNormalFontSize = DensityUtil.dp2px(BaseR.dimen.tmsdk_schedule_common_text_size)
        binding.headerView.apply {
            setMiddleText(if (isModify) BaseR.string.tmsdk_schedule_modify else BaseR.string.tmsdk_schedule_succ)
            setMiddleTextSize(meetingNormalFontSize)
            setLeftImage(
                com.tencent.wemeet.sdk.util.R.drawable.tmsdk_back_normal,
                com.tencent.wemeet.sdk.util.R.string.tmsdk_abt_common_back
            )
            setLeftClickListener {
                // Sends true only for a fresh meeting that was not rescheduled from history;
                // handleBackPressed sends the same value.
                viewModel.handle(501689579, Variant.ofBoolean(!isModify && !rescheduleFromHistory))
            }
            setRightText(BaseR.string.tmsdk_done)
            setRightTextSize(meetingNormalFontSize)
            setRightTextImage(0)
            // Prefers the state-list colour so the Done text can follow enabled/disabled states.
            // It falls back to a single colour when the list cannot be resolved.
            val colorStateList = ContextCompat.getColorStateList(
                context,
                BaseR.color.tmsdk_link_text_color_list
            )
            if (colorStateList != null) {
                setRightTextColor(colorStateList)
            } else {
                setRightTextColor(
                    ContextCompat.getColor(
                        context,
                        com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_b3
                    )
                )
            }
            setRightClickListener(onScheduleClickListener)
        }
        binding.also {
            // Throttled so a quick double tap does not submit twice. The header's right text
            // reuses the same listener.
            it.buttonNext.setOnThrottleClickListener(onScheduleClickListener)
            it.clPassword.checkedChangeListener = PasswordSwitchListener(it, this)

            it.scheduleContainer.setOnTouchListener(touchListener)
            it.headerView.setOnTouchListener(touchListener)
            it.clCardList.setOnThrottleClickListener(this)
            // The switch's own isEnabled stays true even in the greyed state set by
            // updateInternalMeetingUi. Only when internalMeetingUiEnabled is true does this
            // handler flip it; either way the switch's current value is sent as 650109971.
            it.clInternalMeeting.switch.setOnClickListener { _ ->
                val internalSwitch = it.clInternalMeeting.switch
                // 不可操作时由这里手动切换开关状态
                if (internalMeetingUiEnabled) {
                    internalSwitch.isSwitchOn = !internalSwitch.isSwitchOn
                }
                viewModel.handle(650109971, Variant.ofBoolean(internalSwitch.isSwitchOn))
            }
            // Without LinkMovementMethod, the PayPlanTipsSpan set by onTipsUiDataUpdate would draw
            // but not respond to taps.
            it.clPayPlanTips.messageTextMovementMethod = LinkMovementMethod.getInstance()
            // Closing the tip is throttled at 1000 ms and reports false to the view model. The
            // tip's visibility then follows the next onTipsUiDataUpdate.
            it.clPayPlanTips.closeBtnClickListener = (
                OnThrottleClickListener(View.OnClickListener {
                    viewModel.handle(509282587, Variant.ofBoolean(false))
                }, 1000)
            )
            it.ibClearMeetingTheme.setOnThrottleClickListener(this)
            it.clRepeatFrequencySetting.setOnThrottleClickListener(this)
            it.clEndRepeatSetting.setOnThrottleClickListener(this)
            // The starting value comes from the sp_need_calendar preference, which defaults to
            // true when never stored. onCalendarEnable can override it later.
            it.clCalendar.isSwitchOn = SharedPreferencesProvider.get(context).getBoolean("sp_need_calendar", true)
            it.clCalendar.checkedChangeListener = CalendarSwitchListener(this)
            it.clZoneTime.setOnThrottleClickListener(this)
            it.etScheduleSubject.addTextChangedListener(SubjectTextWatcher(this))
            it.clMeetingType.setOnThrottleClickListener(this)
        }
    }

    /**
     * Sets both stub layouts before inflating them. A ViewStub can be inflated once, so this must
     * run a single time per view.
     */
    private fun inviteTipsSetup() {
        binding.vsInviteInternal.layoutResource = BaseR.layout.tmsdk_core_invitee_internal_schedule_view
        binding.vsInviteWework.layoutResource = BaseR.layout.tmsdk_core_invitee_wework_schedule_view

        binding.vsInviteInternal.inflate()
        binding.vsInviteWework.inflate()
    }

    /**
     * The calendar-repeat tip shows only when both the period option and the calendar switch are
     * on.
     */
    internal fun updateRepeatTipsVisibility(isPeriodChecked: Boolean, isCalendarChecked: Boolean) {
        binding.wmMsgRepeatFrequencyTips.setVisibleOrGone(isPeriodChecked && isCalendarChecked)
    }

    /**
     * Picks the host list for user type 1 and the member list otherwise, and passes that same
     * instance to the bridge. The router type encodes mode and role: new meeting 13 (host) or 14
     * (member), modify 15 or 16. The LoginFlow callbacks are empty here.
     */
    private fun routeToPickWeWorkInvitees(userType: Int, extra: String) {
        val selectedOpenIds = if (userType == 1) hostSelectedOpenIds else memberSelectedOpenIds
        val bridge = WeWorkPickInviteesBridge(selectedOpenIds, userType, this)
        val routerType = if (isModify) {
            if (userType == 1) 15 else 16
        } else {
            if (userType == 1) 13 else 14
        }

        LoginFlow.of(this)
            .onSuccess { _ -> }
            .onCancel { }
            .build()
            .pickWeWorkInvitees(
                weWorkSessionKey,
                weWorkOpenUserId,
                selectedOpenIds,
                bridge,
                extra = extra,
                routerType = routerType,
                callback = { _ -> }
            )
    }

    @VMProperty(name = 560801)
    fun onRecurringCustomSelected() {
        updateRepeatTipsVisibility(true, binding.clCalendar.isSwitchOn)
    }

    @VMProperty(name = 560792)
    fun onBindExpanded(expanded: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, expanded.toString(), null, "unknown_file", "unknown_method", 0)
        updateMoreVisibility(expanded)
    }

    /** 显示或隐藏extension区域 */
    private fun updateMoreVisibility(extExpanded: Boolean) {
        VisibilityTransition.begin()
        binding.wmAbMore.setVisibleOrGone(!extExpanded)
        binding.scheduleMoreContainer.setVisibleOrGone(extExpanded)
    }

    @VMProperty(name = 533149)
    fun onSessionKeyExpired() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
        LoginFlow.of(this)
            .build()
            .login { _ -> }
    }

    @VMProperty(name = 560790)
    fun onRouterResultUpdate(result: Variant.Map) {
        val hasInviteeItems = result.get("has_invitee_items").asBoolean()
        val userType = result.getInt("user_type")
        // An empty string stands in when meeting_id_str is absent, so the picker still receives a
        // value.
        val meetingIdStr = if (result.has("meeting_id_str")) result.getString("meeting_id_str") else ""
        InviteUserListener.setMeetingId(meetingId)

        when (result.getInt("router_type")) {
            1 -> {
                BaseModule.inviteRouter()
                    .openInviteInternal(
                        activity,
                        userType,
                        InviteeRouteParams(hasInviteeItems, null)
                    )
            }
            2 -> {
                BaseModule.inviteRouter()
                    .openInviteExternal(
                        activity,
                        userType,
                        InviteeRouteParams(hasInviteeItems, null)
                    )
            }
            3 -> {
                BaseModule.inviteRouter()
                    .openInviteWework(
                        activity,
                        1,
                        userType,
                        InviteeRouteParams(hasInviteeItems, null),
                        weWorkSessionKey,
                        weWorkOpenUserId
                    )
            }
            4 -> {
                routeToPickWeWorkInvitees(userType, meetingIdStr)
            }
        }
    }

    fun selectCapacityCard(cardId: Variant) {
        viewModel.handle(200783429, cardId)
    }

    private fun onCapacityCardClick() {
        viewModel.handle(1042020691)
    }

    override fun onClick(v: View) {
        // Routes the rows registered with this listener in onFinishInflate. Each tap is throttled
        // by setOnThrottleClickListener.
        when (v.id) {
            R.id.clCardList -> onCapacityCardClick()
            R.id.ibClearMeetingTheme -> {
                // Clears the text field first and then notifies the view model.
                binding.etScheduleSubject.setText("")
                viewModel.handle(325657624)
            }
            R.id.clRepeatFrequencySetting -> {
                // While locked, the toast replaces the action, so the repeat-frequency page does
                // not open.
                if (periodMeetingPayLock) {
                    showToast(rescheduleFromHistoryText)
                    return
                }
                viewModel.handle(609304373)
            }
            R.id.clEndRepeatSetting -> viewModel.handle(612775466)
            R.id.clZoneTime -> {
                // Reports the tap, then opens the zone list with the current selection (0 when
                // none) and the raw list.
                viewModel.handle(241269719)
                TimeZoneListActivity.start(context, currentIndexId, timeZoneList.get("list"))
            }
            R.id.clMeetingType -> viewModel.handle(661542267)
        }
    }

    /** 更新显示界面 */
    override fun onStateChange(value: Variant.Map) {
        // Dismisses the loading indicator whenever the step view is gone. State 2 finishes the
        // activity once the modify action reports is_finished. State 3 re-enables Done and shows
        // the error alert. A missing data map ends handling for either state.
        super.onStateChange(value)

        if (binding.scheduleStepView.visibility == View.GONE) {
            (activity as? BaseActivity)?.dismissLoading()
        }

        when (value.getInt("state")) {
            2 -> {
                val data = value.getMap("data") ?: return
                // A missing is_finished key counts as false, so the activity stays open.
                if (data.getInt("action") == 461105376 && getBooleanOrDefault(data, "is_finished", false)) {
                    LoggerHolder.log(
                        6, LogTag.DEFAULT.name, "kActionModify update ok",
                        null, "unknown_file", "unknown_method", 0
                    )
                    val meetingID = data.getInteger("meeting_id")
                    val contactList = ArrayList<String>()
                    // Contacts with no email key or an empty email are skipped. Three contacts
                    // where only one has a non-empty email give a one-entry recipient list.
                    for (contact in data.get("contact_list").asList()) {
                        val email = getStringOrNull(contact.asMap(), "email")
                        if (email != null && email.isNotEmpty()) {
                            contactList.add(email)
                        }
                    }
                    // The result carries the meeting id, the meeting info scheme url and the
                    // recipient list back to the caller before finishing.
                    val intent = Intent().putExtra("meeting_id", meetingID)
                        .putExtra("scheme_url", "wemeet://page/premeeting/meetinginfo")
                        .putStringArrayListExtra("email_to_recipients", ArrayList(contactList))
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }
            }
            3 -> {
                val data = value.getMap("data") ?: return
                // Done is re-enabled before the alert so the user can resubmit after correcting
                // the error.
                binding.headerView.setRightEnable(true)
                (activity as? BaseActivity)?.also { b ->
                    b.showAlert(
                        data.getString("error_title"),
                        data.getString("error_msg"),
                        resources.getString(BaseR.string.tmsdk_ok)
                    )
                }
            }
        }
    }

    @VMProperty(name = 560802)
    fun onPeriodMeetingPayLock(param: Variant.Map) {
        // Stores the lock and its tip text. The row description uses colour k21 while locked and
        // k22 otherwise.
        periodMeetingPayLock = param.getBoolean("is_period_meeting_pay_lock")
        rescheduleFromHistoryText = param.getString("text_period_meeting_pay_lock_tips")
        if (periodMeetingPayLock) {
            binding.clRepeatFrequencySetting.descColor = getColor(com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_k21)
        } else {
            binding.clRepeatFrequencySetting.descColor = getColor(com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_k22)
        }
    }

    @VMProperty(name = 560720)
    fun onDateInfoUpdate(info: Variant.Map) {
        beginTime = info.getInteger("begin_time")
        beginMinTime = info.getInteger("begin_min_time")
        beginMaxTime = info.getInteger("begin_max_time")
        beginCheckTime = info.getInteger("begin_min_time")
        endTime = info.getInteger("end_time")
        endMinTime = info.getInteger("end_min_time")
        endMaxTime = info.getInteger("end_max_time")
        beginWeekDay = info.getString("begin_week_day")
        endWeekDay = info.getString("end_week_day")

        val tip = info.getString("err_tips")
        if (tip.isNotEmpty()) {
            showToast(tip)
        }

        // The view model sends seconds; Date expects milliseconds.
        val beginTimeDate = Date(beginTime * 1000)
        setBeginDate(beginTimeDate)

        beginCalendar.time = beginTimeDate
        beginMinCalendar.time = Date(beginMinTime * 1000)
        beginMaxCalendar.time = Date(beginMaxTime * 1000)
        val endTimeDate = Date(endTime * 1000)
        setDurationDesc(info.getString("duration"))
        durationTime = info.getInteger("duration_time")
        endCalendar.time = endTimeDate
        endMinCalendar.time = Date(endMinTime * 1000)
        // The end maximum is pulled back by 299 s before use. An endMaxTime of 1 000 000 gives a
        // calendar at 999 701 s.
        endMaxCalendar.time = Date((endMaxTime - 60 * 5 + 1) * 1000)

        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "on date info update begin=[$beginTime] beinmin=[$beginMinTime] beinmax=[$beginMaxTime]",
            null, "unknown_file", "unknown_method", 0
        )
        // Extra detail is logged only when verbose logging is enabled.
        if (LogConfig.isVerboseEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name,
                "on date info update end=[$endTime] endmin=[$endMinTime] endmax=[$endMaxTime]",
                null, "unknown_file", "unknown_method", 0
            )
        }
        if (LogConfig.isVerboseEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name, "on date info update tips:$tip",
                null, "unknown_file", "unknown_method", 0
            )
        }
        if (LogConfig.isVerboseEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name, "on date info update Duration:$durationTime",
                null, "unknown_file", "unknown_method", 0
            )
        }
    }

    @VMProperty(name = 560787)
    fun onSetPasswordCheck(check: Boolean) {
        binding.clPassword.isSwitchOn = check
    }

    @VMProperty(name = 560788)
    fun onSetPassword(password: String) {
        binding.etPassword.setText(password)
    }

    @VMProperty(name = 560783)
    fun onReceiveTemplateMeetingInfo(data: Variant.Map) {
        if (data.getInteger("create_type") == 0L) {
            if (data.has("appointed_host_list")) {
                // Hosts are sent as type 1 and invitees as type 2, with isInit false.
                sendInviteList(1, data.get("appointed_host_list").asList(), false)
            }

            if (data.has("invite_list")) {
                sendInviteList(2, data.get("invite_list").asList(), false)
            }

            if (data.has("time_zone_id") && data.isNotEmpty()) {
                val id = data.getString("time_zone_id")
                val zoneList = timeZoneList.get("list").asList()
                // Scans from the last entry to the first and stops at the first match, so with
                // duplicate ids the later entry wins. A list of 3 is checked at indices 2, 1, 0.
                for (index in zoneList.sizeDeprecated() - 1 downTo 0) {
                    val value = zoneList.get(index)
                    if (id == value.asMap().getString("id")) {
                        binding.clZoneTime.setDescText(value.asMap().getString("desc"))
                        // Storing the index makes timeZoneId, currentIndexId and the later refresh
                        // follow this entry.
                        timeZoneList.set("select_index", index)
                        refreshTimeZoneDisplay()
                        break
                    }
                }
            }

            binding.etScheduleSubject.setText(data.getString("subject"))
            val pwd = data.getString("password")

            // The switch and the field layout are both driven by whether the template password is
            // non-empty.
            binding.clPassword.isSwitchOn = pwd.isNotEmpty()

            binding.clPasswordEtLayout.setVisibleOrGone(pwd.isNotEmpty())
            binding.etPassword.setText(pwd)
        }
        if (data.has("si_enable")) {
            binding.simultaneousDetailView.updateSimultaneousData(data, true)
        }
        binding.clMembershipType.setDescText(data.getString("text_membership_type"))

        if (loginUsersOnlyVisible) {
            binding.clLoginUsersOnly.isSwitchOn = data.getInt("login_users_only") == 1
        }
    }

    @VMProperty(name = 560709)
    fun onBtnConfirmEnableUpdate(enable: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "ConfirmEnable = $enable", null, "unknown_file", "unknown_method", 0)
        binding.headerView.setRightEnable(enable)
    }

    @VMProperty(name = 560731)
    fun onMembershipTypeVisibleUpdate(visible: Boolean) {
        binding.clMembershipType.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 560732)
    fun onMembershipMenuList(list: Variant.List) {
        (activity as? DialogHost)?.also {
            MembershipMenuDialog.show(
                it,
                MembershipMenuData(
                    list.copy(),
                    binding.clMembershipType.tableTitleText.toString(),
                    membershipType
                )
            ) { position, _ ->
                membershipType = position
            }
        }
    }

    @VMProperty(name = 560749)
    fun onPasswordVisible(visible: Boolean) {
        binding.clPassword.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 560703)
    fun onCalendarEnable(switchOn: Boolean) {
        binding.clCalendar.setChecked(switchOn, false)
    }

    @VMProperty(name = 560748)
    fun onCalendarVisible(visible: Boolean) {
        // The row shows only when the view model asks for it and CalendarUtil reports calendar
        // support on this device.
        binding.clCalendar.setVisibleOrGone(visible && CalendarUtil.isCalendarAvailable(context))
    }

    @VMProperty(name = 560751)
    fun onRecurringVisible(visible: Boolean) {
        binding.clRepeatFrequencySetting.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 560725)
    fun onLoginUsersOnlyVisible(visible: Boolean) {
        binding.clLoginUsersOnly.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 560721)
    fun onTipsUiDataUpdate(data: Variant.Map) {
        // The visibility flag comes first. The description then gets a tappable span over
        // desc_click_range_start until desc_click_range_end.
        binding.clPayPlanTips.setVisibleOrGone(data.getBoolean("visibility"))

        val desc = data.getString("desc")
        val start = data.getInt("desc_click_range_start")
        val end = data.getInt("desc_click_range_end")
        binding.clPayPlanTips.messageText = appendInviteSpan(desc, start, end)
    }

    @VMProperty(name = 560706)
    fun onDefaultSubject(scheduleSubject: String) {
        defaultSubject = scheduleSubject
    }

    @VMProperty(name = 560739)
    fun modifyType(value: Int) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, value.toString(), null, "unknown_file", "unknown_method", 0)
        if (value == 1) {
            binding.etScheduleSubject.visibility = View.GONE
            binding.tvScheduleSubject.visibility = View.VISIBLE
            binding.tvScheduleSubject.setOnThrottleClickListener {
                KeyboardUtil.hideSoftInput(it)
            }
            binding.tvRecurringRule.visibility = View.VISIBLE
            binding.tvUntilRule.visibility = View.VISIBLE
            // tvRecurringRule is re-anchored under whichever subject view is shown. It must have
            // RelativeLayout params or the cast throws.
            val params = binding.tvRecurringRule.layoutParams as RelativeLayout.LayoutParams
            params.addRule(RelativeLayout.BELOW, binding.tvScheduleSubject.id)
            binding.tvRecurringRule.layoutParams = params
            binding.clRepeatFrequencySetting.visibility = View.GONE
            binding.clRepeatFrequencySetting.visibility = View.GONE
            binding.clEndRepeatSetting.visibility = View.GONE
            binding.wmMsgPeriodEditTips.visibility = View.VISIBLE
            moveInviteTargetView()
        } else {
            binding.etScheduleSubject.visibility = View.VISIBLE
            binding.tvScheduleSubject.visibility = View.GONE
            binding.tvScheduleSubject.setOnClickListener(null)

            val params = binding.tvRecurringRule.layoutParams as RelativeLayout.LayoutParams
            params.addRule(RelativeLayout.BELOW, binding.etScheduleSubject.id)
            binding.tvRecurringRule.layoutParams = params

            binding.tvRecurringRule.visibility = View.GONE
            binding.tvUntilRule.visibility = View.GONE
        }
        // Saved before updateTimeZoneEnabled, which reads it.
        modifyScene = value

        updateTimeZoneEnabled()
    }

    @VMProperty(name = 560793)
    fun onMiddleSpaceVisible(noMargin: Boolean) {
        binding.middleGroupSpace.setVisibleOrGone(!noMargin)
    }

    @VMProperty(name = 560823)
    fun onkShowPromotionCardTipsReminder(data: Variant.Map) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "onkShowPromotionCardTipsReminder $data",
            null, "unknown_file", "unknown_method", 0
        )
        if (data.getBoolean("reminder_show")) {
            KeyboardUtil.hideSoftInput(this)
            val valueCopy = data.copy()
            touchPassThrough = false
            val runnable = Runnable { showPromotionCardPopup(valueCopy) }
            post {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    removeCallbacks(runnable)
                    postDelayed(runnable, 50L)
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    AppContextHolder.post { runnable.run() }
                }
            }
        }
    }

    /**
     * Looks up the promotion card by its position in stubIds as a child index of
     * scheduleContainer. It places the popup 56 dp below that view's screen top and starts
     * ScheduleCustomPopupActivity with 10103. If the id were absent, touches are restored
     * immediately.
     */
    private fun showPromotionCardPopup(valueCopy: Variant.Map) {
        val index = stubIds.indexOf(R.id.stubPromotionCard)
        if (index != -1) {
            val childView = binding.scheduleContainer.getChildAt(index)
            val intent = Intent(context, ScheduleCustomPopupActivity::class.java)
            val bundle = Bundle()

            val y = childView.getLocationOnScreen()[1]
            val h = childView.getLocationInWindow().y
            val sh = ScreenUtil.getScreenHeight(context)
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "initViewBinding $y, $h, $sh",
                null, "unknown_file", "unknown_method", 0
            )
            bundle.putInt("location_y", childView.getLocationOnScreen()[1] + DimenUtil.dpToPx(56F))
            bundle.putVariant("extra", valueCopy)

            intent.putExtras(bundle)

            ActivityUtil.startActivityForResultSafely(activity, intent, 10103)
        } else {
            touchPassThrough = true
        }
    }

    /**
     * The wework invite view is the target when its first child is visible; otherwise the internal
     * invite view is.
     */
    private fun getInviteTargetView(): View {
        val firstChild = (inviteWeworkMembersView as ViewGroup).getChildAt(0)
        return if (firstChild.isViewVisible()) {
            inviteWeworkMembersView
        } else {
            inviteInternalMembersView
        }
    }

    /**
     * Moves the target right after wmMsgPeriodEditTips. The tip's index is read after removal, so
     * if the target sat at 2 and the tip at 6, the tip moves to 5 and the target is added at 6.
     */
    private fun moveInviteTargetView() {
        val container = binding.scheduleContainer
        if (container.indexOfChild(getInviteTargetView()) != -1) {
            container.removeView(getInviteTargetView())

            val viewIndex = container.indexOfChild(binding.wmMsgPeriodEditTips)
            if (viewIndex != -1) {
                container.addView(getInviteTargetView(), viewIndex + 1)
            }
        }
    }

    override fun onStatelessInit(value: Variant.Map) {
        // Fills the fixed labels and hints and applies one-off defaults. The password is prefilled
        // only for a new meeting, so an edit keeps the meeting's own password applied in
        // initViewWithViewModel.
        binding.run {
            etScheduleSubject.hint = value.getString("text_subject_hint")

            wmMeetingBeginTime.setTableTitleText(value.getString("text_meeting_begin_time_title"))

            wmMeetingDuration.setTableTitleText(value.getString("text_meeting_duration_title"))

            clCalendar.setTableTitleText(value.getString("text_calendar_title"))

            clPassword.setTableTitleText(value.getString("text_password_title"))

            clMemberLimit.setTableTitleText(value.getString("text_member_limit_title"))

            etPassword.hint = value.getString("text_password_hint")

            wmAbMore.setText(value.getString("more_text"))

            if (value.getBoolean("is_open_meeting_password") && !isModify) {
                clPassword.isSwitchOn = true
                etPassword.setText(value.getString("text_password"))
            }
            ivClearPassword.setOnClickListener {
                etPassword.setText("")
            }

            clLabelMuteOnJoin.setTableTitleText(value.getString("mute_setting_static_text"))
            clLabelMuteOnJoin.setDescText(value.getString("mute_on_upper_x_man_join_text"))
            clLoginUsersOnly.setTableTitleText(value.getString("text_login_users_only"))
            // Stored as well as applied, because later template, meeting-item and collection code
            // branch on it.
            loginUsersOnlyVisible = value.getBoolean("login_user_only_visible")
            clLoginUsersOnly.visibility = if (loginUsersOnlyVisible) View.VISIBLE else View.GONE
            clCardList.setTableTitleText(value.getString("text_capacity_card_title"))
            LoggerHolder.log(6, LogTag.DEFAULT.name, value.toString(), null, "unknown_file", "unknown_method", 0)
            clRepeatFrequencySetting.setTableTitleText(value.getString("text_period_meeting_recurring_rule"))
            clEndRepeatSetting.setTableTitleText(value.getString("text_period_meeting_until_rule"))
            wmMsgRepeatFrequencyTips.messageText = value.getString("text_period_meeting_calendar_tips")
            clMembershipType.setTableTitleText(value.getString("text_membership_limit"))
            membershipType = value.getInt("membership_type")
            clMembershipType.setDescText(value.getString("text_membership_type"))
            clZoneTime.setTableTitleText(value.getString("text_time_zone"))
            wmMsgPeriodEditTips.messageText = value.getString("text_period_meeting_edit_tips")
            if (value.has("schedule_button_text")) {
                buttonNext.text = value.getString("schedule_button_text")
            }

            // Kept for onMeetingSettingsLockInfoUpdate, which applies it while the membership type
            // is locked.
            enterpriseLockTextColor = value.getInt("enterprise_lock_and_close_text_color")

            updateInternalMeetingUi(value)

            membershipTypeLock = value.getBoolean("membership_type_lock")
            clMembershipType.rightArrowVisible = !membershipTypeLock
        }
    }

    /**
     * Shows the internal-meeting row and its info tip only when internal_meeting_visibility is
     * set, and sets the switch from enable_internal_meeting.
     */
    private fun updateInternalMeetingUi(params: Variant.Map) {
        internalMeetingUiEnabled = params.getBoolean("ui_enable_internal_meeting")
        val visible = params.getBoolean("internal_meeting_visibility")
        with(binding) {
            if (visible) {
                clInternalMeeting.visibility = View.VISIBLE
                wmMsgInternalMeeting.visibility = View.VISIBLE
                clInternalMeeting.setTableTitleText(params.getString("internal_meeting_text"))
                wmMsgInternalMeeting.messageText = params.getString("internal_meeting_info")
                wmMsgInternalMeeting.actionText = params.getString("know_more")
                wmMsgInternalMeeting.showActionText = true
                wmMsgInternalMeeting.apply {
                    showActionText = true
                    actionText = params.getString("know_more")
                    actionTextClickListener = { }
                }

                updateInternalMeetingSwitch(params)
                // The click handler in onFinishInflate then leaves the switch unchanged and just
                // reports it.
                if (!internalMeetingUiEnabled) {
                    // 置灰显示但仍可点击，点击由开关监听处理
                    clInternalMeeting.switch.viewState = WMViewState.STATE_DISABLED
                    clInternalMeeting.switch.isEnabled = true
                }
            } else {
                clInternalMeeting.visibility = View.GONE
                wmMsgInternalMeeting.visibility = View.GONE
            }
        }
    }

    private fun updateInternalMeetingSwitch(value: Variant.Map) {
        val enable = value.getBoolean("enable_internal_meeting")
        binding.clInternalMeeting.isSwitchOn = enable
    }

    @VMProperty(name = 560714)
    fun onMeetingItemUpdate(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "ScheduleVm_kMeetingItem$data", null, "unknown_file", "unknown_method", 0)
        binding.clMembershipType.setDescText(data.getString("text_membership_type"))
        if (loginUsersOnlyVisible) {
            binding.clLoginUsersOnly.isSwitchOn = data.getInt("login_users_only") == 1
        }
        updateInternalMeetingSwitch(data)
    }

    @VMProperty(name = 560817)
    fun onScrollExtension(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "ScrollExtension$data", null, "unknown_file", "unknown_method", 0)
        val dir = if (data.has("host_has_invalid") && data.getBoolean("host_has_invalid")) {
            View.FOCUS_DOWN
        } else {
            View.FOCUS_UP
        }

        binding.svContent.post { binding.svContent.fullScroll(dir) }
    }

    @VMProperty(name = 560785)
    fun onMeetingSettingsLockInfoUpdate(data: Variant.Map) {
        membershipTypeLock = data.getBoolean("membership_type_lock")
        binding.clMembershipType.descColor = (
            if (membershipTypeLock) {
                enterpriseLockTextColor
            } else {
                getColor(com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_b3)
            }
        )
        binding.clMembershipType.rightArrowVisible = !membershipTypeLock
    }

    @VMProperty(name = 341549)
    fun onMeetingSubjectLength(maxLength: Int) {
        maxSubjectLength = maxLength
        SubjectLengthFilter(maxSubjectLength).attach(binding.etScheduleSubject)
    }

    @VMProperty(name = 560722)
    fun onMemberLimitUpdate(data: Variant.Map) {
        // The description is updated only when text_desc is present; visibility is always applied.
        binding.clMemberLimit.visibility = if (data.getBoolean("visibility")) View.VISIBLE else View.GONE
        if (data.has("text_desc")) {
            binding.clMemberLimit.setDescText(data.getString("text_desc"))
        }
    }

    @VMProperty(name = 560752)
    fun onTitle(data: String) {
        binding.etScheduleSubject.setText(data)
    }

    @VMProperty(name = 560815)
    fun onShowAllowJoinBeforeHostRemind(value: Variant.Map) {
        if (value.getBoolean("reminder_show")) {
            KeyboardUtil.hideSoftInput(this)
            val valueCopy = value.copy()

            touchPassThrough = false

            // The "more" button is visible only while the section is collapsed.
            if (binding.wmAbMore.isViewVisible()) {
                updateMoreVisibility(true)
            }

            val runnable = Runnable { showJoinBeforeHostAlert(valueCopy) }

            post {
                binding.svContent.isSmoothScrollingEnabled = true
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    binding.svContent.setOnScrollChangeListener(
                        View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                            onRemindScrollFinished(runnable, v, scrollX, scrollY, oldScrollX, oldScrollY)
                        }
                    )
                }

                val index = stubIds.indexOf(R.id.stubMeetingSetting)
                if (index != -1) {
                    val childView = binding.scheduleMoreContainer.getChildAt(index)
                    scrollToView(childView)
                }

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    AppContextHolder.post { runnable.run() }
                }
            }
        }
    }

    /**
     * Debounces the alert. Each scroll change cancels the pending run and reschedules it 50 ms
     * later, so changes at 0, 16 and 32 ms show the alert at about 82 ms.
     */
    private fun onRemindScrollFinished(
        runnable: Runnable,
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "scroll finish $scrollY $oldScrollY",
            null, "unknown_file", "unknown_method", 0
        )
        removeCallbacks(runnable)
        postDelayed(runnable, 50L)
    }

    @VMProperty(name = 560820)
    fun onShowScheduleMeetingRemind(value: Variant.Map) {
        if (value.getBoolean("visible")) {
            KeyboardUtil.hideSoftInput(this)
            val valueCopy = value.copy()

            touchPassThrough = false

            if (binding.wmAbMore.isViewVisible()) {
                updateMoreVisibility(true)
            }

            val runnable = Runnable { showScheduleMeetingRemindAlert(valueCopy) }

            post {
                binding.svContent.isSmoothScrollingEnabled = true
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    binding.svContent.setOnScrollChangeListener(
                        View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                            onScheduleRemindScrollFinished(runnable, v, scrollX, scrollY, oldScrollX, oldScrollY)
                        }
                    )
                }

                val targetId = valueCopy.getString("extension_id")
                val item = childViewItems.find { it.properties.extensionId() == targetId }
                if (item != null) {
                    scrollToView(item.view)
                }

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    AppContextHolder.post { runnable.run() }
                }
            }
        }
    }

    /**
     * Same 50 ms debounce as onRemindScrollFinished, for the schedule reminder runnable.
     */
    private fun onScheduleRemindScrollFinished(
        runnable: Runnable,
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "scroll finish $scrollY $oldScrollY",
            null, "unknown_file", "unknown_method", 0
        )
        removeCallbacks(runnable)
        postDelayed(runnable, 50L)
    }

    // 将目标 view 滚动到滚动区域中间
    private fun scrollToView(childView: View) {
        val childLocation = IntArray(2)
        val svLocation = IntArray(2)
        childView.getLocationOnScreen(childLocation)
        binding.svContent.getLocationOnScreen(svLocation)
        // The distance between the centres of the child and the scroll view. A child top of 900
        // and height 100 against a scroll view top of 200 and height 1000 gives 950 − 700 = 250, a
        // scroll down; a negative value scrolls up.
        val scrollDistance = childLocation[1] +
            childView.height / 2 -
            (svLocation[1] + binding.svContent.height / 2)

        logInfo(
            "child location y:${Arrays.toString(childLocation)}, " +
                "svLocation y:${Arrays.toString(svLocation)}, " +
                "childView.height:${childView.height}, " +
                "svContent.height:${binding.svContent.height}, " +
                "scrolldistance:$scrollDistance"
        )
        binding.svContent.smoothScrollBy(0, scrollDistance)
    }

    /**
     * Anchors the alert on the meeting-setting extension, using its position in stubIds as a child
     * index in scheduleMoreContainer. It starts JoinBeforeAlertActivity with 10100, then drops the
     * scroll listener so later scrolling does not reopen it.
     */
    private fun showJoinBeforeHostAlert(params: Variant.Map) {
        val index = stubIds.indexOf(R.id.stubMeetingSetting)
        if (index != -1) {
            val childView = binding.scheduleMoreContainer.getChildAt(index)
            val intent = Intent(context, JoinBeforeAlertActivity::class.java)
            val bundle = Bundle()

            val y = childView.getLocationOnScreen()[1]
            val h = childView.getLocationInWindow().y
            val sh = ScreenUtil.getScreenHeight(context)
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "initViewBinding $y, $h, $sh",
                null, "unknown_file", "unknown_method", 0
            )
            bundle.putInt("location_y", childView.getLocationOnScreen()[1])
            bundle.putVariant("extra", params)

            intent.putExtras(bundle)

            ActivityUtil.startActivityForResultSafely(activity, intent, 10100)
        } else {
            touchPassThrough = true
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.svContent.setOnScrollChangeListener(null as View.OnScrollChangeListener?)
        }
    }

    private fun showScheduleMeetingRemindAlert(params: Variant.Map) {
        // The extension id inside params selects which extension view the reminder anchors to.
        runScheduleRemind(params.getString("extension_id"), params)
    }

    @VMProperty(name = 560724)
    fun onJoinMeetingOk(isOk: Boolean) {
        if (isOk) {
            activity.finish()
        }
    }

    @VMProperty(name = 560740)
    fun switchPeriodMeeting(isOpen: Boolean) {
        periodMeetingOpen = isOpen
        updateTimeZoneEnabled()
        if (binding.clRepeatFrequencySetting.visibility == View.GONE) {
            return
        }
        periodChecked = isOpen
    }

    @VMProperty(name = 560818)
    fun onThirdUpdateSubject(data: String) {
        binding.etScheduleSubject.setText(data)
    }

    @VMProperty(name = 560741)
    fun showPeriodRule(info: Variant.Map) {
        binding.tvRecurringRule.text = info.getString("recurring_rule_desc")
        binding.tvUntilRule.text = info.getString("until_rule_desc")
    }

    @VMProperty(name = 560742)
    fun updateRepeatDes(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, data.toString(), null, "unknown_file", "unknown_method", 0)
        binding.clRepeatFrequencySetting.setDescText(data.getString("selected_rule_desc"))
    }

    @VMProperty(name = 560744)
    fun updateFinishRepeatDes(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, data.toString(), null, "unknown_file", "unknown_method", 0)
        binding.clEndRepeatSetting.setDescText(data.getString("selected_rule_desc"))
    }

    @VMProperty(name = 560738)
    fun onMeetingPasswordLetterEnable(data: Variant.Map) {
        with(binding.etPassword) {
            setMeetingPasswordInputFilter(data.getString("match_regular"))
            setEnablePasswordLetter(data.getBoolean("en_letter_enable"))
            addTextChangedListener(PasswordTextWatcher(this@ScheduleRefactorView))
        }
    }

    @VMProperty(name = 560736)
    fun handleAuthData(data: Variant.Map) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "wework receive selected open ids from vm ",
            null, "unknown_file", "unknown_method", 0
        )
        hostSelectedOpenIds.clear()
        memberSelectedOpenIds.clear()
        weWorkSessionKey = data.getString("wework_session_key")
        weWorkOpenUserId = data.getString("wework_open_userid")
        if (data.has("host_selected_tickets")) {
            val hosts = data.get("host_selected_tickets").asList()
            for (index in hosts.indices) {
                hostSelectedOpenIds.add(hosts.get(index).asString())
            }
            LoggerHolder.log(
                6, LogTag.DEFAULT.name,
                "wework receive selected open ids from vm  , host , size = ${hosts.sizeDeprecated()}",
                null, "unknown_file", "unknown_method", 0
            )
        }
        if (data.has("member_selected_tickets")) {
            val members = data.get("member_selected_tickets").asList()
            for (index in members.indices) {
                memberSelectedOpenIds.add(members.get(index).asString())
            }
            LoggerHolder.log(
                6, LogTag.DEFAULT.name,
                "wework receive selected open ids from vm  , member , size = ${members.sizeDeprecated()}",
                null, "unknown_file", "unknown_method", 0
            )
        }
    }

    @VMProperty(name = 560812)
    fun handleUpdateOpenIds(data: Variant.Map) {
        if (data.getInt("user_type") == 2) {
            memberSelectedOpenIds.clear()
            val members = data.get("list").asList()
            for (index in members.indices) {
                memberSelectedOpenIds.add(members.get(index).asString())
            }
        } else {
            hostSelectedOpenIds.clear()
            val hosts = data.get("list").asList()
            for (index in hosts.indices) {
                hostSelectedOpenIds.add(hosts.get(index).asString())
            }
        }
    }

    @VMProperty(name = 560734)
    fun onGetTimeZoneList(data: Variant.Map) {
        timeZoneList = data.copy()
        val visible = data.getBoolean("show")
        binding.clZoneTime.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            refreshTimeZoneDisplay()
        }
    }

    @VMProperty(name = 560750)
    fun updateWechatPrivateHeaderData(data: Variant.Map) {
        with(binding) {
            val visible = data.getBoolean("visible")
            if (visible) {
                scheduleStepView.visibility = View.VISIBLE
                scheduleStepView.setStepDesc(ScheduleStep.FIRST, data.getString("fill_in_text"))
                scheduleStepView.setStepDesc(ScheduleStep.SECOND, data.getString("send_invite_text"))
                headerView.setLeftOnlyImage(com.tencent.wemeet.sdk.util.R.drawable.tmsdk_back_normal, true)
                // For a new meeting it plays the exit animation and then finishes; when modifying
                // it just finishes.
                headerView.setLeftClickListener {
                    if (!isModify) {
                        exitWithAnimation()
                    }
                    activity.finish()
                }
                if (!isModify) {
                    canGoBackScheduleActivity = true
                }
                headerView.setMiddleText(R.string.tmsdk_schedule_private_meeting_title)
            } else {
                scheduleStepView.visibility = View.GONE
            }
            buttonNext.visibility = if (visible) View.VISIBLE else View.GONE
            headerView.setRightTvClickVisible(!visible)
        }
    }

    @VMProperty(name = 560753)
    fun showWechatPrivateMeetingPage(data: Variant.Map) {
        with(binding) {
            buttonNext.visibility = View.GONE
            svContent.removeView(scheduleParent)
            headerView.setRightTvClickVisible(false)
            if (!viewWeChatPrivateMeetView) {
                View.inflate(context, R.layout.tmsdk_schedule_wechat_private_meeting_info, svContent)
                viewWeChatPrivateMeetView = true
            }
            scheduleStepView.advanceToSecondStep()
            // Needs the layout inflated above (or by an earlier call); without it the view lookup
            // would find nothing.
            val weChatPrivateMeetView: WeChatPrivateMeetView = findViewById(R.id.wechatPrivateMeetingInfoView)
            weChatPrivateMeetView.setMeetingItem(data.get("meeting_item").asMap())
            weChatPrivateMeetView.setFromWeChat(true)
            weChatPrivateMeetView.setWeChatPrivateMeetViewCallback(
                WeChatPrivateMeetCallback(this, this@ScheduleRefactorView)
            )
            canGoBackScheduleActivity = false
            headerView.setDefaultAction(activity)
        }
    }

    // 会议规模 Tips 更新显示状态
    @VMProperty(name = 560771)
    fun onLargeRoomAbilityTipVisibilityChange(visible: Boolean) {
        binding.tvLargeRoomAbilityTip.setVisibleOrGone(visible)
    }

    // 更新会议规模 Tips 文案
    @VMProperty(name = 560772)
    fun onLargeRoomAbilityTipTextUpdate(text: Variant.Map) {
        // Reuses the tip's builder when it already holds one. Clearing text and spans before
        // appending stops old links from surviving. Only the first occurrence of the span text
        // becomes a link that opens url. For "Upgrade to learn more" with span "learn more", the
        // link covers 11 to 21.
        val oldTips = binding.tvLargeRoomAbilityTip.messageText as? SpannableStringBuilder
            ?: SpannableStringBuilder()
        oldTips.clear()
        oldTips.clearSpans()
        oldTips.append(text.getString("text"))
        text.getMap("click_span")?.also {
            val tipsUrl = it.getString("url")
            val tipsText = it.getString("span")
            val idx = oldTips.indexOf(tipsText)
            if (idx >= 0) {
                oldTips.setSpan(
                    AppClickableSpan(
                        context,
                        callback = { _: View ->
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(tipsUrl)))
                        }
                    ),
                    idx,
                    idx + tipsText.length,
                    0
                )
            }
        }
        with(binding) {
            tvLargeRoomAbilityTip.messageText = oldTips
            tvLargeRoomAbilityTip.messageTextMovementMethod = LinkMovementMethod.getInstance()
            tvLargeRoomAbilityTip.closeBtnClickListener = (
                OnThrottleClickListener(View.OnClickListener {
                    // Closing is local to the view, throttled at 1000 ms, and sends nothing to the
                    // view model.
                    tvLargeRoomAbilityTip.setVisibleOrGone(false)
                }, 1000)
            )
        }
    }

    @VMProperty(name = 560775)
    fun onCapacityCardSelectorTextUpdate(data: Variant.Map) {
        with(binding) {
            clCardList.setDescText(data.getString("desc"))
            clCardList.descColor = data.getInt("desc_color")
        }
    }

    @VMProperty(name = 560774)
    fun onCapacityCardSelectorUiDataUpdate(data: Variant.Map) {
        val clickable = data.getBoolean("clickable")
        VisibilityTransition.setVisible(binding.clCardList, data.getBoolean("visible"))
        binding.clCardList.isClickable = clickable
        binding.clCardList.rightArrowVisible = clickable
        if (!clickable) {
            binding.clCardList.descColor = (
                ResourcesCompat.getColor(resources, BaseR.color.tmsdk_schedule_desc_text_color, null)
            )
        }
    }

    @VMProperty(name = 560773)
    fun onRouteToCapacityCardList(params: Variant.Map) {
        val cardList = params.get("card_list").asList().copy()
        val selectedCardId = params.get("selected_card_id").copy()
        (activity as ScheduleActivity).showCardSelector(cardList, selectedCardId)
    }

    @VMProperty(name = 560754)
    fun onButtonTextUpdate(params: String) {
        binding.buttonNext.text = params
    }

    @VMProperty(name = 560794)
    fun onMuteOnJoinShow(show: Boolean) {
        if (show) {
            (activity as? DialogHost)?.also { host ->
                MuteOnJoinDialog.show(host)
            }
        }
    }

    @VMProperty(name = 560778)
    fun onMuteOnJoinChanged(data: Variant.Map) {
        binding.clLabelMuteOnJoin.setDescText(data.getString("title"))
        // The id is kept so getMeetingItemValueFromView can send it as mute_on_join.
        muteOnJoin = data.getInteger("SelectSelectFields_kIntegerId")
    }

    @VMProperty(name = 560810)
    fun updateWechatPrivateMeeting(data: Variant.Map) {
        with(binding) {
            clMeetingType.setVisibleOrGone(data.getBoolean("schedule_meeting_type_show"))
            clMeetingType.setTableTitleText(data.getString("schedule_meeting_type_title"))
            clMeetingType.setDescText(data.getString("schedule_meeting_type_outer_desc"))
        }
    }

    @VMProperty(name = 560811)
    fun selectWechatPrivateMeeting(data: Variant.List) {
        val wePrivateMeetingType = data.copy()
        val actionSheet = ActionSheetFactory.create(this) ?: return
        for (wechatDic in wePrivateMeetingType) {
            val type = wechatDic.asMap()
            val title = type.getString("schedule_meeting_type_desc")
            val isSelect = type.getBoolean("schedule_meeting_type_selected")
            val buttonType = if (isSelect) 0 else 4
            actionSheet.addButton(title, 0, buttonType, 0, listener = { _, _, _ -> })
        }
        actionSheet.setOnButtonClickListener { _, _, _ -> actionSheet.dismiss() }
        actionSheet.setOnDialogDismissListener { }
        actionSheet.addCancelButton(BaseR.string.tmsdk_cancel)
        actionSheet.showAnimated()
    }

    @VMProperty(name = 560821)
    fun showOrganizationInviteTips(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, data.toString(), null, "unknown_file", "unknown_method", 0)

        val tvInviteCount: TextView? = findViewWithTag("ScheduleMeetingInviteCountView")
        if (tvInviteCount == null) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "tvInviteCount is null", null, "unknown_file", "unknown_method", 0)
            return
        }
        if (!tvInviteCount.isViewVisible()) {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, "tvInviteCount is not visible",
                null, "unknown_file", "unknown_method", 0
            )
            return
        }

        val inviteTips =
            LayoutInflater.from(context)
                .inflate(
                    R.layout.tmsdk_wm_schedule_meeting_invite_contacts_tips,
                    this,
                    false
                )
        // Stored before the child lookups, so dismissOrganizationInviteTips can target it once it
        // has been added.
        inviteTipsView = inviteTips

        val rlInviteTips = inviteTips.findViewById<View>(R.id.inviteContactsTipsRoot) ?: return
        val tvInviteTips = inviteTips.findViewById<TextView>(R.id.inviteContactsTipsContent) ?: return
        val ivClose = inviteTips.findViewById<ImageView>(R.id.inviteContactsTipsIcon) ?: return
        val ivArrow = inviteTips.findViewById<ImageView>(R.id.inviteContactsTipsArrow) ?: return

        tvInviteTips.text = data.getString("tips_content")
        // 消费点击，避免穿透到下层
        rlInviteTips.setOnClickListener { }
        ivClose.setOnClickListener {
            binding.scheduleParent.removeView(inviteTips)
        }
        binding.scheduleParent.addView(inviteTips)
        // Two passes: the first post reads the measured width and caps it at 260 dp; the second,
        // posted after requestLayout, positions the bubble with its new height. Both stop if the
        // context is no longer alive.
        rlInviteTips.post {
            if (!ActivityUtil.isContextAlive(context)) {
                return@post
            }
            val maxWidth = DimenUtil.dpToPx(260F)
            if (rlInviteTips.measuredWidth > maxWidth) {
                rlInviteTips.layoutParams.width = maxWidth
                inviteTips.requestLayout()
            }
            post { positionInviteTips(inviteTips, tvInviteCount, ivArrow) }
        }
    }

    /**
     * The bubble sits at the parent's top end, 12 dp from the edge, with its bottom 10 dp above
     * the count view. At 3x, with count top 800, parent top 200 and bubble height 120, the top
     * margin is 800 − 200 − 120 − 30 = 450.
     */
    private fun positionInviteTips(inviteTips: View, tvInviteCount: View, ivArrow: View) {
        if (!ActivityUtil.isContextAlive(context)) {
            return
        }
        val offset = DimenUtil.dpToPx(12F)
        val lp = inviteTips.layoutParams as? RelativeLayout.LayoutParams ?: return
        lp.addRule(RelativeLayout.ALIGN_PARENT_END)
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        lp.marginEnd = offset
        val offsetY = tvInviteCount.getLocationOnScreen()[1] -
            binding.scheduleParent.getLocationOnScreen()[1] -
            inviteTips.measuredHeight -
            DimenUtil.dpToPx(10F)
        inviteTips.setTopMargin(offsetY)
        // Arrow target x: the count view's left + width − (width − paddingStart) / 2. With x 900,
        // width 120 and paddingStart 20 that is 970. With a 1080 parent, a 36 px offset and a 30
        // px arrow, the right margin is 1080 − 36 − 970 − 15 = 59.
        val arrowCenterX = tvInviteCount.getLocationOnScreen()[0] + tvInviteCount.measuredWidth -
            (tvInviteCount.measuredWidth - tvInviteCount.paddingStart) / 2
        val arrowMargin = binding.scheduleParent.measuredWidth - offset - arrowCenterX - ivArrow.measuredWidth / 2
        val marginLp = ivArrow.layoutParams as? ViewGroup.MarginLayoutParams
        marginLp?.rightMargin = arrowMargin
        ivArrow.layoutParams = marginLp
        inviteTips.setVisibleOrGone(true)
    }

    @VMProperty(name = 560822)
    fun dismissOrganizationInviteTips() {
        inviteTipsView?.let { v ->
            binding.scheduleParent.removeView(v)
        }
    }

    /**
     * start and end must lie within label, or setSpan throws IndexOutOfBoundsException. With
     * INCLUSIVE_EXCLUSIVE, text inserted at start joins the span but text at end does not.
     */
    private fun appendInviteSpan(label: String, start: Int, end: Int): CharSequence {
        val spannableString = SpannableString(label)
        spannableString.setSpan(PayPlanTipsSpan(this), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * Runs after sendInitialModifyState. In modify mode it titles the header by meeting state and
     * seeds the calendars and invitee lists. For both modes it fills the subject, matches the time
     * zone, wires the time rows, and applies the password, simultaneous data and row listeners.
     */
    private fun initViewWithViewModel() {
        if (LogConfig.isVerboseEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "init view with vm.", null, "unknown_file", "unknown_method", 0)
        }

        if (isModify) {
            val headerView = binding.headerView
            val state = if (modifyMeetingItem.has("state")) {
                modifyMeetingItem.getInt("state")
            } else {
                -1
            }
            // State 0 gets the pre-meeting modify title. Any other state, or a missing state (read
            // as -1), gets the plain modify title.
            if (state == 0) {
                headerView.setMiddleText(R.string.tmsdk_schedule_modify_pre_meeting)
            } else {
                headerView.setMiddleText(BaseR.string.tmsdk_schedule_modify)
            }
            val item = modifyMeetingItem
            val beginDate = Date(item.getInteger("begin_time") * 1000)
            val endDate = Date(item.getInteger("end_time") * 1000)
            beginCalendar.time = beginDate
            endCalendar.time = endDate

            if (item.has("appointed_host_list")) {
                // Invitees from the item are sent with isInit true, unlike template or bus
                // updates.
                sendInviteList(1, item.get("appointed_host_list").asList(), true)
            }
            if (item.has("invite_list")) {
                sendInviteList(2, item.get("invite_list").asList(), true)
            }
        }

        // 主题
        val editText = binding.etScheduleSubject
        if (isModify) {
            editText.setText(modifyMeetingItem.getString("subject"))
        } else {
            editText.setText(defaultSubject)
        }
        // Puts the cursor after the prefilled subject. The focus listener and watcher keep the
        // clear button in step with focus and text.
        editText.setSelection(editText.text.length)
        SubjectInputFilter().attach(editText)
        editText.setOnFocusChangeListener { _, _ ->
            refreshSubjectClear()
        }
        editText.addTextChangedListener(SubjectClearTextWatcher(this))
        // 修改定期会议单次会议
        if (isModify) {
            // The editable subject is shown only when the read-only one is hidden. The read-only
            // text mirrors the prefilled subject.
            binding.etScheduleSubject.visibility =
                if (binding.tvScheduleSubject.visibility == View.GONE) View.VISIBLE else View.GONE
            binding.tvScheduleSubject.text = binding.etScheduleSubject.text
        }
        // 时区
        if (modifyMeetingItem.has("time_zone_id") && timeZoneList.isNotEmpty()) {
            val id = modifyMeetingItem.getString("time_zone_id")
            val zoneList = timeZoneList.get("list").asList()
            for (index in zoneList.sizeDeprecated() - 1 downTo 0) {
                val value = zoneList.get(index)
                if (id == value.asMap().getString("id")) {
                    binding.clZoneTime.setDescText(value.asMap().getString("desc"))
                    timeZoneList.set("select_index", index)
                    refreshTimeZoneDisplay()
                    break
                }
            }
        }
        updateBeginTimeDisplay()
        updateDurationDisplay()
        updateTimeSelectSetup()
        if (isModify) {
            val pwd = modifyMeetingItem.getString("password")
            binding.clPassword.isSwitchOn = pwd.isNotEmpty()

            binding.clPasswordEtLayout.visibility = if (pwd.isNotEmpty()) View.VISIBLE else View.GONE
            binding.etPassword.setText(pwd)

            // With the step view shown, the header hides its right text; otherwise that text
            // becomes the modify button label.
            if (binding.scheduleStepView.visibility == View.VISIBLE) {
                binding.headerView.setRightTvClickVisible(false)
            } else {
                binding.headerView.setRightText(context.getString(R.string.tmsdk_schedule_modify_button))
            }
            // Seeds membershipType from the meeting's login_users_only value.
            // getMeetingItemValueFromView sends this back when the login-users row is hidden.
            membershipType = modifyMeetingItem.getInt("login_users_only")
            binding.simultaneousDetailView.updateSimultaneousData(modifyMeetingItem, true)
        }

        if (isModify) {
            viewModel.handle(824591844)
        }

        binding.clLabelMuteOnJoin.setOnThrottleClickListener {
            KeyboardUtil.hideSoftInput(it)
        }

        binding.clMembershipType.setOnThrottleClickListener(View.OnClickListener {
            viewModel.handle(370509676)
        })
        binding.wmAbMore.setOnThrottleClickListener {
            updateMoreVisibility(true)
        }
    }

    /**
     * limitToOneDay caps the range end at beginMin plus 24 hours instead of beginMax. The duration
     * picker uses this, so with beginMin at 09:00 its range ends at 09:00 the next day.
     */
    internal fun setupTimeSelect(limitToOneDay: Boolean = false) {
        timeSelect.beginCalendar = beginCalendar
        timeSelect.startDate = beginMinCalendar
        val oneDayLater = Calendar.getInstance()
        oneDayLater.time = Date(beginMinCalendar.timeInMillis + 86400000L)
        timeSelect.endDate = if (!limitToOneDay) beginMaxCalendar else oneDayLater
        timeSelect.endCalendar = endCalendar
        timeSelect.endMaxCalendar = endMaxCalendar
        timeSelect.endMinCalendar = endMinCalendar
        timeSelect.durationOffset = 0L
    }

    internal fun onBeginTimeSelected(date: Date) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$date}", null, "unknown_file", "unknown_method", 0)
        // The calendar is updated first because sendBeginTimeStamp reads it.
        beginCalendar.time = date
        sendBeginTimeStamp()
    }

    internal fun onDurationSelected(duration: Long) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$duration}", null, "unknown_file", "unknown_method", 0)
        if (LogConfig.isVerboseEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name, DurationFormatter.format(duration, context),
                null, "unknown_file", "unknown_method", 0
            )
        }
        // Kept in milliseconds; sendDurationStamp converts it to seconds.
        durationTime = duration
        sendDurationStamp()
    }

    private fun updateBeginTimeDisplay() {
        // A new meeting seeds beginCalendar from beginTime. When modifying, the calendar keeps the
        // meeting's begin time set in initViewWithViewModel.
        val beginDate = Date(beginTime * 1000)
        if (!isModify) {
            beginCalendar.time = beginDate
        }
        binding.timeSelectView.onBeginTimeInit(beginCalendar.timeInMillis / 1000)
        binding.wmMeetingBeginTime.setOnThrottleClickListener { view ->
            KeyboardUtil.hideSoftInput(view)
            // A fresh builder per tap carries the begin listener. Time mode and the full range are
            // set before the picker opens.
            timeBuilder = TimePickerBuilder(context, timeSelectListener)
            timeSelect.isTimeMode = true
            setupTimeSelect()
            showTimePicker(view, timeSelect)
        }
    }

    private fun updateDurationDisplay() {
        binding.timeSelectView.onDurationInit(durationTime)
        binding.wmMeetingDuration.setOnThrottleClickListener { view ->
            KeyboardUtil.hideSoftInput(view)
            // Same flow for the duration picker, using the one-day range from
            // setupTimeSelect(true).
            timeBuilder = TimePickerBuilder(context, onScheduleDurationSelectListener)
            timeSelect.isTimeMode = false
            setupTimeSelect(true)
            showTimePicker(view, timeSelect)
        }
    }

    private fun updateTimeSelectSetup() {
        binding.timeSelectView.setOnTimeValidChangedListener(TimeValidChangedListener(this))
    }

    private fun setBeginDate(beginDate: Date) {
        // The label is the formatted date, a no-break space, then the later/today hint, all
        // formatted in dateFormat's current zone.
        val label = appendSpaceSuffix(
            ScheduleTimeFormatter.getLabelValue(dateFormat.format(beginDate)),
            "\u00a0"
        )
        binding.wmMeetingBeginTime.setDescText(
            appendSpaceSuffix(
                label,
                ScheduleTimeFormatter.getDateLaterOrTodayHints(dateFormat.format(beginDate)).toString()
            )
        )
    }

    private fun setDurationDesc(text: String) {
        binding.wmMeetingDuration.setDescText(text)
    }

    /**
     * Returns a new builder, so label itself is not changed.
     */
    private fun appendSpaceSuffix(label: Spannable, time: String): Spannable {
        return SpannableStringBuilder(label).append(time)
    }

    internal fun refreshSubjectClear() {
        // The clear button shows only while the subject field has focus and text.
        if (binding.etScheduleSubject.hasFocus() && binding.etScheduleSubject.text.isNotEmpty()) {
            binding.ibClearMeetingTheme.visibility = View.VISIBLE
        } else {
            binding.ibClearMeetingTheme.visibility = View.GONE
        }
    }

    /**
     * Redraws the zone description from select_index and moves dateFormat and all six calendars to
     * the selected zone. It then redraws the begin label. The calendars keep their instants; only
     * their fields follow the new zone.
     */
    private fun refreshTimeZoneDisplay() {
        if (timeZoneList.isNotEmpty() && timeZoneList.has("select_index")) {
            val index = timeZoneList.getInt("select_index")
            // Unlike timeZoneId, this does not check the index against the list size.
            val value = timeZoneList.get("list").asList().get(index)
            binding.clZoneTime.setDescText(value.asMap().getString("desc"))
        }
        // TimeZone.getTimeZone falls back to GMT for an id it does not recognise.
        val timeZone = TimeZone.getTimeZone(this.timeZoneId)
        setTimeZone(timeZone)
        setBeginDate(beginCalendar.time)
    }

    private val timeZoneId: String
        get() {
            // Uses the selected entry's id when select_index is within the list, and the device
            // default id otherwise. With 5 entries, an index of 5 falls back to the default.
            if (timeZoneList.isNotEmpty() && timeZoneList.has("select_index")) {
                val index = timeZoneList.getInt("select_index")
                val timeZone = timeZoneList.get("list").asList()
                if (timeZone.sizeDeprecated() > index) {
                    return timeZone.get(index).asMap().getString("id")
                }
            }
            return TimeZone.getDefault().id
        }

    private val currentIndexId: Int
        get() = if (timeZoneList.isNotEmpty() && timeZoneList.has("select_index")) {
            timeZoneList.getInt("select_index")
        } else {
            0
        }

    private fun setTimeZone(timeZone: TimeZone) {
        dateFormat.timeZone = timeZone
        beginCalendar.timeZone = timeZone
        beginMinCalendar.timeZone = timeZone
        beginMaxCalendar.timeZone = timeZone
        endCalendar.timeZone = timeZone
        endMinCalendar.timeZone = timeZone
        endMaxCalendar.timeZone = timeZone
    }

    private fun updateTimeZoneEnabled() {
        // The time-zone row is disabled only for a periodic meeting in the single-instance editing
        // scene (modifyScene 1).
        val locked = periodMeetingOpen && modifyScene == 1
        binding.clZoneTime.isEnabled = !locked
    }

    internal fun showTimePicker(anchorView: View, data: TimeSelect) {
        // Throws IllegalArgumentException when the range start is after its end.
        require(data.startDate <= data.endDate) {
            "illegal date: ${data.startDate} , ${data.endDate}"
        }

        // Time mode enables the last four of the seven flags; duration mode enables only the
        // fourth and fifth. The layout is also chosen by mode. The picker opens on the current
        // time within the given range.
        timePicker = timeBuilder
            .setType(
                if (data.isTimeMode) {
                    booleanArrayOf(false, false, false, true, true, true, true)
                } else {
                    booleanArrayOf(false, false, false, true, true, false, false)
                }
            )
            .setOutSideCancelable(true)
            .setTimeSelect(data)
            .setDate(Calendar.getInstance())
            .setRangeDate(data.startDate, data.endDate)
            .setBgColor(getColor(com.tencent.wemeet.uikit.R.color.tmsdk_white))
            .build(
                if (data.isTimeMode) {
                    R.layout.tmsdk_item_timer_picker
                } else {
                    R.layout.tmsdk_item_duration_picker
                },
                this
            )
        // When the picker uses a dialog, its container fills the width at the bottom and the
        // window slides in from the bottom.
        timePicker.dialog?.also { dialog ->
            val paramsDialog = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            paramsDialog.leftMargin = 0
            paramsDialog.rightMargin = 0
            timePicker.dialogContainerLayout.layoutParams = paramsDialog
            dialog.window?.also { window ->
                window.setWindowAnimations(BaseR.style.TMSDKpicker_view_slide_anim)
                window.setGravity(Gravity.BOTTOM)
            }
        }
        timePicker.show(anchorView)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 10100 comes from the reminder alerts: touches are restored and 560815 is sent, whatever
        // the result. 10103 comes from the promotion popup: touches are restored, and 958484285 is
        // sent only for result code 100.
        when (requestCode) {
            10100 -> {
                touchPassThrough = true
                viewModel.handle(560815)
            }
            10103 -> {
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name, "REQ_CODE_CUSTOM_POPUP_ACTIVITY",
                    null, "unknown_file", "unknown_method", 0
                )
                touchPassThrough = true
                if (resultCode == 100) {
                    viewModel.handle(958484285)
                }
            }
        }
    }

    private fun sendBeginTimeStamp() {
        // Milliseconds are converted to whole seconds, so 1 700 000 000 500 ms is sent as 1 700
        // 000 000.
        viewModel.handle(214280987, Variant.ofMap("time_stamp" to beginCalendar.time.time / 1000))
    }

    private fun sendDurationStamp() {
        viewModel.handle(65152132, Variant.ofMap("time_stamp" to durationTime / 1000))
    }

    /**
     * 用户更新的会议数据
     */
    internal fun getMeetingItemValueFromView(): Variant.Map {
        // Fills the subject, times, password, mute, calendar, login-users, zone and internal flag
        // from the view. Begin and end are converted through ScheduleTimeFormatter in the selected
        // zone and divided to seconds. When that conversion returns null, the key is left as it
        // was (the original time when modifying).
        val updMeetingItem = if (isModify) {
            modifyMeetingItem
        } else {
            Variant.newMap()
        }
        updMeetingItem.set("subject", binding.etScheduleSubject.text.toString())
        ScheduleTimeFormatter.getMeetingStartTimeStamp(beginCalendar.time, timeZoneId)?.also {
            updMeetingItem.set("begin_time", it / 1000)
        }
        ScheduleTimeFormatter.getMeetingStartTimeStamp(endCalendar.time, timeZoneId)?.also {
            updMeetingItem.set("end_time", it / 1000)
        }

        // A switched-off password is sent as an empty string even if the field still has text.
        val pwd = if (binding.clPassword.isSwitchOn) {
            binding.etPassword.text.toString()
        } else {
            ""
        }

        updMeetingItem.set("password", pwd)

        updMeetingItem.set("mute_on_join", muteOnJoin)
        updMeetingItem.set("open_calendar", binding.clCalendar.isSwitchOn)
        // A visible row sends 1 or 0 from its switch; otherwise membershipType fills the same key.
        if (loginUsersOnlyVisible) {
            if (binding.clLoginUsersOnly.isSwitchOn) {
                updMeetingItem.set("login_users_only", 1)
            } else {
                updMeetingItem.set("login_users_only", 0)
            }
        } else {
            updMeetingItem.set("login_users_only", getMembershipType())
        }
        updMeetingItem.set("time_zone_id", timeZoneId)
        updMeetingItem.set("enable_internal_meeting", binding.clInternalMeeting.isSwitchOn)
        return updMeetingItem
    }

    private fun getMembershipType(): Int {
        LoggerHolder.log(6, LogTag.DEFAULT.name, membershipType.toString(), null, "unknown_file", "unknown_method", 0)
        return membershipType
    }

    /**
     * Builds a full parameter map from the collected item, including meeting_id, location, meeting
     * code and simultaneous data. need_password and enable_internal_meeting come from the
     * switches, and the host app id and custom buffer are empty.
     */
    internal fun buildCreateParamsFromMap(original: Variant.Map): Variant.Map {
        return Variant.ofMap(
            "meeting_id" to original.getInteger("meeting_id"),
            "create_type" to 0,
            "begin_time" to original.getInteger("begin_time"),
            "end_time" to original.getInteger("end_time"),
            "subject" to original.getString("subject"),
            "location" to original.getString("location"),
            "need_password" to binding.clPassword.isSwitchOn,
            "password" to original.getString("password"),
            "host_uid" to original.getString("host_uid"),
            "host_app_id" to "",
            "custom_buffer" to "",
            "mute_on_join" to original.getInteger("mute_on_join"),
            "meeting_code" to original.getString("meeting_code"),
            "meeting_lock" to original.getBoolean("meeting_lock"),
            "login_users_only" to original.getInteger("login_users_only"),
            "meeting_live_enable" to original.getBoolean("meeting_live_enable"),
            "si_enable" to original.getBoolean("si_enable"),
            "si_member_list" to original.get("si_member_list").asList(),
            "time_zone_id" to original.getString("time_zone_id"),
            "enable_internal_meeting" to binding.clInternalMeeting.isSwitchOn
        )
    }

    /**
     * Builds a map without meeting_id, location, meeting code or simultaneous data. A missing
     * host_uid becomes empty and a missing meeting_lock false. Live enable comes from
     * clLiveEnable, while enable_internal_meeting comes from the map.
     */
    internal fun buildModifyParams(original: Variant.Map): Variant.Map {
        return Variant.ofMap(
            "create_type" to 0,
            "begin_time" to original.getInteger("begin_time"),
            "end_time" to original.getInteger("end_time"),
            "subject" to original.getString("subject"),
            "need_password" to binding.clPassword.isSwitchOn,
            "password" to original.getString("password"),
            "host_uid" to (if (original.has("host_uid")) original.getString("host_uid") else ""),
            "host_app_id" to "",
            "custom_buffer" to "",
            "mute_on_join" to original.getInteger("mute_on_join"),
            "meeting_lock" to (original.has("meeting_lock") && original.getBoolean("meeting_lock")),
            "login_users_only" to original.getInteger("login_users_only"),
            "meeting_live_enable" to binding.clLiveEnable.isSwitchOn,
            "time_zone_id" to original.getString("time_zone_id"),
            "enable_internal_meeting" to original.getBoolean("enable_internal_meeting")
        )
    }

    /**
     * @param inviteType - 1,主持人；2，参会人
     * @param contactList
     */
    private fun sendInviteList(inviteType: Int, contactList: Variant.List, isInit: Boolean) {
        // isInit is true only for the initial lists of a meeting being modified; template and bus
        // updates pass false.
        val map = Variant.newMap()
        map.set("user_type", inviteType)
        map.set("invite_list", contactList)
        map.set("is_init", isInit)
        viewModel.handle(711255042, map)
    }

    /**
     * Delivered on the main thread by EventBus, so view updates are allowed. Handlers are active
     * only between attach and detach.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onToInviteUserListFinalEvent(event: ToInviteUserListFinalEvent) {
        sendInviteList(event.userType, event.inviteList, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedRepeatMeetingEvent(event: SelectedRepeatMeetingEvent) {
        // A repeatType of -1 turns period mode off; any other value turns it on. The repeat tip
        // follows, and the type is then forwarded.
        periodChecked = event.repeatType != -1L
        updateRepeatTipsVisibility(periodChecked, binding.clCalendar.isSwitchOn)
        viewModel.handle(294885649, Variant.ofInteger(event.repeatType))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedFinishRepeatMeetingRuleEvent(event: SelectedFinishRepeatMeetingRuleEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, event.toString(), null, "unknown_file", "unknown_method", 0)
        viewModel.handle(1004672592, Variant.ofInt(event.type))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedFinishRepeatMeetingDateEvent(event: SelectedFinishRepeatMeetingDateEvent) {
        viewModel.handle(90504307, Variant.ofInteger(event.untilDate))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedFinishRepeatMeetingTimesEvent(event: SelectedFinishRepeatMeetingTimesEvent) {
        // Forwards the chosen count with a fixed action of 0.
        viewModel.handle(
            1058517683,
            Variant.ofMap("value" to event.data.getInt("value"), "action" to 0)
        )
    }

    /**
     * 修改时区
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeZoneChange(event: TimeZoneChangeEvent) {
        // select_index is updated only if the map already has that key. The display is refreshed
        // either way. The selected entry is sent only when the index is inside the list.
        LoggerHolder.log(6, LogTag.DEFAULT.name, event.toString(), null, "unknown_file", "unknown_method", 0)
        val selectIndex = event.index
        if (timeZoneList.has("select_index")) {
            timeZoneList.set("select_index", selectIndex)
        }
        refreshTimeZoneDisplay()
        val item = timeZoneList.get("list").asList()
        if (item.sizeDeprecated() > selectIndex) {
            val select = item.get(selectIndex).asMap()
            viewModel.handle(1296279, select)
        }
    }

    /**
     * 弹出提示
     */
    private fun showToast(message: String, duration: Int = 0) {
        (activity as? BaseActivity)?.showToast(message, duration)
    }

    /**
     * Sends the same back action as the header's left button, then returns whether a bubble was
     * dismissed.
     */
    fun handleBackPressed(): Boolean {
        viewModel.handle(501689579, Variant.ofBoolean(!isModify && !rescheduleFromHistory))
        return bubbleController.dismiss()
    }

    fun cancelMeetingFromHost() {
        viewModel.handle(501689579)
    }

    /**
     * Intercepts while the bubble is showing or while a reminder popup has turned touchPassThrough
     * off, so the form underneath gets no touches.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val bubbleIntercepted = bubbleController.isShowing
        return super.onInterceptTouchEvent(ev) || bubbleIntercepted || !touchPassThrough
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A touch reaching this layout closes any bubble before normal handling.
        bubbleController.dismiss()
        return super.onTouchEvent(event)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Re-anchors the bubble after each layout so it follows its anchor when views move.
        bubbleController.moveToAnchor()
    }

    fun showHostTip(anchor: View, hostTipText: String) {
        bubbleController.show(binding.bubbleTip, anchor, hostTipText)
    }

    fun setDismissListener(dismiss: () -> Unit) {
        bubbleController.dismissListener = dismiss
    }

    fun setBubbleImgs(imgsPath: Int) {
        bubbleController.showImage(binding.bubbleTip, imgsPath)
    }

    /**
     * Null-safe readers used by onStateChange: a missing key gives null or the default instead of
     * the map's own value for an absent key.
     */
    companion object {
        private fun getStringOrNull(map: Variant.Map, key: String): String? {
            return if (map.has(key)) map.getString(key) else null
        }

        private fun getBooleanOrDefault(map: Variant.Map, key: String, default: Boolean): Boolean {
            return if (map.has(key)) map.getBoolean(key) else default
        }
    }
}
