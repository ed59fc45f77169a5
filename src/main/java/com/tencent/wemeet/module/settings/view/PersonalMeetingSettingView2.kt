/*
 * Shows personal meeting settings in a ConstraintLayout driven by a StatefulViewModel. The view
 * model pushes maps into the @VMProperty methods, which set row titles, values and visibility, and
 * cache a few values (password, urls, meeting id, watermark state, wework keys, invitee ids) in
 * fields. Taps reach onClick, which turns them into handle calls that often send those cached
 * fields back. Host selection returns either as an EventBus event while the view model is attached
 * or through onContactsSelected from the wework picker. The background loads through Glide, and
 * the card blur and icon tints are derived from it after layout.
 */
package com.tencent.wemeet.module.settings.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.tencent.wemeet.module.base.BaseModuleConfig
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.module.settings.binding.PersonalMeetingSettingBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.Variant.Map
import com.tencent.wemeet.sdk.appcommon.coroutines.launchWhenAttached
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.auth.AuthConstants
import com.tencent.wemeet.sdk.auth.impl.AuthCallback
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetFactory
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetInterface
import com.tencent.wemeet.sdk.event.InviteUserListFinalEvent
import com.tencent.wemeet.sdk.loginutlis.LoginManagerFacade
import com.tencent.wemeet.sdk.loginutlis.LoginFlow
import com.tencent.wemeet.sdk.loginutlis.wework.pickWeWorkInvitees
import com.tencent.wemeet.sdk.meeting.inmeeting.MeetingCodeStyler
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.InviteUserItems
import com.tencent.wemeet.sdk.util.BitmapCaptureUtil
import com.tencent.wemeet.sdk.util.BitmapUtils
import com.tencent.wemeet.sdk.util.ClipboardUtil
import com.tencent.wemeet.sdk.util.ColorUtil
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.GaussianBlurUtil
import com.tencent.wemeet.sdk.util.StatusBarUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils
import com.tencent.wemeet.uikit.widget.popup.PopupController
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

/**
 * Implements View.OnClickListener for every tappable child, and AuthCallback so the wework picker
 * can hand its selection back to this view.
 */
@WemeetModule(name = "settings")
class PersonalMeetingSettingView2 : ConstraintLayout,
    MVVMView<StatefulViewModel>, View.OnClickListener, AuthCallback {
    /**
     * Only the attribute constructor exists, so the view is built by layout inflation, and
     * onFinishInflate then wires the click listeners.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Created during construction, before onFinishInflate, so every method below can reach the
     * child views through it.
     */
    val binding = PersonalMeetingSettingBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Caches the watermark switch, watermark type and screenshot state from setWatermarkData, so a
     * click on the watermark row can send all three together.
     */
    private val watermarkState = DismissProvider(false, 0, false, false)
    /**
     * password and passwordSwitch are filled by setPasswordItem and read only when the password
     * row is clicked.
     */
    private var password = ""
    private var passwordSwitch = false
    /**
     * personalMeetingId, pmiName and the two urls are filled by setPersonalData. The edit,
     * copy-code and url-span handlers send whatever these hold at tap time, which is an empty
     * string until an update with that key arrives.
     */
    private var personalMeetingId = ""
    private var pmiName = ""
    private var meetingUrl = ""
    private var meetingReallyUrl = ""
    /**
     * Set from meeting_status by onMeetingStateUpdate or setPersonalData. While true, both
     * host-picking routes log and return without opening anything.
     */
    private var inMeeting = false
    /**
     * Written by onWeworkAuthDataChange and onUpdateAuthData, and passed to the wework picker and
     * the wework invite scheme. Both stay empty until one of those updates arrives.
     */
    private var weworkSessionKey = ""
    private var weworkOpenUserId = ""
    /**
     * Created on first use by the help icon handler and reused after that, so the same popup
     * toggles between shown and dismissed.
     */
    private var helpPopup: PopupController? = null
    /**
     * Holds the last sheet built by showActionSheet, or null when ActionSheetFactory.create
     * returned null.
     */
    private var actionSheet: ActionSheetInterface? = null
    /**
     * Open ids of the chosen hosts, handed to the wework picker. onContactsSelected replaces the
     * contents, while onUpdateAuthData appends to them.
     */
    private val inviteeOpenIds = arrayListOf<String>()

    /**
     * Shared by both host rows' help icons. A tap while the popup is showing only dismisses it;
     * otherwise the given text is set and the popup is shown anchored to the tapped view.
     */
    private val helpIconOnClickListener: (View, String) -> Unit = { view, text ->
        if (helpPopup == null) helpPopup = PopupController(context, Gravity.TOP, false, true, yOffset = -7)
        if (helpPopup?.isShowing == true) {
            helpPopup?.dismiss()
        } else {
            helpPopup?.let {
                it.setPopupText(text)
                it.show(view)
            }
        }
    }

    override val viewModelType: Int get() = 692393907

    /**
     * Opens the wework contact picker for choosing hosts. The chosen contacts come back through
     * onContactsSelected, because this view is passed as the callback.
     */
    private fun routeToPickWeWorkInvitees() {
        if (inMeeting) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "current pmi is in meeting, cannot assign wework host", null, "unknown_file", "unknown_method", 0)
            return
        }
        // The refresh goes out before the login flow is built, so it is sent even if the picker
        // then fails or is cancelled.
        refreshViewModel()
        // onFailure and onCancel both report to action 1110064735: the first with the mode
        // selector the flow supplies, the second with AuthConstants.getRequestCodeA(). The picker
        // gets the cached session key, open user id and current inviteeOpenIds. Its trailing
        // lambda is empty, so selections are handled only in onContactsSelected.
        LoginFlow.of(this).onFailure { modeSelector ->
            this.getViewModel().handle(1110064735, Variant.ofInt(modeSelector))
        }.onCancel {
            this.getViewModel().handle(
                1110064735,
                Variant.ofInt(AuthConstants.getRequestCodeA())
            )
        }.build().pickWeWorkInvitees(
            weworkSessionKey,
            weworkOpenUserId,
            inviteeOpenIds,
            this,
            "", 0
        ) {}
    }

    /**
     * Starts a wework login and forwards the result's auth code, under the key auth_code, to
     * action 1134086439.
     */
    @VMProperty(name = 144506032)
    fun onWeworkAuth() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "wework auth", null, "unknown_file", "unknown_method", 0)
        LoginManagerFacade.from(this).loginWithWework().onResult {
            this.getViewModel().handle(
                1134086439,
                Variant.ofMap(
                    "auth_code" to it.authCode()
                )
            )
        }
    }

    /**
     * Stores the wework session key and open user id from the map. The log line reports only
     * whether the key is set, not its value.
     */
    @VMProperty(name = 921484324)
    fun onWeworkAuthDataChange(data: Map) {
        weworkSessionKey = data.getString("wework_session_key")
        weworkOpenUserId = data.getString("wework_open_userid")
        LoggerHolder.log(6, LogTag.DEFAULT.name, "jdoe key set = ${weworkSessionKey.isNotEmpty()}  openid = $weworkOpenUserId", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Receives the wework picker's result. A non-empty list becomes a Variant list of
     * open_userid/name maps, sent with mode 1 and the picker's ticket, and its open ids replace
     * inviteeOpenIds. Example: pairs (a, nameA) and (b, nameB) give a two-item member list and
     * inviteeOpenIds of [a, b]. An empty list sends nothing, and shows the denied toast only when
     * type equals AuthConstants.AUTH_LOGIN_TYPE_CODE.
     */
    override fun onContactsSelected(
        type: Int,
        contactList: List<Pair<String, String>>,
        selectedTicket: String
    ) {
        if (contactList.isNotEmpty()) {
            // 先清空openId列表，微会UI上只保存最后一条邀请信息
            inviteeOpenIds.clear()
            val memberList = Variant.newList()
            repeat(contactList.size) {
                val memberMap = Variant.newMap()
                memberMap.set("open_userid", contactList[it].first)
                memberMap.set("name", contactList[it].second)
                memberList.add(memberMap)
                inviteeOpenIds.add(contactList[it].first)
            }
            sendMemberSelection(1, memberList, selectedTicket)
        } else {
            if (type == AuthConstants.AUTH_LOGIN_TYPE_CODE) {
                (activity as BaseActivity).showToast(BaseR.string.tmsdk_auth_denied_by_user)
            }
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden rows give up their space in the layout.
     */
    private fun setViewVisible(view: View, isVisible: Boolean) {
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Each of the four visibility properties toggles one host view: the internal or wework host
     * row, or the view listing the current internal or wework hosts.
     */
    @VMProperty(name = 101208)
    fun onInviteHostVisibleUpdateInternal(isVisible: Boolean) {
        setViewVisible(binding.clInternalHosts, isVisible)
    }

    @VMProperty(name = 101209)
    fun onInviteHostVisibleUpdateWeWork(isVisible: Boolean) {
        setViewVisible(binding.clWeWorkHosts, isVisible)
    }

    @VMProperty(name = 101210)
    fun onInvitedListHostVisibleInternal(isVisible: Boolean) {
        setViewVisible(binding.tvInternalHosts, isVisible)
    }

    @VMProperty(name = 101211)
    fun onInvitedListHostVisibleWeWork(isVisible: Boolean) {
        setViewVisible(binding.vGroupWeWorkHosts, isVisible)
    }

    @VMProperty(name = 101213)
    fun onInvitedListDataHostInternal(content: String) {
        binding.tvInternalHosts.setText(content)
    }

    @VMProperty(name = 101212)
    fun onInvitedListDataHostWeWork(data: Map) {
        binding.vGroupWeWorkHosts.setHeadList(data.get("appointed_host_list").asList())
    }

    /**
     * onUpdateHostItemData also writes this text from right_text, so whichever update arrives last
     * decides what is shown.
     */
    @VMProperty(name = 101215)
    fun onInvitedListHostCountUpdateWeWork(text: String) {
        binding.clWeWorkHosts.setInviteCountText(text)
    }

    /**
     * Applies one shared description to both host rows: the help and new flags, the title, and for
     * the wework row the right text and its color. One click handler captures info_text at this
     * moment, so the popup shows the text from the latest update. Each update replaces the
     * listeners on both rows.
     */
    @VMProperty(name = 101214)
    fun onUpdateHostItemData(data: Map) {
        binding.clInternalHosts.setHelpIconVisible(data.getBoolean("info_visible"))
        binding.clWeWorkHosts.setHelpIconVisible(data.getBoolean("info_visible"))

        binding.clInternalHosts.setNewTipVisible(data.getBoolean("new_visible"))
        binding.clWeWorkHosts.setNewTipVisible(data.getBoolean("new_visible"))

        binding.clInternalHosts.setTitleText(data.getString("title"))
        binding.clWeWorkHosts.setTitle(data.getString("title"))
        binding.clWeWorkHosts.setInviteCountText(data.getString("right_text"))
        binding.clWeWorkHosts.setInviteCountColor(data.getInt("right_text_color"))
        val helpContent = data.getString("info_text")
        val clickHandler = View.OnClickListener {
            helpIconOnClickListener(it, helpContent)
        }
        binding.clInternalHosts.setHelpIconClickListener(clickHandler)
        binding.clWeWorkHosts.setHelpIconClickListener(clickHandler)
    }

    /**
     * Action 1204771514 carries no payload. It is sent after routeToSelectMember's request and
     * before the wework picker opens.
     */
    private fun refreshViewModel() {
        this.getViewModel().handle(1204771514)
    }

    /**
     * Asks the view model to open member selection, with select_member_type fixed at 1. onClick
     * passes mode 0 for the internal host row and 2 for the wework host group.
     */
    private fun routeToSelectMember(selectMemberMode: Int) {
        val map = Variant.newMap()
        map.set("select_member_mode", selectMemberMode)
        map.set("select_member_type", 1)
        this.getViewModel().handle(529194929, map)
        refreshViewModel()
    }

    /**
     * Opens the invite-user screen chosen by the scheme string, pre-filled with
     * selected_member_list. Any scheme other than the three listed does nothing. The invite scheme
     * uses the for-result variant, and the wework scheme also passes the cached session key and
     * open user id with an extra 2. Blocked while inMeeting, like the wework picker.
     */
    @VMProperty(name = 101216)
    fun onRouterToAddInvitee(data: Map) {
        if (inMeeting) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "current pmi is in meeting, cannot assign host", null, "unknown_file", "unknown_method", 0)
            return
        }
        val selectedMemberList = data.get("selected_member_list")
        when (data.getString("scheme")) {
            "wemeet://page/premeeting/schedule/add_invitee" -> {
                BaseModuleConfig.getInviteUserController().openInviteUsers(
                    activity, 1,
                    InviteUserItems(false, selectedMemberList)
                )
            }
            "wemeet://page/premeeting/invite" -> {
                BaseModuleConfig.getInviteUserController().openInviteUsersForResult(
                    activity, 1,
                    InviteUserItems(false, selectedMemberList)
                )
            }
            "wemeet://page/premeeting/schedule_add_wework_invitee" -> {
                BaseModuleConfig.getInviteUserController().openInviteUsersWithKey(
                    activity, 1, 2,
                    InviteUserItems(false, selectedMemberList),
                    weworkSessionKey, weworkOpenUserId
                )
            }
        }
    }

    /**
     * Registering here and unregistering in onViewModelDetached ties the EventBus subscription to
     * the view model's lifetime, so onToInviteUserListFinalEvent runs only while getViewModel has
     * a target. EventBus rejects a second register of the same subscriber, so the two calls must
     * stay paired.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        EventBus.getDefault().register(this)
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Refreshes the wework keys like onWeworkAuthDataChange. When host_selected_openid is present,
     * its strings are appended to inviteeOpenIds without clearing first, so ids already in the
     * list stay and repeats are kept.
     */
    @VMProperty(name = 101217)
    fun onUpdateAuthData(data: Map) {
        weworkSessionKey = data.getString("wework_session_key")
        weworkOpenUserId = data.getString("wework_open_userid")
        if (data.has("host_selected_openid")) {
            val openIds = data.get("host_selected_openid").asList()
            for (i in openIds.indices) {
                inviteeOpenIds.add(openIds[i].asString())
            }
        }
    }

    /**
     * Converts the mode carried by InviteUserListFinalEvent into the mode sent to the view model:
     * 1 becomes 0, 2 stays 2, and any other value is logged and becomes 0. Example: an event mode
     * of 3 is sent as 0.
     */
    private fun mapSelectMemberMode(oldMode: Int): Int {
        return when (oldMode) {
            1 -> {
                0
            }
            2 -> {
                2
            }
            else -> {
                LoggerHolder.log(1, LogTag.DEFAULT.name, "invalid select member mode", null, "unknown_file", "unknown_method", 0)
                0
            }
        }
    }

    /**
     * EventBus delivers this on the main thread while the view is registered. The event's member
     * list is forwarded with the mapped mode and an empty ticket.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onToInviteUserListFinalEvent(event: InviteUserListFinalEvent) {
        sendMemberSelection(mapSelectMemberMode(event.selectMemberMode), event.memberList)
    }

    /**
     * Every member selection, from either picker, goes to action 433382840 in this shape.
     * select_member_type is always 1, and selected_ticket is empty on the invite-screen path.
     */
    private fun sendMemberSelection(mode: Int, list: Variant.List, selectedTicket: String = "") {
        val eventMap = Variant.newMap()
        eventMap.set("select_member_type", 1)
        eventMap.set("select_member_mode", mode)
        eventMap.set("member_list", list)
        eventMap.set("selected_ticket", selectedTicket)
        this.getViewModel().handle(
            433382840,
            eventMap
        )
    }

    /**
     * Full refresh that runs every row setter plus setWidgetsData. Each setter touches only the
     * keys present, so a partial map updates just those rows and leaves the rest as they were. The
     * whole map is logged only in debug builds.
     */
    @VMProperty(name = 101201)
    fun onUpdateUiData(uiData: Map) {
        if (BaseSDKContext.isDebug()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "onUiDataUpdate: $uiData", null, "unknown_file", "unknown_method", 0)
        }
        setPasswordItem(uiData)
        setWaitingRoomData(uiData)
        setMemberEnterBeforeHostData(uiData)
        setAllowMultiDeviceJoinMeeting(uiData)
        setMembershipData(uiData)
        setWatermarkData(uiData)
        setMuteJoinData(uiData)
        setWidgetsData(uiData)
    }

    /**
     * Runs the same setters as onUpdateUiData except setWidgetsData, so switch updates never
     * change the edit button or the section titles.
     */
    @VMProperty(name = 101203)
    fun onUiSwitchInfoUpdate(uiData: Map) {
        if (BaseSDKContext.isDebug()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "onUiSwitchUpdate: $uiData", null, "unknown_file", "unknown_method", 0)
        }
        setPasswordItem(uiData)
        setWaitingRoomData(uiData)
        setMemberEnterBeforeHostData(uiData)
        setAllowMultiDeviceJoinMeeting(uiData)
        setMembershipData(uiData)
        setWatermarkData(uiData)
        setMuteJoinData(uiData)
    }

    @VMProperty(name = 719891835)
    fun onMeetingStateUpdate(stateData: Map) {
        // Either key may be missing; a missing meeting_status leaves inMeeting at its previous
        // value.
        if (stateData.has("meeting_status")) {
            inMeeting = stateData.getBoolean("meeting_status")
        }

        if (stateData.has("enter_meeting_text")) {
            binding.btEnterMeeting.text = stateData.getString("enter_meeting_text")
        }
    }

    @VMProperty(name = 101200)
    fun onPersonalInfoUpdate(personData: Map) {
        setPersonalData(personData)
    }

    /**
     * Each show-sheet property passes its own property id as the sheet type. showActionSheet
     * matches on that id to choose the action a picked item is sent to.
     */
    @VMProperty(name = 13841907)
    fun onShowWaitingRoomActionSheet(actionSheetData: Map) {
        showActionSheet(actionSheetData, 13841907)
    }

    @VMProperty(name = 1157449311)
    fun onShowEnterBeforeHostActionSheet(actionSheetData: Map) {
        showActionSheet(actionSheetData, 1157449311)
    }

    @VMProperty(name = 213833727)
    fun onShowAllowMultiJoinSelectionSheet(actionSheetData: Map) {
        showActionSheet(actionSheetData, 213833727)
    }

    @VMProperty(name = 927711473)
    fun onShowMemberLimitActionSheet(actionSheetData: Map) {
        showActionSheet(actionSheetData, 927711473)
    }

    @VMProperty(name = 698711160)
    fun onShowMuteOnJoinActionSheet(actionSheetData: Map) {
        showActionSheet(actionSheetData, 698711160)
    }

    @VMProperty(name = 301098434)
    fun onWatermarkIntoUpdate(data: Map) {
        // Watermark-only updates reuse setWatermarkData, so the cached watermark state stays in
        // step with the row text.
        setWatermarkData(data)
    }

    @VMProperty(name = 101220)
    fun onCopyPersonalMeetingId(meetingId: String) {
        // Both copy handlers use the activity as context and copy the string the view model
        // passes, not the cached fields.
        ClipboardUtil.copyText(activity, meetingId)
    }

    @VMProperty(name = 1052936259)
    fun onCopyPersonalMeetingUrl(meetingUrl: String) {
        ClipboardUtil.copyText(activity, meetingUrl)
    }

    @VMProperty(name = 449432912)
    fun onUpdateLoadImageBackgroundAbility(enable: Map) {
        // One flag drives both upload controls, so the icon is hidden and the button disabled
        // together.
        val isVisible = enable.getBoolean("pmi_visible_background_switch")
        setViewVisible(binding.ivUpload, isVisible)
        binding.btUploadBackground.isEnabled = isVisible
    }

    private fun setPasswordItem(itemData: Map) {
        if (itemData.has("password_title")) {
            binding.clPassword.setItemTitle(itemData.getString("password_title"))
        }
        // The value shown in the row is also cached as password, and the switch as passwordSwitch;
        // a click on the password row sends both.
        if (itemData.has("password_value_text")) {
            (itemData.getString("password_value_text")).also {
                binding.clPassword.setItemContent(it)
                password = itemData.getString("password_value_text")
            }
        }
        if (itemData.has("password_switch")) {
            passwordSwitch = itemData.getBoolean("password_switch")
        }
    }

    private fun setWaitingRoomData(itemData: Map) {
        if (itemData.has("waiting_room_text")) {
            binding.clWaitingRoom.setItemTitle(itemData.getString("waiting_room_text"))
        }
        // The value text is set only when both the switch key and the value text key are present;
        // the switch value itself is not read.
        if (itemData.has("allow_auto_enter_waiting_room_switch") &&
            itemData.has("allow_auto_enter_waiting_room_value_text")
        ) {
            binding.clWaitingRoom.setItemContent(itemData.getString("allow_auto_enter_waiting_room_value_text"))
        }
    }

    private fun setMemberEnterBeforeHostData(itemData: Map) {
        if (itemData.has("allow_enter_before_host_text")) {
            binding.clEnterBeforeHost.setItemTitle(itemData.getString("allow_enter_before_host_text"))
        }
        // As with the waiting room, the value text needs both keys, and the boolean switch is
        // never read here.
        if ((itemData.has("allow_enter_before_host_switch")) &&
            itemData.has("allow_enter_before_host_value_text")
        ) {
            binding.clEnterBeforeHost.setItemContent(itemData.getString("allow_enter_before_host_value_text"))
        }
    }

    private fun setAllowMultiDeviceJoinMeeting(itemData: Map) {
        if (itemData.has("multi_device_join_setting")) {
            // The nested map controls visibility and title; when getMap returns null, both are
            // left unchanged. The value text comes from the top level and is applied on its own.
            val setting = itemData.getMap("multi_device_join_setting")
            setting?.let {
                val isVisible = it.getBoolean("visible")
                binding.clMultiDeviceJoin.visibility = if (isVisible) View.VISIBLE else View.GONE
                binding.clMultiDeviceJoin.setItemTitle(setting.getString("allow_multi_join_text"))
            }
        }
        if (itemData.has("allow_multi_join_value_text")) {
            binding.clMultiDeviceJoin.setItemContent(itemData.getString("allow_multi_join_value_text"))
        }
    }

    private fun setMembershipData(itemData: Map) {
        if (itemData.has("text_membership_limit")) {
            binding.clMemberLimit.setItemTitle(itemData.getString("text_membership_limit"))
        }
        // The content needs both keys, and visibility changes only when is_show_membership_limit
        // is present.
        if ((itemData.has("login_users_only")) &&
            itemData.has("text_membership_type")
        ) {
            binding.clMemberLimit.setItemContent(itemData.getString("text_membership_type"))
        }
        if (itemData.has("is_show_membership_limit")) {
            ViewUtils.setVisible(binding.clMemberLimit, itemData.getBoolean("is_show_membership_limit"))
        }
    }

    private fun setWatermarkData(itemData: Map) {
        // Row text goes to clWatermark, while the switch, type and screenshot flags go into
        // watermarkState. Each is updated only when its key is present, so missing keys keep
        // earlier values.
        if (itemData.has("watermark_text")) {
            binding.clWatermark.setItemTitle(itemData.getString("watermark_text"))
        }
        if (itemData.has("watermark_switch")) {
            watermarkState.setWatermark(itemData.getBoolean("watermark_switch"))
        }
        if (itemData.has("watermark_value_text")) {
            binding.clWatermark.setItemContent(itemData.getString("watermark_value_text"))
        }
        if (itemData.has("screenshot_switch")) {
            watermarkState.setScreenshotEnabled(itemData.getBoolean("screenshot_switch"))
        }
        if (itemData.has("pmi_screen_water_type")) {
            watermarkState.setWatermarkType(itemData.getInt("pmi_screen_water_type"))
        }
    }

    private fun setMuteJoinData(itemData: Map) {
        if (itemData.has("mute_setting_static_text")) {
            binding.clMuteOnJoin.setItemTitle(itemData.getString("mute_setting_static_text"))
        }
        if (itemData.has("mute_on_join_text")) {
            binding.clMuteOnJoin.setItemContent(itemData.getString("mute_on_join_text"))
        }
    }

    /**
     * Applies personal meeting data and caches the values that click handlers send later. A
     * missing meeting_qr_code hides the QR button, and nothing in this view shows it again.
     */
    private fun setPersonalData(data: Map) {
        if (!data.has("meeting_qr_code")) {
            ViewUtils.setVisible(binding.btQRCode, false)
        }
        if (data.has("personal_meeting_id")) {
            binding.tvMeetingCode.text = data.getString("personal_meeting_id")
            MeetingCodeStyler.applyStyle(binding.tvMeetingCode, data)
            personalMeetingId = data.getString("personal_meeting_id")
        }
        if (data.has("pmi_name")) {
            pmiName = data.getString("pmi_name")
            binding.tvPmiName.text = pmiName
        }
        if (data.has("join_meeting_url")) {
            meetingUrl = data.getString("join_meeting_url")
            updateMeetingUrlText(meetingUrl)
        }
        if (data.has("join_meeting_really_url")) {
            meetingReallyUrl = data.getString("join_meeting_really_url")
        }
        if (data.has("meeting_status")) {
            inMeeting = data.getBoolean("meeting_status")
        }
        // A non-empty url is loaded through Glide unless its part before sign= matches the last
        // one, with the default drawable as placeholder and on error. A missing or empty url shows
        // the default drawable, clears lastBackgroundSign so the next real url always loads, and
        // recomputes the card blur and icon tints from it.
        if (data.has("pmi_background_url") && data.getString("pmi_background_url").isNotEmpty()) {
            val backUrl = data.getString("pmi_background_url")
            if (BaseSDKContext.isDebug()) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "backurl is : $backUrl", null, "unknown_file", "unknown_method", 0)
            }
            // This is the last step of the method, so returning here skips only the reload.
            if (isSameBackgroundUrl(backUrl)) return
            Glide.with(context)
                .asBitmap()
                .load(backUrl)
                .placeholder(R.drawable.tmsdk_pmi_default_bkg)
                .error(R.drawable.tmsdk_pmi_default_bkg)
                .into(BackgroundImageTarget(this, binding.ivBackground))
        } else {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "backurl is empty", null, "unknown_file", "unknown_method", 0)
            binding.ivBackground.setImageResource(R.drawable.tmsdk_pmi_default_bkg)
            lastBackgroundSign = ""
            postBizcardBackground()
            tintIconsToBackground(binding.ivBack, binding.ivShare, binding.ivUpload)
        }
    }

    // Compares the url without its signature part, so a re-signed url of the same image is not reloaded
    private fun isSameBackgroundUrl(backUrl: String): Boolean {
        // substringBefore returns the whole url when it has no sign=, so such urls are compared in
        // full. Example: a.png?sign=1 and a.png?sign=2 both reduce to a.png? and count as the
        // same.
        val backgroundSign = backUrl.substringBefore("sign=")
        val isSame = lastBackgroundSign == backgroundSign
        // The stored prefix is replaced on every call, whether or not it matched, so the next call
        // compares against this url.
        lastBackgroundSign = backgroundSign
        return isSame
    }

    /**
     * Builds the url plus two spaces and a zero-width space, then puts the copy icon over one
     * character. The work is posted to the text view, so it runs from its message queue rather
     * than inline.
     */
    private fun updateMeetingUrlText(url: String) {
        binding.tvMeetingUrl.post {

            val sb = StringBuilder(url)
            sb.append("  ")
            sb.append("\u200b")
            val ss = SpannableString(sb)

            val size = ss.length
            val drawable = ContextCompat.getDrawable(context, R.drawable.tmsdk_settings_pmi_copy)
            // If the copy drawable cannot be loaded, nothing in this block runs and the text view
            // keeps its previous text.
            drawable?.let {
                // The icon is drawn 6dp from its start and keeps its intrinsic size.
                drawable.setBounds(
                    DensityUtil.dpToPx(6f),
                    0,
                    DensityUtil.dpToPx(6f) + drawable.intrinsicWidth,
                    drawable.intrinsicHeight
                )
                // The copy icon replaces the second of the two spaces after the url
                val iconSpan = ActivityResultListener(drawable, 0)
                // A url of n characters gives a string of n + 3, so the span covers index n, the
                // first space after the url. Example: a 10-character url gives size 13 and the
                // range 10 until 11.
                ss.setSpan(iconSpan, size - 3, size - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

                // Span taps are handled by the movement method. meetingReallyUrl is read when the
                // span is tapped, so the latest setPersonalData value is sent, and
                // launchWhenAttached runs it only with an attached view model.
                binding.tvMeetingUrl.movementMethod = ServiceWorkerRequestLogger().apply {
                    setOnSpanClickListener {
                        viewModelScope.launchWhenAttached {
                            this@PersonalMeetingSettingView2.getViewModel().handle(
                                124297166,
                                Variant.ofString(meetingReallyUrl)
                            )
                        }
                    }
                }
                // A transparent highlight keeps tapped text from showing the default selection
                // color.
                binding.tvMeetingUrl.highlightColor = Color.TRANSPARENT
                binding.tvMeetingUrl.text = ss
            }
        }
    }

    /**
     * Sets the edit button and the two section titles; only onUpdateUiData calls this.
     */
    private fun setWidgetsData(widget: Map) {
        if (widget.has("pmi_info_edit_text")) {
            binding.btEditInfo.text = widget.getString("pmi_info_edit_text")
        }

        if (widget.has("pmi_meeting_code_title")) {
            binding.tvMeetingCodeTitle.text = widget.getString("pmi_meeting_code_title")
        }

        if (widget.has("pmi_meeting_url_title")) {
            binding.tvMeetingUrlTitle.text = widget.getString("pmi_meeting_url_title")
        }
    }

    /**
     * A sheet needs a title and a non-empty item list; otherwise showActionSheet logs and shows
     * nothing.
     */
    private fun isValidActionSheet(actionSheetData: Map): Boolean {
        return actionSheetData.has("SelectNavigationAreaFields_kStringTitle") &&
            actionSheetData.has("SelectContentFields_kMapList") &&
            actionSheetData.get("SelectContentFields_kMapList").asList().isNotEmpty()
    }

    /**
     * Items missing any of the three keys are skipped one at a time, so a sheet can show fewer
     * buttons than list entries.
     */
    private fun isValidActionSheetItem(itemData: Map): Boolean {
        return itemData.has("SelectContentFields_kStringListTitle") &&
            itemData.has("SelectContentFields_kIntegerListId") &&
            itemData.has("SelectContentFields_kBooleanListSelected")
    }

    /**
     * Shows one button per valid item, marked when selected, plus a cancel button. A tap sends an
     * action picked by type: multi-join sends select_id, waiting room sends switch_id 0 and
     * checked, enter-before-host sends checked, and member limit and mute on join send
     * select_type. checked is true only for item id 0, so ids 0 and 1 map to true and false. A
     * null or unknown type sends nothing. If ActionSheetFactory.create returns null, no sheet
     * appears.
     */
    private fun showActionSheet(actionSheetData: Map, type: Int?) {
        if (!this.isValidActionSheet(actionSheetData)) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "pmi: the action sheet data is in wrong format", null, "unknown_file", "unknown_method", 0)
            return
        }
        val sheetTitle = actionSheetData.getString("SelectNavigationAreaFields_kStringTitle")
        val sheetList = actionSheetData.get("SelectContentFields_kMapList").asList()
        actionSheet = ActionSheetFactory.create(this)?.apply {
            for (it in sheetList) {
                val item = it.asMap()
                if (!isValidActionSheetItem(item)) {
                    LoggerHolder.log(3, LogTag.DEFAULT.name, "pmi: this action sheet item data is in wrong format", null, "unknown_file", "unknown_method", 0)
                    continue
                }
                val itemTitle = item.getString("SelectContentFields_kStringListTitle")
                val itemType = item.getInt("SelectContentFields_kIntegerListId")
                val itemHasSelected = item.getBoolean("SelectContentFields_kBooleanListSelected")
                this.addButton(itemTitle, 0, 0, 0, itemHasSelected) { _, _, _ ->
                    val sendData = Variant.newMap()
                    when (type) {
                        213833727 -> {
                            sendData.set("select_id", itemType)
                            this@PersonalMeetingSettingView2.getViewModel().handle(
                                483666574,
                                sendData
                            )
                        }
                        13841907 -> {
                            sendData.set("switch_id", 0)
                            sendData.set("checked", itemType == 0)
                            this@PersonalMeetingSettingView2.getViewModel().handle(
                                733078009,
                                sendData
                            )
                        }
                        1157449311 -> {
                            sendData.set("checked", itemType == 0)
                            this@PersonalMeetingSettingView2.getViewModel().handle(
                                616499376,
                                sendData
                            )
                        }
                        927711473 -> {
                            sendData.set("select_type", itemType)
                            this@PersonalMeetingSettingView2.getViewModel().handle(
                                213775572,
                                sendData
                            )
                        }
                        698711160 -> {
                            sendData.set("select_type", itemType)
                            this@PersonalMeetingSettingView2.getViewModel().handle(
                                334790693,
                                sendData
                            )
                        }
                    }
                }
            }
            this.setMainTitle(sheetTitle)
            // Any button press dismisses the sheet, in addition to the per-item action added
            // above.
            this.setOnButtonClickListener { _, _, _ ->
                this.dismissAnimated()
            }
            this.addCancelButton(BaseR.string.tmsdk_cancel)
            this.showAnimated()
        }
    }

    /**
     * Dispatches by identity against the bound views. Several branches send cached fields rather
     * than reading the views, so they reflect the last view-model update. Only the upload branch
     * checks isViewModelAttached before handling, and back finishes the activity without telling
     * the view model.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.flBack -> {
                activity.finish()
            }
            binding.flShare -> {
                this.getViewModel().handle(98755293)
            }
            binding.btEditInfo -> {
                this.getViewModel().handle(
                    832414592,
                    Variant.ofMap(
                        "pmi_name" to pmiName,
                        "join_meeting_url" to meetingUrl,
                        "join_meeting_really_url" to meetingReallyUrl
                    )
                )
            }
            binding.clPassword -> {
                this.getViewModel().handle(
                    224697426,
                    Variant.ofMap(
                        "password_switch" to passwordSwitch,
                        "password" to password
                    )
                )
            }
            binding.clWaitingRoom -> {
                this.getViewModel().handle(547277154)
            }
            binding.clEnterBeforeHost -> {
                this.getViewModel().handle(879664473)
            }
            binding.clMemberLimit -> {
                this.getViewModel().handle(341685360)
            }
            binding.clWatermark -> {
                this.getViewModel().handle(
                    467139611,
                    Variant.ofMap(
                        "watermark" to watermarkState.isWatermarkEnabled(),
                        "watermark_type" to watermarkState.getWatermarkType(),
                        "screenshot_state" to watermarkState.isScreenshotEnabled()
                    )
                )
            }
            binding.clMultiDeviceJoin -> {
                this.getViewModel().handle(794490368)
            }
            binding.clMuteOnJoin -> {
                this.getViewModel().handle(778609230)
            }
            binding.btQRCode -> {
                this.getViewModel().handle(34827653)
            }
            binding.btCopyMeetingCode -> {
                this.getViewModel().handle(
                    1027344711,
                    Variant.ofString(personalMeetingId)
                )
            }
            // The internal host row uses select mode 0 and the wework host group mode 2; the
            // wework host row goes to the picker instead.
            binding.clInternalHosts -> routeToSelectMember(0)
            binding.clWeWorkHosts -> {
                routeToPickWeWorkInvitees()
            }
            binding.vGroupWeWorkHosts -> routeToSelectMember(2)
            binding.ivUpload, binding.btUploadBackground -> {
                if (isViewModelAttached) {
                    this.getViewModel().handle(427206414)
                }
            }
            binding.btEnterMeeting -> {
                this.getViewModel().handle(269025514)
            }
        }
    }

    /**
     * Converts the bundle to a Variant and sends it only when a view model is attached. A null
     * bundle, or a view with no attached view model, drops it without retry.
     */
    fun handleBundleState(extra: Bundle?) {
        extra?.let {
            val variant = it.toVariant()
            if (isViewModelAttached) {
                this.getViewModel().handle(
                    233636478,
                    variant
                )
            }
        }
    }

    // Picks a dark or light tint for the icons from the background pixel under this view's screen position
    internal fun tintIconsToBackground(vararg views: ImageView) {
        // The same screen location of this view is read for every icon, so all icons sample the
        // same pixel. Sampling is posted to ivBackground, so the capture runs from its message
        // queue after the current pass.
        for (view in views) {
            val location = IntArray(2)
            this.getLocationOnScreen(location)
            val x = location[0]
            val y = location[1]
            binding.ivBackground.post {
                val bitmap = BitmapCaptureUtil.captureView(binding.ivBackground)
                LoggerHolder.log(6, LogTag.DEFAULT.name, "pmi: background bitmap size: ${bitmap?.width}x${bitmap?.height}", null, "unknown_file", "unknown_method", 0)
                // The screen location is used directly as bitmap coordinates. If the capture fails
                // or the point lies outside the bitmap, the tints and status bar stay unchanged.
                if (bitmap != null && isPointInBitmap(bitmap, x, y)) {
                    val pixel = bitmap.getPixel(x, y)
                    // A light pixel gives black icons and light mode false, a dark one white icons
                    // and true. The status bar call repeats for each icon with the same result.
                    if (ColorUtil.isLightColor(pixel)) {
                        view.setColorFilter(Color.BLACK)
                        StatusBarUtil.setLightMode(activity, false)
                    } else {
                        view.setColorFilter(Color.WHITE)
                        StatusBarUtil.setLightMode(activity, true)
                    }
                }
            }
        }
    }

    /**
     * Example: for a 1080-pixel-wide bitmap, x of 1079 passes and 1080 fails; negative coordinates
     * fail too.
     */
    private fun isPointInBitmap(bitmap: Bitmap, x: Int, y: Int): Boolean {
        return x in 0 until bitmap.width && y in 0 until bitmap.height
    }

    /**
     * Holds the part before "sign=" of the last background url passed to isSameBackgroundUrl. It
     * starts empty, and the fallback branch for an empty url resets it to empty.
     */
    private var lastBackgroundSign = ""
    /**
     * Draws the first card background before any data arrives and routes every tappable child to
     * onClick. Both ivUpload and btUploadBackground are registered, so either one triggers the
     * upload action.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        postBizcardBackground()
        binding.flBack.setOnClickListener(this)
        binding.ivUpload.setOnClickListener(this)
        binding.flShare.setOnClickListener(this)
        binding.btEditInfo.setOnClickListener(this)
        binding.btQRCode.setOnClickListener(this)
        binding.clWaitingRoom.setOnClickListener(this)
        binding.clPassword.setOnClickListener(this)
        binding.clEnterBeforeHost.setOnClickListener(this)
        binding.clMemberLimit.setOnClickListener(this)
        binding.clWatermark.setOnClickListener(this)
        binding.clMultiDeviceJoin.setOnClickListener(this)
        binding.clMuteOnJoin.setOnClickListener(this)
        binding.btCopyMeetingCode.setOnClickListener(this)
        binding.clInternalHosts.setOnClickListener(this)
        binding.clWeWorkHosts.setOnClickListener(this)
        binding.vGroupWeWorkHosts.setOnClickListener(this)
        binding.btUploadBackground.setOnClickListener(this)
        binding.btEnterMeeting.setOnClickListener(this)
    }

    /**
     * Posted to the card container so it runs from its message queue. When createBackground
     * returns null, the card keeps its current background. Called on inflate and whenever the
     * default background is applied.
     */
    internal fun postBizcardBackground() {
        binding.clBizcardContainer.post {
            BitmapCaptureUtil.createBackground(context, binding.flBackgroundContainer, binding.clBizcardContainer)?.let {
                val bitmapDrawable = BitmapDrawable(resources, this.toBlurredBitmap(it))
                binding.clBizcardContainer.background = bitmapDrawable
            }
        }
    }

    /**
     * Converts the drawable to a bitmap, blurs it with the radius and color from resources, then
     * passes it to roundedBitmap with 12dp and 1dp converted to pixels. The !! throws if the blur
     * returns null.
     */
    private fun toBlurredBitmap(original: Drawable): Bitmap {
        val bitmap = BitmapCaptureUtil.drawable2Bitmap(original)
        val bitmapBlurred = GaussianBlurUtil.blur(
            bitmap,
            resources.getInteger(R.integer.tmsdk_settings_pmi_biz_profile_card_blur_radius),
            ColorUtil.getColorHex(activity, R.color.tmsdk_settings_pmi_bizcard_blur_color)
        )!!
        return BitmapUtils.roundedBitmap(
            bitmapBlurred, DensityUtil.dpToPx(12f), true, DensityUtil.dpToPx(1f)
        )
    }

    companion object
}
