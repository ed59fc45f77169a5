/*
 * Hosts the in-meeting chat as a bottom-sheet fragment that stacks a main chat panel with
 * settings, member-selection and download panels, and keeps the sheet's mode in step with
 * orientation, screen size, the launch arguments and a half-screen flag. Launcher.launch replaces
 * any earlier instance and commits a new one, and the lifecycle then reads the arguments in
 * onCreate, wires views in onViewCreated and computes the screen flags in onActivityCreated. Most
 * state changes end in refreshBottomSheet, which turns the flags into sheet mode, EventBus
 * screen-mode and panel-disable events, and the full-button visibility. On fold devices an
 * unfolded posture removes the fragment so that onDestroy can reopen the chat as
 * UserListChattingActivity.
 */
package com.tencent.wemeet.module.chat.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import com.tencent.wemeet.ktextensions.OnSoftInputChangedListener
import com.tencent.wemeet.ktextensions.addSoftInputKeyboardListener
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.isPermissionGranted
import com.tencent.wemeet.ktextensions.removeSoftInputKeyboardListener
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.module.chat.binding.ChatPanelsBinding
import com.tencent.wemeet.module.chat.view.ChatDownloadView
import com.tencent.wemeet.module.chat.view.PrivateChatSelectMemberView
import com.tencent.wemeet.module.chat.view.main.ChatFullView
import com.tencent.wemeet.module.chat.view.main.ChatInputContainer
import com.tencent.wemeet.module.chat.view.main.ChatMessageListView
import com.tencent.wemeet.module.chat.view.main.ChatPanelRootView
import com.tencent.wemeet.module.chat.view.main.ChatPanelTopBar
import com.tencent.wemeet.module.chat.view.sendbutton.SendButtonCallback
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.module.chat.event.ChatEventDispatcher
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.meeting.BaseMeetingFragment
import com.tencent.wemeet.sdk.base.widget.meeting.MeetingBottomSheetView
import com.tencent.wemeet.sdk.base.widget.meeting.MeetingDialogStatFragment
import com.tencent.wemeet.sdk.base.widget.meeting.PanelDisableState
import com.tencent.wemeet.sdk.base.widget.meeting.SlideProgress
import com.tencent.wemeet.sdk.base.widget.meeting.SlideProgressEvent
import com.tencent.wemeet.sdk.base.widget.meeting.toPx
import com.tencent.wemeet.sdk.meeting.inmeeting.ChatDismissEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.ChatTipsEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.DialogStatView
import com.tencent.wemeet.sdk.meeting.inmeeting.ScreenModeEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.permissions.PermissionChecker
import com.tencent.wemeet.sdk.permissionutils.PermissionReport
import com.tencent.wemeet.sdk.privacy.PermissionNotifyCallback
import com.tencent.wemeet.sdk.privacy.PermissionNotifyView
import com.tencent.wemeet.sdk.privacy.PrivacyDynamicResManager
import com.tencent.wemeet.sdk.util.AppNameHelper
import com.tencent.wemeet.sdk.util.DeviceUtil2
import com.tencent.wemeet.sdk.util.DeviceUtil
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.KeyboardHelper
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils
import com.tencent.wemeet.sdk.windowmanager.SplitWindowManager
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class UserListChattingFragment : MeetingDialogStatFragment(), OnSoftInputChangedListener {
    override val dialogId: Int
        get() = 1
    /**
     * Backs marginTop. It starts as 219f passed through toPx and is overwritten whenever the base
     * class sets marginTop.
     */
    private var bottomSheetHeight = 219f.toPx()
    private val permissionCallback = PermissionNotifyCallback()

    companion object Launcher {
        private const val TAG_USER_CHATTING = "user_chatting_fragment"

        fun launch(
            containerId: Int,
            host: BaseBottomSheetFragment.BottomSheetHost,
            chatArgs: Bundle?,
            horizontal: Boolean = false
        ): Boolean {
            // The earlier instance is removed through BaseMeetingFragment.removeFragment,
            // separately from this transaction, so at most one fragment holds the tag once the add
            // below commits.
            val fragmentManager = host.castActivity().supportFragmentManager
            var transaction = fragmentManager.beginTransaction()
            (fragmentManager.findFragmentByTag(TAG_USER_CHATTING) as? BaseMeetingFragment)?.let {
                BaseMeetingFragment.removeFragment(it)
            }
            // The horizontal flag picks the enter and exit animation pair. The default false uses
            // the vertical pair.
            transaction = transaction.setCustomAnimations(
                if (!horizontal) BaseMeetingFragment.getEnterAnimation(host)
                else BaseMeetingFragment.getHorizontalEnterAnimation(host),
                if (!horizontal) BaseMeetingFragment.getExitAnimation(host)
                else BaseMeetingFragment.getHorizontalExitAnimation(host)
            )
            val fragment = UserListChattingFragment()
            fragment.arguments = chatArgs
            // Only a Boolean true under "is_private_chat" matches this equality. A string "true"
            // or a missing key posts no tips event. The sticky post lets subscribers that register
            // later still receive the ChatTipsEvent.
            if (chatArgs != null && chatArgs.get("is_private_chat") == true) {
                EventBus.getDefault().postSticky(
                    ChatTipsEvent(chatArgs.toVariant())
                )
            }
            // commitNowAllowingStateLoss runs the add synchronously, so the fragment is attached
            // when launch returns. It also does not throw after the host has saved its state.
            // launch returns true on every path that gets this far.
            transaction
                .add(containerId, fragment, TAG_USER_CHATTING)
                .commitNowAllowingStateLoss()
            return true
        }

        /**
         * Opens the panel in the dialog container of the meeting on top, on the chat with
         * [userId] (the receiver switches to that user as for a notice); no meeting, no panel.
         */
        fun show(userId: String, userInfo: Variant.Map, chatType: Int) {
            // The fragment is launched with null arguments, so the private-chat tips,
            // show_keyboard, anchor_msg_id and from=4 handling are all skipped for panels opened
            // this way.
            val host = AppContextHolder.topActivity() as? BaseBottomSheetFragment.BottomSheetHost ?: return
            launch(com.tencent.wemeet.sdk.R.id.meetingDialogContainer, host, null)
            ChatEventDispatcher.dispatch(userId, userInfo, chatType)
        }
    }

    private lateinit var binding: ChatPanelsBinding
    override fun getLayoutId(): Int {
        return R.layout.tmsdk_fragment_user_list_chatting
    }

    override fun getDialogStatView() = view?.findViewById<DialogStatView>(R.id.dummyDialogStat)

    override var marginTop: Int
        get() = bottomSheetHeight
        set(marginTop) {
            bottomSheetHeight = marginTop
        }

    override fun isFullScreen(): Boolean {
        return fullScreen
    }

    override fun refreshLayout() {
        super.refreshLayout()
        onPostLayout()
    }

    override fun onPanelPositionChanged(panelId: Int) {
        this.panelId = panelId
        onPostLayout()
    }

    /**
     * Re-skins the visible sheet each time the layout or the current panel changes. The main and
     * settings panels get the chat drawables and every other panel gets the base ones. For
     * example, after showDownloadPanel sets panelId to panelChatDownload, a relayout switches to
     * the base drawables.
     */
    override fun onPostLayout() {
        if (!isAdded) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "is not attached activity", null, "unknown_file", "unknown_method", 0)
            return
        }
        val useNew = isChatPanelShown()
        // In full screen the bottomSheet view is painted, otherwise the container is. A null
        // result skips painting without an error.
        val view = (if (isFullScreen()) bottomSheet else container) as ViewGroup?
        view?.run {
            if (isPortrait()) {
                background = ResourcesCompat.getDrawable(resources,
                    if (useNew) R.drawable.tmsdk_wm_chat_bottom_sheet_v_bg
                    else BaseR.drawable.tmsdk_wm_core_vertical_bottom_sheet_bg, null
                )
            } else {
                background = ResourcesCompat.getDrawable(resources,
                    if (useNew) R.drawable.tmsdk_wm_chat_bottom_sheet_h_bg
                    else BaseR.drawable.tmsdk_wm_core_horizontal_bottom_sheet_bg, null
                )
            }
        }
        // When the sheet reaches the status bar, the fragment's own root is also painted, with the
        // chat background colour or plain white.
        if (isFullScreen() && isSheetAtStatusBar()) {
            this.view?.setBackgroundColor(
                ResourcesCompat.getColor(resources,
                    if (useNew) R.color.tmsdk_chat_bg
                    else android.R.color.white, null
                )
            )
        }
    }

    override fun dismissPanel() {
        // In force-portrait mode the panel is closed by finishing the hosting
        // UserListChattingActivity. Under any other activity this branch returns without closing
        // anything.
        if (isForcePortrait()) {
            if (context?.asActivity() is UserListChattingActivity) {
                (context?.asActivity() as UserListChattingActivity).finish()
            }
            return
        }
        super.dismissPanel()
    }

    /**
     * Created on the first fold collection and reused by later ones.
     */
    private var windowInfoTracker: WindowInfoTracker? = null
    /**
     * Started in onStart through initFoldListener, then cancelled and cleared in onStop.
     */
    private var foldJob: Job? = null
    /**
     * Id of the panel on top. It is set to the main panel in onViewCreated and updated by
     * onPanelPositionChanged, and it decides the drawables chosen in onPostLayout.
     */
    private var panelId = 0
    /**
     * fromWaitingRoom, smallScreen and halfScreenEnabled feed both justFullScreen in
     * refreshBottomSheet and shouldDisableBigView. halfScreenEnabled stays false until the flow
     * first emits, so until then the sheet is treated as full screen only.
     */
    private var fromWaitingRoom = false
    private var smallScreen = false
    private var halfScreenEnabled = false
    /**
     * Set only by attachToPanelStack and read in onDestroy to start UserListChattingActivity.
     */
    private var reopenActivity = false

    private fun isChatPanelShown(): Boolean {
        return panelId == R.id.panelChatMain || panelId == R.id.panelChatSettings
    }

    /**
     * Needs binding, so calling this before onViewCreated throws
     * UninitializedPropertyAccessException from the lateinit property.
     */
    fun requestCameraPermission(listener: SendButtonCallback) {
        checkCameraPermission(binding.panelChatMain.rootView, listener)
    }

    private fun showDownloadPanel(data: Variant.Map) {
        // The panel is shown before the data is handed over, and its reset callback pops only this
        // panel.
        panelNavigator.showPanel(R.id.panelChatDownload)
        binding.panelChatDownload.setVariantExtra(data, 1)
        binding.panelChatDownload.setCallback(object : ChatDownloadView.Callback {
            override fun onReset() {
                panelNavigator.hidePanel(binding.panelChatDownload)
            }
        })
    }

    private fun hideSelectMemberPanel() {
        panelNavigator.hidePanel(binding.panelSelectMember)
    }

    private fun showSelectMemberPanel() {
        panelNavigator.showPanel(R.id.panelSelectMember)
        // Cancelling and selecting a member both just pop the select-member panel.
        binding.panelSelectMember.setCallback(object : PrivateChatSelectMemberView.Callback {
            override fun onCancelSelect() {
                hideSelectMemberPanel()
            }

            override fun onMemberSelected() = hideSelectMemberPanel()
        })
    }

    private fun showSettingsPanel() {
        panelNavigator.showPanel(R.id.panelChatSettings)
        binding.panelChatSettings.loadSettings()
    }

    private fun setPanelCallback() {
        // The panel calls back for its setting button (onCloseRequest), its receiver name (onHide)
        // and a file message (onInfo).
        binding.panelChatMain.setCallback(object : ChatPanelRootView.Callback {
            override fun onCloseRequest() {
                showSettingsPanel()
            }

            override fun onHide() {
                showSelectMemberPanel()
            }

            override fun onInfo(data: Variant.Map) {
                showDownloadPanel(data)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "isPortrait:${isPortrait()}, isFullScreen:${isSheetAtStatusBar()}",
            null, "unknown_file", "unknown_method", 0)
    }

    /**
     * binding is bound first because setPanelCallback and the landscape path of
     * showKeyboardIfNeeded read it. panelId is set to the main panel before any layout pass uses
     * isChatPanelShown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ChatPanelsBinding.bind(view)
        panelId = R.id.panelChatMain
        closeOnSmallScreen()
        initChatPanelTopViews(view)
        permissionCallback.init()
        setPanelCallback()
        showKeyboardIfNeeded()
        initFlowEvents()
    }

    /**
     * In force-portrait mode, sheet gestures are turned off and the panel stack receives a close
     * click straight away.
     */
    private fun closeOnSmallScreen() {
        if (isForcePortrait()) {
            updateGestureEnable(false)
            panelStackContainer?.onPanelCloseClicked()
        }
    }

    override fun blockTouchEvents(rootView: View?): View? {
        val chatFullView = rootView?.findViewById<ChatFullView>(R.id.chatContent)
        // Missing arguments or a missing key give 0. The anchor is passed to the chat view before
        // the base class handles touch blocking.
        val anchorMsgId = arguments?.getLong("anchor_msg_id", 0L) ?: 0L
        chatFullView?.setAnchorMsgId(anchorMsgId)
        return super.blockTouchEvents(rootView)
    }

    /**
     * Runs in onCreate, so the force-portrait and full-screen flags for from == 4 are set before
     * the rest of setup reads them. The PanelDisableState it posts uses shouldDisableBigView,
     * which returns true once force portrait is on.
     */
    private fun readFromArguments() {
        val from = arguments?.getInt("from", 0) ?: 0
        if (from == 4) {
            forcePortrait = true
            fullScreen = true
            EventBus.getDefault().post(PanelDisableState(shouldDisableBigView()))
        }
    }

    private fun initChatPanelTopViews(rootView: View) {
        val isPrivateChat = arguments?.getBoolean("is_private_chat", false) ?: false
        // Returns quietly when either view is absent from the layout, which leaves the back button
        // unwired.
        val topBar = rootView.findViewById<ChatPanelTopBar>(R.id.chatTopBar) ?: return
        val panelRoot = rootView.findViewById<ChatPanelRootView>(R.id.panelChatMain)
            ?: return
        topBar.setPrivateChat(isPrivateChat)
        topBar.setOnBackClickListener {
            dismissPanel()
        }
        panelRoot.bindState()
        panelRoot.updateSplitButton(isForcePortrait())
        panelStackContainer?.setPanelTopsViews()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        readWaitingRoomArgument()
        checkSmallScreen()
        checkImmerseMode()
    }

    /**
     * The full button is visible only while the sheet sits below the status bar.
     */
    private fun updateFullButton() {
        ViewUtils.setVisible(
            binding.panelChatMain.panelFullButton,
            isSheetBelowStatusBar()
        )
    }

    private fun initFlowEvents() {
        // Collection runs in lifecycleScope, so it stops when the fragment's lifecycle is
        // destroyed. Each emission updates the flag and re-applies the sheet state.
        lifecycleScope.launch {
            ChatHalfScreenConfig.halfScreenEnableFlow.collect { enabled ->
                halfScreenEnabled = enabled
                updateHalfScreenState()
            }
        }
    }

    private fun updateHalfScreenState() {
        // In force-portrait mode this returns before refreshBottomSheet, so half-screen changes
        // have no effect on the sheet.
        if (isForcePortrait()) {
            return
        }
        // With half screen off in portrait, the stack gets a close click and the host activity's
        // status bar is initialised again.
        if (!halfScreenEnabled && isPortrait()) {
            panelStackContainer?.onPanelCloseClicked()
            if (!isForcePortrait()) {
                (activity as? BaseActivity)?.initStatusBar()
            }
        }
        refreshBottomSheet()
    }

    private fun readWaitingRoomArgument() {
        // With no arguments this returns before logging and refreshing, leaving fromWaitingRoom at
        // its last value.
        fromWaitingRoom = arguments?.getBoolean("is_from_waiting_room", false) ?: return
        if (fromWaitingRoom && isPortrait()) {
            panelStackContainer?.onPanelCloseClicked()
            if (!isForcePortrait()) {
                (activity as? BaseActivity)?.initStatusBar()
            }
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "isFromWaitingRoom:$fromWaitingRoom, isPortrait:${isPortrait()}",
            null, "unknown_file", "unknown_method", 0)
        refreshBottomSheet()
    }

    /**
     * Marks the device small when its screen height is at or below 760f through toPx. If toPx gave
     * 2280, a 2200-pixel screen would count as small and a 2400-pixel one would not. A missing
     * context skips the check and the refresh.
     */
    private fun checkSmallScreen() {
        val ctx = context ?: return
        val screenHeight = DisplayUtil.getScreenHeight(ctx)
        val minScreenHeight = 760f.toPx()
        smallScreen = screenHeight <= minScreenHeight
        LoggerHolder.log(6, LogTag.DEFAULT.name, "isDeviceSmallScreen, screenHeight:$screenHeight, smallHeight:$minScreenHeight, " +
                "isSmallScreen:$smallScreen, isFullScreen:${isSheetAtStatusBar()}", null, "unknown_file", "unknown_method", 0)
        // Only a small portrait screen whose sheet is not yet at the status bar triggers the close
        // click.
        if (smallScreen && isPortrait() && !isSheetAtStatusBar()) {
            panelStackContainer?.onPanelCloseClicked()
            if (!isForcePortrait()) {
                (activity as? BaseActivity)?.initStatusBar()
            }
        }
        refreshBottomSheet()
    }

    private fun checkImmerseMode() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "isImmerseEnable:${isFullScreen()}",
            null, "unknown_file", "unknown_method", 0)
        // Unlike the other checks, immersive portrait sends a back click to the panel stack and
        // also turns off sheet gestures.
        if (isFullScreen() && isPortrait()) {
            panelStackContainer?.onPanelBackClicked()
            if (!isForcePortrait()) {
                (activity as? BaseActivity)?.initStatusBar()
            }
            updateGestureEnable(false)
        }
        refreshBottomSheet()
    }

    /**
     * Recomputes the sheet mode from the current flags. For example, fromWaitingRoom false,
     * smallScreen false, halfScreenEnabled true and not full screen give justFullScreen false, and
     * any one flag flipping makes it true. The method returns early while the fragment view, or
     * the bottom-sheet view inside it, does not exist.
     */
    private fun refreshBottomSheet() {
        val view = view?.findViewById<MeetingBottomSheetView>(BaseR.id.meetingBottomSheetView) ?: return
        view.setBottomFragmentScreenMode(isSheetAtStatusBar())
        val justFullScreen = fromWaitingRoom || smallScreen || !halfScreenEnabled || isFullScreen()
        view.setJustFullScreen(justFullScreen)
        // The screen-mode event reports comeFromPanel as the opposite of towardsPanel, both taken
        // from whether the sheet is at the status bar. It is dropped in force-portrait mode.
        postScreenModeEvent(!isSheetAtStatusBar(), isSheetAtStatusBar())
        EventBus.getDefault().post(PanelDisableState(shouldDisableBigView()))
        updateFullButton()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "justFullScreen:$justFullScreen, isFromWaitingRoom:$fromWaitingRoom, isSmallScreen:$smallScreen" +
                ", halfScreenEnable:$halfScreenEnabled, isImmerseEnable:${isFullScreen()}", null, "unknown_file", "unknown_method", 0)
    }

    override fun onBackgroundChanged(dark: Boolean) {
        super.onBackgroundChanged(dark)
        refreshBottomSheet()
    }

    /**
     * On the device matched by isPixel4Device the focus waits for onImmersiveEnd instead. In
     * portrait it happens at once, otherwise after a 500 ms delay.
     */
    private fun showKeyboardIfNeeded() {
        if (isPixel4Device()) {
            return
        }
        if (isPortrait()) {
            focusInputText()
        } else {
            view?.postDelayed({ focusInputText() }, 500)
            // In landscape with show_keyboard set, the top bar is shown ahead of the keyboard.
            if (isLandscape()) {
                val keyboard = arguments?.getBoolean("show_keyboard", false) ?: false
                if (keyboard) {
                    binding.panelChatMain.findViewById<ChatPanelTopBar>(R.id.chatTopBar).updateVisibilityForOrientation(
                        true
                    )
                }
            }
        }
    }

    private fun focusInputText() {
        // Only runs when the launch arguments set show_keyboard to true.
        if (arguments?.getBoolean("show_keyboard", false) != true) {
            return
        }

        activity?.run {
            // Inside activity.run, view still resolves to the fragment's view, because Activity
            // has no such property.
            val inputContainer = view?.findViewById<ChatInputContainer>(R.id.chatInputContainer)
            val inputText = inputContainer?.findViewById<EditText>(R.id.inputText) ?: return
            // The keyboard is opened only when it is not already showing. The focus request is
            // posted so that it runs after the pending layout pass.
            if (!KeyboardHelper.isSoftInputShown(this)) {
                KeyboardHelper.showKeyboard(inputText)
            }

            inputText.post {
                inputText.requestFocus()
            }
        }
    }

    override fun onImmersiveEnd() {
        if (isPixel4Device()) {
            focusInputText()
        }
    }

    private fun isPixel4Device(): Boolean {
        // Matches only while an immersive enter is active, and only when the lowercased device
        // name is exactly "pixel 4", so a name like "pixel 4 xl" returns false.
        return if (isImmersiveEnterActive) {
            DeviceUtil2.getDeviceName().lowercase(Locale.getDefault()) == "pixel 4"
        } else {
            false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The permission callback initialised in onViewCreated is released here. A final
        // screen-mode event with both flags false is posted, and then the dismiss event.
        permissionCallback.dispose()
        postScreenModeEvent(comeFromPanel = false, towardsPanel = false)
        EventBus.getDefault().post(ChatDismissEvent())
        // After an unfold has removed this fragment, the chat reopens as an activity.
        // requireActivity needs the fragment to still be attached at this point.
        if (reopenActivity) {
            startActivity(Intent(requireActivity(), UserListChattingActivity::class.java))
        }
    }

    private val baseActivity: BaseActivity?
        get() = activity as BaseActivity?

    override fun onSoftKeyboardHeightChanged(height: Int) {
        // Every keyboard height goes to the input provider. Only in landscape does it also toggle
        // the top bar and the top notice, so a height of 0 hides both and any non-zero height
        // shows them.
        binding.panelChatMain.inputProvider?.setRotation(height)
        if (isLandscape()) {
            val visible = height != 0
            binding.panelChatMain.findViewById<ChatPanelTopBar>(R.id.chatTopBar).updateVisibilityForOrientation(visible)
            binding.panelChatMain.updateTopNoticeVisibility(visible)
        }
    }

    override fun onStart() {
        // The callbacks are installed before super.onStart(). The message list is enabled only
        // when the sheet is exactly fully expanded (1f), so any partial value such as 0.9f
        // disables it.
        setVertexBottomSheetCallback { expanded -> setMessageListEnabled(expanded == 1f) }
        setAnimationUpdateListener { progress ->
            if (!shouldDisableBigView(progress)) {
                postDragEvent(progress)
            }
        }
        setProgressCallback { progress -> postFoldEvent(progress) }
        super.onStart()
        // This listener registration is paired with the removal in onStop. It is skipped when the
        // activity is not a BaseActivity.
        baseActivity?.run {
            addSoftInputKeyboardListener(
                this,
                this@UserListChattingFragment
            )
        }
        initFoldListener()
    }

    /**
     * The big view is disabled in portrait when any sheet flag is set, and always in
     * force-portrait mode. For example, a small screen in landscape gives false unless force
     * portrait is on. The default progress of 0f makes argument-less calls always log.
     */
    private fun shouldDisableBigView(progress: Float = 0f): Boolean {
        val portrait = isPortrait()
        val disableBigView =
            portrait && (fromWaitingRoom || smallScreen || !halfScreenEnabled || isFullScreen())
        // Only log at the start and end of the slide.
        if (progress == 0f || progress == 1f) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "disableBigView:$disableBigView, isFromWaitingRoom:$fromWaitingRoom, isSmallScreen:$smallScreen" +
                    ", halfScreenEnable:$halfScreenEnabled, isImmerseEnable:${isFullScreen()}", null, "unknown_file", "unknown_method", 0)
        }
        return disableBigView || isForcePortrait()
    }

    private fun setMessageListEnabled(enable: Boolean) {
        view?.findViewById<ChatMessageListView>(R.id.chatMessageListView)
            ?.setListEnabled(enable)
    }

    override fun onStop() {
        super.onStop()
        // Cancelling stops the window-layout collection while the fragment is stopped, and the
        // next onStart launches a new job.
        foldJob?.cancel()
        foldJob = null
        baseActivity?.run {
            removeSoftInputKeyboardListener(
                this,
                this@UserListChattingFragment
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readFromArguments()
        // The opening screen-mode event reports that the screen comes from the panel, and is
        // suppressed in force-portrait mode.
        postScreenModeEvent(comeFromPanel = true, towardsPanel = false)
    }

    override fun refreshWindow() {
        // Re-applies the layout and the sheet mode, then reports that the screen is moving towards
        // the panel.
        super.refreshWindow()
        onPostLayout()
        refreshBottomSheet()
        postScreenModeEvent(comeFromPanel = false, towardsPanel = true)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "isPortrait:${isPortrait()}, isFullScreen:${isSheetAtStatusBar()}",
            null, "unknown_file", "unknown_method", 0)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // In force-portrait mode only the panel-disable state is re-posted, and the orientation
        // checks are skipped.
        if (isForcePortrait()) {
            EventBus.getDefault().post(PanelDisableState(shouldDisableBigView()))
            return
        }
        // Re-runs the checks from onActivityCreated plus the half-screen check, each of which
        // refreshes the sheet. The final event then depends on orientation: portrait mirrors the
        // status-bar position, and landscape always reports comeFromPanel.
        readWaitingRoomArgument()
        checkSmallScreen()
        updateHalfScreenState()
        checkImmerseMode()
        if (isPortrait()) {
            postScreenModeEvent(!isSheetAtStatusBar(), isSheetAtStatusBar())
        } else {
            postScreenModeEvent(comeFromPanel = true, towardsPanel = false)
        }
        EventBus.getDefault().post(PanelDisableState(shouldDisableBigView()))
        LoggerHolder.log(6, LogTag.DEFAULT.name, "isPortrait:${isPortrait()}, isFullScreen:${isSheetAtStatusBar()}",
            null, "unknown_file", "unknown_method", 0)
    }

    private fun attachToPanelStack() {
        // Applies only outside force-portrait mode and when split is supported on expanded
        // screens. It removes this fragment and flags onDestroy to reopen the activity.
        if (!isForcePortrait() && SplitWindowManager.isSplitSupportedOnExpanded()) {
            BaseMeetingFragment.removeFragment(this@UserListChattingFragment)
            reopenActivity = true
        }
    }

    private fun initFoldListener() {
        // Folds are watched only on fold devices with split enabled. The collection runs on the
        // main dispatcher and lasts until onStop cancels foldJob.
        if (DeviceUtil.isFoldDevice() && SplitWindowManager.isSplitEnabled()) {
            foldJob = lifecycleScope.launch(Dispatchers.Main) {
                if (windowInfoTracker == null) {
                    windowInfoTracker = WindowInfoTracker.getOrCreate(requireActivity())
                }
                windowInfoTracker?.windowLayoutInfo(requireActivity())?.collect { layoutInfo ->
                    val unfolded = layoutInfo.displayFeatures
                        .filterIsInstance<FoldingFeature>()
                        .any { it.state == FoldingFeature.State.FLAT }
                    if (unfolded) {
                        attachToPanelStack()
                    }
                }
            }
        }
    }

    private fun postScreenModeEvent(comeFromPanel: Boolean, towardsPanel: Boolean = false) {
        // Every screen-mode event from this fragment passes through here, so force-portrait mode
        // posts none.
        if (!isForcePortrait()) {
            EventBus.getDefault().post(ScreenModeEvent(comeFromPanel, towardsPanel))
        }
    }

    /**
     * If the camera permission is already granted, the listener is not called. onSendClick
     * fires only after a grant through the rationale flow. A denial clears the anchor.
     */
    private fun checkCameraPermission(view: View, listener: SendButtonCallback) {
        // Returns without prompting when the host is not a BaseActivity.
        val activity = activity as? BaseActivity ?: return
        if (activity.isPermissionGranted(Manifest.permission.CAMERA)) {
            return
        }
        val appName = AppNameHelper.getAppName(activity)
        val message = resources.getString(BaseR.string.tmsdk_permission_camera_rationale, appName)
        val deny = resources.getString(BaseR.string.tmsdk_permission_camera_settings)
        // The permission notice is anchored to the given view for the duration of the request. The
        // rationale text names the app.
        activity.permissionNotifyView.setAnchor(view)
        activity.requestPermissionWithRationale(Manifest.permission.CAMERA, message, deny, object : BaseActivity.PermissionCallback {
            override fun onPermissionSkipped(permission: String) = listener.onSendClick()

            override fun onPermissionResult(permission: String, ifAskAgain: Boolean) = clearAnchor()
        })
    }

    /**
     * Does nothing when the host is not a BaseActivity.
     */
    private fun clearAnchor() {
        val activity = activity as? BaseActivity ?: return
        activity.permissionNotifyView.setAnchor(null)
    }

    /**
     * Drag progress is posted as SlideProgress, while fold progress is posted below as the
     * separate SlideProgressEvent type.
     */
    private fun postDragEvent(value: Float) {
        EventBus.getDefault().post(SlideProgress(value))
    }

    private fun postFoldEvent(progress: Float) {
        EventBus.getDefault().post(SlideProgressEvent(progress))
    }
}
