/*
 * Drives the home screen as a ConstraintLayout bound to a StatefulViewModel. Methods tagged
 * @VMProperty take Variant maps from the view model and write them into header views, the
 * empty-list tips, the ad slot, popups or app settings. Clicks, lifecycle events and EventBus
 * events go back to the view model as numbered viewModel.handle calls. The listEmpty and
 * oneshotAdShowing flags are shared by the list provider's SplashStateListener, bindOneShotAdState
 * and showNoMeetingTips, and together they choose between the no-meeting tips and the ad tips
 * slot. Both guide popups wait for the first window focus and a stored config copy, and the push
 * dialog waits for three readiness flags.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.base.binding.MeetingLogoBinding
import com.tencent.wemeet.sdk.AppInitializer
import com.tencent.wemeet.sdk.BuildFeatures
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.util.getBaseActivity
import com.tencent.wemeet.sdk.binding.HistoryMeetingBinding
import com.tencent.wemeet.sdk.binding.HomeMeetingBinding
import com.tencent.wemeet.sdk.event.AuthorizedEvent
import com.tencent.wemeet.sdk.event.PushReadyEvent
import com.tencent.wemeet.sdk.event.SchemeInviteEvent
import com.tencent.wemeet.sdk.event.SystemPushDialogEvent
import com.tencent.wemeet.sdk.event.UpgradeCheckEvent
import com.tencent.wemeet.sdk.getAppSettings
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import com.tencent.wemeet.sdk.meeting.premeeting.home.HomeActivity
import com.tencent.wemeet.sdk.meeting.premeeting.home.SplashStateListener
import com.tencent.wemeet.sdk.meeting.premeeting.home.TabSelector
import com.tencent.wemeet.sdk.meeting.settings.calendar.CalendarSyncController
import com.tencent.wemeet.sdk.modules.navigateTo
import com.tencent.wemeet.sdk.push.PushListenerHolder
import com.tencent.wemeet.sdk.traffic.MeetingTrafficReporter
import com.tencent.wemeet.sdk.uikit.util.TextSpanUtil
import com.tencent.wemeet.sdk.util.GlideImageLoader
import com.tencent.wemeet.sdk.util.ImageViewTarget2
import com.tencent.wemeet.sdk.util.ToolLauncher
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.view.ViewUtils
import com.tencent.wemeet.sdk.windowmanager.SplitWindowManager
import com.tencent.wemeet.uikit.widget.popup.PopupController
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements TabSelector so tab switches can show or hide the account tips popup. As
 * View.OnClickListener, one onClick handles the throttled header and history clicks by view id.
 */
@WemeetModule(name = "app")
class HomeMainView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), View.OnClickListener,
    MVVMView<StatefulViewModel>, TabSelector {

    /**
     * 当前页面是否展示企业微信logo
     */
    var isShowWeworkLogo = false

    /** 当前页面是否 onAttach*/
    var attach = false

    /**
     * Set only by bindOneShotAdState. While it is true, an empty list shows the ad tips slot
     * instead of the no-meeting tips.
     */
    private var oneshotAdShowing: Boolean = false

    /**
     * Starts true, so the empty state shows before the list reports anything. It is written by
     * onListEmpty, onChildAdded and bindOneShotAdState, and read by showNoMeetingTips to decide
     * whether tips may show.
     */
    private var listEmpty: Boolean = true

    /**
     * Flips to true once, on the first window focus. Until then showLobbyGuide and showAccountTips
     * return early, so configs that arrive earlier wait in the config fields.
     */
    private var focusGained = false
    /**
     * Each popup field is paired with a config field that holds a copy of the view-model map.
     * Setting a config to null stops its popup from showing again until a new config arrives.
     */
    private var lobbyGuidePopup: PopupController? = null
    private var lobbyGuideConfig: Variant.Map? = null
    private var accountTipsPopup: PopupController? = null
    private var accountTipsConfig: Variant.Map? = null

    /** 会议列表事件监听*/
    private val meetingListListener = object : SplashStateListener {

        /** 欢迎页消失*/
        override fun onLayoutGone() {
            // Hides tips that are marked visible but have zero width, and shows the ad tips slot
            // in their place.
            binding.noMeetingTips.root.apply {
                if (visibility == VISIBLE && width == 0) {
                    visibility = GONE
                    setAdTipsVisibility(VISIBLE)
                }
            }
        }

        /** 列表为空*/
        override fun onListEmpty() {

            LoggerHolder.log(
                6, LogTag.DEFAULT.name,
                "listener onListEmpty : ${if (oneshotAdShowing) "View.VISIBLE" else "View.GONE" }",
                null, "unknown_file", "unknown_method", 0
            )
            // Records the empty state for later showNoMeetingTips calls. The ad slot then shows
            // only when a one-shot ad is showing and hides otherwise.
            listEmpty = true
            updateListEmptyState(true)
            setAdTipsVisibility(if (oneshotAdShowing) VISIBLE else GONE)
        }

        /** 列表不为空*/
        override fun onChildAdded() {
            // A non-empty list always hides both the tips and the ad slot, whatever the ad state.
            listEmpty = false
            updateListEmptyState(false)
            setAdTipsVisibility(GONE)
        }
    }

    /**
     * Inflates with this view as the parent. The sub-bindings below look up views inside this
     * layout, so they must be declared after it.
     */
    private val binding = HomeMeetingBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Binds to a view that already exists inside the inflated layout, found by id, rather than
     * inflating a new one.
     */
    private val meetingLogoBinding = MeetingLogoBinding.bind(binding.root.findViewById(R.id.meetingLogoLayout))
    private val historyMeetingBinding =
        HistoryMeetingBinding.bind(binding.root.findViewById(R.id.llHistoryMeeting))

    /**
     * Throttle interval passed to setOnThrottleClickListener for the header and history views, so
     * rapid repeat taps are dropped.
     */
    private val throttleMs: Int = 1000
    private var lastNoMeetingType = 0
    private var debugStateIcon: ImageView? =
        null //state View
    /** 列表最大宽度*/
    private val listMaxWidthDp = 618
    /**
     * 刷新页面，处理大小窗切换引起的页面刷新
     */
    private fun refreshLayout() {
        // Runs inside the layout-change callback. Compact activities get width 0 from
        // DimenUtil.toPx(0); others get listMaxWidthDp (618) converted to pixels.
        ViewUtils.onLayoutChanged(this) {
            val params = binding.homeListContainer.layoutParams as? MarginLayoutParams
            // If the container's params are not MarginLayoutParams, this returns without changing
            // the width.
            params ?: return@onLayoutChanged
            if (SplitWindowManager.isCompactActivity(binding.homeListContainer.activity)) {
                params.width = DimenUtil.toPx(0)
            } else {
                params.width = DimenUtil.toPx(listMaxWidthDp)
            }
            // Reassigning the params and requesting layout is what makes the new width take
            // effect.
            binding.homeListContainer.layoutParams = params
            binding.homeListContainer.requestLayout()
        }
    }

    /**
     * Every state change re-runs checkAuthState, so an AuthorizedEvent is posted each time the
     * self info reports auth_state 2.
     */
    override fun onStateChange(value: Variant.Map) {
        super.onStateChange(value)
        val state = value.getInt("state")
        val data = value.getMap("data")
        // Fetches the self map here only for the log; checkAuthState fetches its own copy.
        val self = getSelf()
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "stateful: state = $state, data = $data, self = $self",
            null, "unknown_file", "unknown_method", 0
        )
        checkAuthState()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Applies the compact or wide list width once inflation finishes. onConfigurationChanged
        // repeats this when the window size class may change.
        refreshLayout()
    }

    /** 屏幕配置发生变化*/
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        refreshLayout()
    }

    /** 更新红点信息*/
    @VMProperty(name = 480228)
    fun onBindRedDotInfo(data: Variant.Map) {
        // When red_dot_path is missing, an empty path is used rather than reading an absent key.
        val path =
            if (data.has("red_dot_path")) data.getString("red_dot_path") else ""
        binding.menuBar.avatarView.setRedDotPath(path)
    }

    /**
     * 修改 enable_glide 的值
     * @param enableGlide Boolean
     */
    @VMProperty(name = 480215)
    fun onGlideEnableChanged(enableGlide: Boolean) {
        // Written with apply(), so the value is saved asynchronously. Other code reads
        // enable_glide from the app settings rather than from this view.
        context.getAppSettings().edit().putBoolean("enable_glide", enableGlide).apply()
    }

    /**
     * 设置启动灰度列表
     * @param enable Variant.List
     */
    @VMProperty(name = 480232)
    fun onEnableStartServiceChanged(enable: Variant.List) {
        // Each list entry is read as an int and stored as its decimal string, because
        // SharedPreferences string sets hold only strings. For example, [3, 7] becomes {"3", "7"}.
        // The new set replaces any earlier one.
        val set = HashSet<String>()
        enable.forEach { set.add(it.asInt().toString()) }
        context.getAppSettings().edit().putStringSet("enable_start_service", set).apply()
    }

    /**
     * 修改蓝牙和电话权限请求间隔
     * @param config Variant.Map
     */
    @VMProperty(name = 480234)
    fun onRequestPermissionIntervalChanged(config: Variant.Map) {
        // Two separate edits, each applied on its own. The bluetooth and phone_state values are
        // read with getInteger and stored as longs under their own keys.
        context.getAppSettings().edit()
            .putLong("wemeet_bluetooth_permission_interval", config.getInteger("bluetooth")).apply()
        context.getAppSettings().edit()
            .putLong("wemeet_phone_permission_interval", config.getInteger("phone_state")).apply()
    }

    /**
     * 判断是否启动腾讯电脑管家
     * @param enable Boolean
     */
    @VMProperty(name = 480210)
    fun guideDiskCleanup(enable: Boolean) {
        // Does nothing when enable is false. Otherwise it sends action 10 with true if
        // ToolLauncher reports the app installed, and action 9 if it does not.
        if (enable) {
            if (ToolLauncher.isSecurityAppInstalled(activity)) {
                viewModel.handle(10, Variant.ofBoolean(true))
            } else {
                viewModel.handle(9)
            }
        }
    }

    /**
     * 判断是否下载腾讯电脑管家
     * @param enable Boolean 是否下载
     */
    @VMProperty(name = 480212)
    fun downloadSecure(enable: Boolean) {
        // Opens the tool's web page and starts listening for package installs. The receiver is
        // registered at most once, so repeated calls don't stack receivers.
        if (enable) {
            ToolLauncher.openToolWebPage(activity)
            registerSecureInstallReceiver()
        }
    }

    /**
     * 设置无会议的广告显隐
     */
    private fun setAdTipsVisibility(visibility:Int){
        // Looks the ad slot up by id on each call instead of keeping a reference.
        findViewById<View>(R.id.amsAdNoMeetingTips).visibility = visibility
    }

    /**
     * 设置无会议提示
     * @param newValue Map
     */
    @VMProperty(name = 480220)
    fun showNoMeetingTips(newValue: Variant.Map) {
        val rawText = newValue.getString("raw_text")
        val start = newValue.getInt("start_position")
        val end = newValue.getInt("end_position")
        val highlightText = newValue.getString("high_light_text")
        val type = newValue.getInt("type")
        val emptyImageUrl = newValue.getString("emptyImageUrl")
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "[no_meeting_tips]: update , newValue : $newValue",
            null, "unknown_file", "unknown_method", 0
        )

        val show = newValue.getBoolean("show_tips")

        // This local name shadows the class field. Lines below that need the field use
        // this.binding.
        val binding = findViewById<View>(R.id.noMeetingTips)
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "[no_meeting_tips]: update , listEmpty : ${listEmpty}; isOneshotAdShowing = ${oneshotAdShowing}",
            null, "unknown_file", "unknown_method", 0
        )
        // Tips show only when the view model asks for them and the list is empty; otherwise the
        // tips and the ad slot both hide. For example, show_tips true with listEmpty false (a
        // meeting exists) hides both.
        if (!show || !listEmpty) {
            binding.visibility = GONE
            setAdTipsVisibility(GONE)
        } else {
            // With a one-shot ad showing, the ad slot becomes visible and the tips view keeps
            // whatever visibility it had; otherwise the tips become visible. The tips content
            // below is updated in both cases.
            if(oneshotAdShowing) {
                setAdTipsVisibility(VISIBLE)
            }else{
                binding.visibility = VISIBLE
            }
            // A remote image is loaded only when type differs from lastNoMeetingType and a URL is
            // present. Otherwise the bundled empty-list drawable is set directly.
            if (type != lastNoMeetingType && TextUtils.isEmpty(emptyImageUrl) == false) {
                // Skips starting an image load for an activity that is destroyed or finishing. In
                // that case the icon keeps its current image.
                if (!activity.isDestroyed && !activity.isFinishing) {
                    GlideImageLoader.loadImageWithPlaceholder(
                        context,
                        emptyImageUrl,
                        ImageViewTarget2(
                            this.binding.noMeetingTips.ivNoMeetingIcon,
                            com.tencent.wemeet.sdk.util.R.drawable.tmsdk_home_empty_list_pic
                        )
                    )
                }
            } else {
                this.binding.noMeetingTips.ivNoMeetingIcon.setImageResource(com.tencent.wemeet.sdk.util.R.drawable.tmsdk_home_empty_list_pic)
            }
            // The clickable span is built only when highlightText is non-empty and both positions
            // are non-negative. Tapping the span or the icon sends action 20. The color string
            // gets a '#' prefix before it is converted.
            if (highlightText.isNotEmpty() && start >= 0 && end >= 0) {
                this.binding.noMeetingTips.tvNoMeetingTips.apply {
                    text = TextSpanUtil.createSpannable(
                        this@HomeMainView.context, rawText, start, end, "#${newValue.getString("color")}".toColorOrDefault(), 500
                    ) {
                        viewModel.handle(20)
                    }
                    // LinkMovementMethod lets the clickable span receive taps. The transparent
                    // highlight color stops the tapped span from flashing a background.
                    movementMethod = LinkMovementMethod()
                    highlightColor = Color.TRANSPARENT
                }
                this.binding.noMeetingTips.ivNoMeetingIcon.setOnThrottleClickListener(View.OnClickListener {
                    viewModel.handle(20)
                }, 500)
            } else {
                this.binding.noMeetingTips.tvNoMeetingTips.text = rawText
            }
            val showArrow = newValue.getBoolean("show_arrow_icon")
            this.binding.noMeetingTips.ivArrow.visibility = if (showArrow) VISIBLE else GONE
            // Points the ad container at the empty-ad location again after the tips are updated.
            updateSplashAdPosition()
        }
    }

    /**
     * 跳转磁盘清理
     * @param enable Boolean
     */
    @VMProperty(name = 480211)
    fun jumpToDiskCleanup(enable: Boolean) {
        if (enable) {
            ToolLauncher.openDiskCleanup(activity)
        }
    }

    /**
     * Dismissing keeps the popup object. clearTips also drops the config, so showAccountTips has
     * nothing to show until a new config arrives. selectTab passes false so that returning to tab
     * 0 can show the tips again.
     */
    private fun dismissAccountTipsPopup(clearTips: Boolean) {
        accountTipsPopup?.let { popup ->
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "newAccountTipsPopovers.isShowing() = ${popup.isShowing}",
                null, "unknown_file", "unknown_method", 0
            )
            if (popup.isShowing) {
                popup.dismiss()
            }
        }
        if (clearTips) {
            accountTipsConfig = null
        }
    }

    private fun showAccountTips() {
        val config = accountTipsConfig
        // Returns while focus has not been gained or no config is stored. onWindowFocusChanged and
        // selectTab call this again later.
        if (!focusGained || config == null) return

        // A config with is_show false dismisses the popup and clears the config, so later focus or
        // tab changes do not bring it back.
        if (!config.getBoolean("is_show")) {
            dismissAccountTipsPopup(true)
            return
        }

        val tipContent = config.getString("tip_content")
        LoggerHolder.log(6, LogTag.DEFAULT.name, "show new account tips", null, "unknown_file", "unknown_method", 0)

        // A showing popup is reused and only its text changes. Otherwise a new one is created and
        // shown, since a dismissed one has dropped its listener; onClose drops both the popup and
        // the config, so the next config builds a fresh one.
        accountTipsPopup?.takeIf { it.isShowing }?.apply { setPopupText(tipContent) }
            ?: PopupController(context, Gravity.BOTTOM, false, false, yOffset = DimenUtil.toPx(3), listener = object : PopupController.Listener {
                override fun onClose() {
                    accountTipsPopup = null
                    accountTipsConfig = null
                }
            }).apply {
                setPopupText(tipContent)
                setShowCloseIcon(true)
                autoDismissMillis = 0
                // The popup is anchored to the switch-account view in the menu bar.
                show(binding.menuBar.switchAccountView)
            }.also { accountTipsPopup = it }
    }

    /**
     * Tab 0 shows the account tips if a config is stored. Any other tab hides the popup but keeps
     * the config for the next return to tab 0.
     */
    override fun selectTab(position: Int) {
        if (position == 0) {
            showAccountTips()
        } else {
            dismissAccountTipsPopup(false)
        }
    }

    /**
     * Showing the view model re-shows a stored lobby guide; hiding it dismisses the popup but
     * keeps the config.
     */
    override fun onViewModelVisibilityChanged(visible: Boolean) {
        super.onViewModelVisibilityChanged(visible)
        if (visible) {
            showLobbyGuide()
        } else {
            dismissLobbyGuidePopup(false)
        }
    }

    /**
     * Same contract as dismissAccountTipsPopup: clearGuide decides whether the stored config
     * survives the dismissal.
     */
    private fun dismissLobbyGuidePopup(clearGuide: Boolean) {
        lobbyGuidePopup?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        if (clearGuide) {
            lobbyGuideConfig = null
        }
    }

    private fun showLobbyGuide() {
        val config = lobbyGuideConfig
        if (!focusGained || config == null) return

        // Any existing popup is dismissed first, and a new controller is always created, unlike
        // the account tips, which reuse a showing popup. When is_show is false this returns after
        // the dismissal and leaves the config stored.
        dismissLobbyGuidePopup(false)
        if (!config.getBoolean("is_show")) {
            return
        }

        // onClose clears only the config. The popup field keeps the closed controller until the
        // next show replaces it.
        lobbyGuidePopup = PopupController(context, Gravity.BOTTOM, false, false, yOffset = DimenUtil.toPx(3), listener = object : PopupController.Listener {
            override fun onClose() {
                lobbyGuideConfig = null
            }
        })
        val tips = config.getString("tips")
        lobbyGuidePopup?.apply {
            setPopupText(tips)
            setShowCloseIcon(true)
            autoDismissMillis = 0
            // The popup is anchored to the avatar container, which bindHeaderStyle may hide.
            show(binding.menuBar.clHomeAvatar)
        }
    }

    /**
     * 加载预热会议广告
     */
    private fun loadSplashAmsAd() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "loadSplashAmsAd hot load ad!", null, "unknown_file", "unknown_method", 0)
        try {
            // The stub inflates only on the first call. After inflation a ViewStub removes itself
            // from its parent, so later calls skip it and find amsLayout directly.
            val stub = activity.findViewById<ViewStub>(R.id.amsLayoutViewStub)
            splashContainer = if (stub != null && stub.parent != null) {
                stub.inflate().findViewById(
                    R.id.amsLayout
                )
            } else
                activity.findViewById(R.id.amsLayout)

            // Sets the empty-ad location before asking the container to make its request.
            updateSplashAdPosition()
            splashContainer?.setAmsRequest(false)
        } catch (e: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, e.message, null, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * 设置广告的位置
     */
    private fun updateSplashAdPosition() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "updateSplashAdPosition", null, "unknown_file", "unknown_method", 0)
        // Looks amsLayout up lazily when it is not yet known. If that lookup returns null, the
        // safe call below skips the location update.
        if (null == splashContainer) {
            splashContainer = activity.findViewById(R.id.amsLayout)
        }
        else {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "updateSplashAdPosition exist", null, "unknown_file", "unknown_method", 0)
        }
        splashContainer?.setEmptyAdLocation(R.id.amsAdNoMeetingTips)
    }

    /**
     * Filled by loadSplashAmsAd or lazily by updateSplashAdPosition. It stays null while no
     * amsLayout can be found in the activity.
     */
    private var splashContainer: HomeSplashContainerView? = null

    /**
     * logo显示状态
     */
    @VMProperty(name = 480223)
    fun showWeworkLogo(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "data = $data", null, "unknown_file", "unknown_method", 0)
        isShowWeworkLogo = data.getBoolean("is_show_wework_logo")
        // An enabled logo starts INVISIBLE, so it keeps its space, and updateWeworkLogoVisibility
        // makes it VISIBLE when the list is empty. A disabled logo is GONE.
        if (isShowWeworkLogo) {
            meetingLogoBinding.root.visibility = INVISIBLE
        } else {
            meetingLogoBinding.root.visibility = GONE
        }
        meetingLogoBinding.weworkTips.text = data.getString("wework_tips")
        meetingLogoBinding.wemeetTips.text = data.getString("wemeet_tips")

        // The map is copied so the deferred bind works on a snapshot. post runs the bind on a
        // later main-loop pass, and a null provider skips it.
        val correctData = data.copy()
        post {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, binding.homeListContainer.homeMeetingListProvider.toString(),
                null, "unknown_file", "unknown_method", 0
            )
            binding.homeListContainer.homeMeetingListProvider?.onItemViewBind(meetingLogoBinding.root, correctData)
        }
    }

    /** 根据会议列表是否为空更新logo显隐*/
    fun updateWeworkLogoVisibility(show: Boolean) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "isShowWeworkLogo = $isShowWeworkLogo  empty = $show",
            null, "unknown_file", "unknown_method", 0
        )
        if (isShowWeworkLogo) {
            if (show) {
                meetingLogoBinding.root.visibility = VISIBLE
            } else {
                meetingLogoBinding.root.visibility = INVISIBLE
            }
        } else {
            meetingLogoBinding.root.visibility = GONE
        }
    }

    /**
     * 设置昵称、昵称点击事件
     * @param newValue Variant.Map
     */
    @VMProperty(name = 480202)
    fun bindNickname(newValue: Variant.Map) {
        binding.menuBar.tvHomeUsername.text = newValue.getString("nick_name")
        // A missing key counts as false. The flag is captured when the listener is set, so taps
        // use the value from the latest bind.
        val showAddNickname = newValue.has("need_add_nick_name") && newValue.getBoolean("need_add_nick_name")
        // Taps send action 6 when a nickname must be added. Otherwise they send action 8 and open
        // the profile page.
        binding.menuBar.tvHomeUsername.setOnThrottleClickListener {
            if (showAddNickname) {
                viewModel.handle(6)
            } else {
                viewModel.handle(8)
                context.navigateTo("wemeet://page/profile")
            }
        }
    }

    /** 设置企业信息*/
    @VMProperty(name = 480236)
    fun bindCorpInfo(corpInfo: Variant.Map) {
        val reconnecting = corpInfo.getBoolean("reconnecting_tips_visible")

        // Both reconnecting views are hidden first, so an update with the flag false clears an
        // earlier reconnecting state.
        binding.menuBar.reconnectingPag.visibility = GONE
        binding.menuBar.reconnectingText.visibility = GONE
        if (reconnecting) {
            val reconnectText = corpInfo.getString("reconnecting_tips_text")
            val color = corpInfo.getString("reconnecting_tips_color")
            val path = corpInfo.getString("reconnecting_tips_pag_path")

            val params = Variant.ofMap()
            params.set("path", path)
            binding.menuBar.reconnectingPag.visibility = VISIBLE
            binding.menuBar.reconnectingText.visibility = VISIBLE
            binding.menuBar.reconnectingText.setText(reconnectText)
            // reconnecting_tips_color must be a string that Color.parseColor accepts, such as
            // #RRGGBB.
            binding.menuBar.reconnectingText.setTextColor(Color.parseColor(color))
            binding.menuBar.reconnectingPag.playParams(params, PagListener(this))
        }

        binding.menuBar.tvCorpName.apply {
            text = corpInfo.getString("corp_name")
            // The corp name shows only when its flag is set and the bound text is non-empty.
            ViewUtils.setVisible(this, corpInfo.getBoolean("corp_name_visible") && this.text.isNotEmpty())
        }
    }

    /**
     * 设置VIP显示隐藏
     * @param newValue Variant.Map
     */
    @VMProperty(name = 480243)
    fun bindShowVipIcon(newValue: Variant.Map) {
        binding.menuBar.vipIcon.apply {
            ViewUtils.setVisible(this, newValue.getBoolean("visible"))
            // The drawable is chosen only when the icon is visible; a hidden icon keeps its
            // previous drawable.
            if (ViewUtils.isVisible(this)) {
                setImageResource(
                    if (newValue.getBoolean("is_vip")) R.drawable.tmsdk_icon_home_vip_mark
                    else R.drawable.tmsdk_icon_home_no_vip_mark
                )
            }
        }
    }

    /**
     * 设置切换帐号显隐
     * @param data Variant.Map
     */
    @VMProperty(name = 480246)
    fun bindSwitchAccount(data: Variant.Map) {
        binding.menuBar.switchAccountView.bindData(data)
        // Each bind replaces the earlier click listener; taps send action 38.
        binding.menuBar.switchAccountView.setOnClickListener {
            viewModel.handle(38)
        }
    }

    /**
     * 设置历史会议入口显隐
     * @param state Variant.Map
     */
    @VMProperty(name = 480209)
    fun bindHistoricalMeetingsSwitch(state: Variant.Map) {
        // The entry's visibility and title come from the same map on every update.
        historyMeetingBinding.root.visibility = if (state.getBoolean("visible")) VISIBLE else GONE
        historyMeetingBinding.tvTitle.text = state.getString("title")
    }

    /**
     * 请求日历权限
     * @param param Variant.Map
     */
    @VMProperty(name = 480218)
    fun tryGrantCalendarPermission(param: Variant.Map) {

        // If READ_CALENDAR is already granted, action 17 is answered with true straight away and
        // no dialog is shown.
        if (AppContextHolder.getContext().packageManager.checkPermission(android.Manifest.permission.READ_CALENDAR, AppContextHolder.getContext().packageName) == PackageManager.PERMISSION_GRANTED) {
            viewModel.handle(17, Variant.ofMap("result" to true))
            return
        }

        val title = param.getString("title")
        val msg = param.getString("msg")
        val positive = param.getString("positive")
        val negative = param.getString("negative")
        val setting = param.getString("setting")
        val forceShowDialog = param.getBoolean("forceShowDialog")
        var requested = false
        (activity as BaseActivity).requestPermissionWithDialog("android.permission-group.CALENDAR", title, msg, setting, positive, negative, forceShowDialog){ granted, shouldShowRequestPermissionRationale ->

            //如果已经正常执行，shouldShowRequestPermissionRationale=false，因为没有请求；
            LoggerHolder.log(
                6, LogTag.DEFAULT.name,
                "requestPermissionWithDialog-callback: granted = ${granted}, shouldShowRequestPermissionRationale = ${shouldShowRequestPermissionRationale}",
                null, "unknown_file", "unknown_method", 0
            )
            requested = true
            var granted_ = granted
            // When the rationale flag is set, the callback's granted value is replaced by a direct
            // READ_CALENDAR check. The result then goes to action 17.
            if(shouldShowRequestPermissionRationale) {
                granted_ = context.packageManager.checkPermission(android.Manifest.permission.READ_CALENDAR, context.packageName) == PackageManager.PERMISSION_GRANTED
            }
            viewModel.handle(17, Variant.ofMap("result" to granted_))
        }
    }

    /**
     * 触发日历同步
     */
    @VMProperty(name = 480226)
    fun tryTriggerSyncCalendar() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "tryTriggerSyncCalendar", null, "unknown_file", "unknown_method", 0)
        // Sync runs through CalendarSyncController; this view only forwards the trigger.
        CalendarSyncController.triggerSync()
    }

    @VMProperty(name = 480221)
    fun bindHeaderStyle(style: Variant.Map){
        LoggerHolder.log(6, LogTag.DEFAULT.name, style.toString(), null, "unknown_file", "unknown_method", 0)
        // enable_profile controls both avatar views and can_go_back controls the back button. A
        // missing key counts as false.
        val enableLobbyGuide = style.has("enable_profile") && style.getBoolean("enable_profile")
        val showBackBtn = style.has("can_go_back") && style.getBoolean("can_go_back")
        binding.menuBar.clHomeAvatar.visibility = if(enableLobbyGuide) View.VISIBLE else View.GONE
        binding.menuBar.homeAvatarBg.visibility = if(enableLobbyGuide) View.VISIBLE else View.GONE
        binding.menuBar.ivBack.visibility = if(showBackBtn) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 480242)
    fun bindShowSplashAmsAd(map: Variant.Map){
        LoggerHolder.log(6, LogTag.DEFAULT.name, "show splash ad request! $map", null, "unknown_file", "unknown_method", 0)
        // Each request re-runs loadSplashAmsAd. The stub inflates only once, and later calls reuse
        // the existing layout.
        loadSplashAmsAd()
    }

    @VMProperty(name = 480241)
    fun bindOneShotAdState(map: Variant.Map){
        LoggerHolder.log(6, LogTag.DEFAULT.name, "show splash ad request! $map", null, "unknown_file", "unknown_method", 0)
        // Overwrites both shared flags from the view model. A showing ad hides the tips and a
        // non-empty list hides the ad slot. Nothing is made visible here; that waits for the next
        // list callback or showNoMeetingTips.
        oneshotAdShowing = map.getBoolean("is_oneshot_showing")
        listEmpty = map.getBoolean("is_meetinglist_empty")
        if(oneshotAdShowing) {
            binding.noMeetingTips.root.visibility = GONE
        }
        if (!listEmpty) {
            setAdTipsVisibility(GONE)
        }
    }

    @VMProperty(name = 480245)
    fun onShowNewAccountTips(params: Variant.Map) {
        logInfo("params = $params")
        // The copy outlives this call, so the tips can be shown later on first focus or when tab 0
        // is selected again.
        accountTipsConfig = params.copy()
        showAccountTips()
    }

    @VMProperty(name = 480239)
    fun onShowLobbyGuideTips(config: Variant.Map) {
        // Kept for showLobbyGuide, which runs again on first focus and whenever the view model
        // becomes visible.
        lobbyGuideConfig = config.copy()
        showLobbyGuide()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Only the first focus gain shows the popups; later focus changes do nothing here.
        if (!focusGained && hasWindowFocus) {
            focusGained = true
            showLobbyGuide()
            showAccountTips()
        }
    }

    override fun onViewModelCreated(vm: StatefulViewModel) {
        super.onViewModelCreated(vm)
        // Sets the home scheme and empty router params on the activity's navigator context before
        // marking the view model visible.
        val navigatorContext = getBaseActivity().navigatorContext.asMap()
        navigatorContext.set("router_params", Variant.empty())
        navigatorContext.set("scheme", "wemeet://page/home")
        vm.setVisible(true)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)

        // checkAuthState runs before this view registers with EventBus, so the AuthorizedEvent it
        // may post is not delivered to this view.
        checkAuthState()

        viewModel.handle(12)
        attach = true

        // On registration, EventBus delivers any stored sticky PushReadyEvent,
        // SystemPushDialogEvent and SchemeInviteEvent to the sticky subscribers below.
        EventBus.getDefault().register(this)

        resumePendingMeeting()

        // Sends action 25 with whether calendar permission is currently held.
        viewModel.handle(25, Variant.ofBoolean(CalendarSyncController.checkHasCalendarPermission()))
    }

    /**
     * Runs after the property initializers above it, so binding, the sub-bindings, throttleMs and
     * debugStateIcon are already set when initView uses them.
     */
    init {
        initView()
    }

    private fun initView() {

        bindClickListeners()

        // Starts with the empty state shown until the list reports otherwise.
        updateListEmptyState(true)

        // The empty-list listener is attached from the container's child-added-finish callback
        // rather than here.
        binding.homeListContainer.setChildAddedFinishCallback {
            setMeetingListListener()
        }
        MeetingTrafficReporter.init(context)
    }

    private fun setMeetingListListener() {
        val provider =  binding.homeListContainer.homeMeetingListProvider
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "main view the listener: $meetingListListener, the provider: $provider",
            null, "unknown_file", "unknown_method", 0
        )
        // A null provider leaves the listener unset until the next callback.
        provider?.setMeetingListEmptyListener(meetingListListener)
    }

    /** 获取信息*/
    private fun getSelf(): Variant.Map {
        val data = Variant.newMap()
        // Action 3 is given the new map, and the caller reads the self fields from that same map.
        viewModel.handle(3, data)
        return data
    }

    private fun checkAuthState() {
        val self = getSelf()
        val authState = self.getInt("auth_state")
        val authType = self.getInt("auth_type")
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "auth state = $authState, auth type = $authType",
            null, "unknown_file", "unknown_method", 0
        )
        // auth_state 2 posts an AuthorizedEvent with app_uid and app_id; any other value posts
        // nothing.
        if (self.getInt("auth_state") == 2) {
            EventBus.getDefault().post(AuthorizedEvent(self.getString("app_uid"), self.getString("app_id")))
        }
    }

    override fun onActivityLifecycleEvent(event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // resumed is one of the three push-dialog gates. tryShowPushDialog clears it after
                // showing, so the dialog can show at most once per resume.
                resumed = true
                tryShowPushDialog()

                val intent = activity.intent
                // A missing intent or missing extras default to -1.
                val timestamp = intent?.getLongExtra("time_stamp", -1L) ?: -1L
                val schemeRouterAction = intent?.getLongExtra("scheme_router_action", -1L) ?: -1L
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name, "timestamp $timestamp schemeRouterAction $schemeRouterAction",
                    null, "unknown_file", "unknown_method", 0
                )
                // A timestamp other than -1 is sent with the router action as action 5. For
                // example, time_stamp 1700 with no router action sends {1700, -1}. Both extras are
                // then removed so a later resume does not send them again.
                if (-1L != timestamp) {
                    viewModel.handle(5, Variant.ofMap("time_stamp" to timestamp, "scheme_router_action" to schemeRouterAction))
                    intent.removeExtra("time_stamp")
                    intent.removeExtra("scheme_router_action")
                }
            }
            Lifecycle.Event.ON_STOP -> {
                // ON_STOP sends action 18 with an empty variant.
                viewModel.handle(18, Variant.EMPTY)
            }
            Lifecycle.Event.ON_DESTROY -> {
                // ON_DESTROY sends action 22, clears resumed and unregisters the install receiver
                // if one is registered.
                viewModel.handle(22, Variant.EMPTY)
                resumed = false
                unregisterSecureInstallReceiver()
            }
            else -> {
            }
        }
    }

    /**
     * pushReady and applyDialogReady are set by sticky events and resumed by ON_RESUME. They can
     * arrive in any order, and each arrival calls tryShowPushDialog again.
     */
    private var pushReady = false
    private var applyDialogReady = false
    private var resumed = false

    private var secureInstallReceiver: BroadcastReceiver? = null

    /**
     * Sticky, so a PushReadyEvent posted before this view registered is still received.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun pushInitSuccess(param: PushReadyEvent) {
        if(BaseSDKContext.isFeatureEnabled) LoggerHolder.log(7, LogTag.DEFAULT.name, "[push dialog] push ready : $param", null, "unknown_file", "unknown_method", 0)
        pushReady = true
        tryShowPushDialog()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun applySystemPushDialog(param: SystemPushDialogEvent) {
        if(BaseSDKContext.isFeatureEnabled) LoggerHolder.log(7, LogTag.DEFAULT.name, "[push dialog] apply ready: $param", null, "unknown_file", "unknown_method", 0)
        applyDialogReady = true
        tryShowPushDialog()
    }

    private fun tryShowPushDialog() {
        // Proceeds only when all three flags are true and the activity is not finishing. It starts
        // the push handler and then sends action 19.
        if (pushReady && applyDialogReady && resumed && !activity.isFinishing) {
            if(BaseSDKContext.isFeatureEnabled) LoggerHolder.log(7, LogTag.DEFAULT.name, "[push dialog] ready show", null, "unknown_file", "unknown_method", 0)
            // Clearing resumed stops a later event from showing the dialog again before the next
            // ON_RESUME.
            resumed = false
            PushListenerHolder.handler.start(AppContextHolder.getContext())
            viewModel.handle(19)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Avatar taps send action 8, mark the red dot read and open the profile. They also
            // dismiss both popups and clear their configs, so neither comes back.
            R.id.clHomeAvatar -> {
                viewModel.handle(8)
                binding.menuBar.avatarView.markRedDotRead()
                context.navigateTo("wemeet://page/profile")
                dismissLobbyGuidePopup(true)
                dismissAccountTipsPopup(true)
            }
            R.id.tvCorpName -> {
                context.navigateTo("wemeet://page/profile")
            }
            R.id.llHistoryMeeting -> {
                viewModel.handle(21)
            }
            R.id.ivBack -> {
                // Relies on the host activity being a HomeActivity; the cast fails otherwise.
                onBackPressed()
            }
        }
    }

    private fun bindClickListeners() {
        binding.menuBar.clHomeAvatar.setOnThrottleClickListener(this, throttleMs)
        binding.menuBar.tvCorpName.setOnThrottleClickListener(this, throttleMs)
        binding.menuBar.ivBack.setOnThrottleClickListener(this, throttleMs)
        historyMeetingBinding.root.setOnThrottleClickListener(this, throttleMs)

        // The debug icon is inflated only when patching is allowed and only once. It also needs
        // the layout to exist by name: getIdentifier returns 0 when no such resource exists.
        if (BuildFeatures.isPatchAllowed()) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "show env state icon !!", null, "unknown_file", "unknown_method", 0)
            if (debugStateIcon == null) {
                val resId = resources.getIdentifier("home_menu_bar_debug_state_layout", "layout", context.packageName)
                if (resId != 0) {
                    binding.menuBar.debugStateStub.layoutResource = resId
                    debugStateIcon = binding.menuBar.debugStateStub.inflate() as ImageView
                }
            }
        }
    }

    /**
     * The parameter shadows the field of the same name. This method only updates views and never
     * writes the listEmpty field.
     */
    private fun updateListEmptyState(listEmpty: Boolean) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "[no_meeting_tips]: update , listEmpty : $listEmpty",
            null, "unknown_file", "unknown_method", 0
        )
        binding.noMeetingTips.root.visibility = if (listEmpty) View.VISIBLE else View.GONE
        updateWeworkLogoVisibility(listEmpty)
    }

    /**
     * 等待进入会议
     */
    private fun resumePendingMeeting() {
        val things = Variant.newMap()
        // Action 10 on the application view model fills the map with any pending meeting.
        AppInitializer.applicationVm.handle(10, things)
        if (things.has("meeting_item")) {
            val meetingItem = things.getMap("meeting_item")
            // Starts the in-meeting activity only when meeting_item is present and non-null. It
            // passes EXTRA_NEED_JOIN false, the meeting item, and the nickname from join_param,
            // which may be null.
            if (meetingItem != null) {
                val joinParam = things.getMap("join_param")
                context.startActivity(
                    Variant.putExtra(
                        Intent(context, InMeetingActivity::class.java).putExtra(
                            InMeetingController.EXTRA_NEED_JOIN,
                            false
                        )
                        , "meetingItem", meetingItem
                    ).putExtra("nickname", joinParam?.getString("nickname"))
                )
            }
        }
    }

    /**
     * 监听是否已安装腾讯电脑管家
     */
    fun registerSecureInstallReceiver() {
        // Registers only once. The field stays set until unregisterSecureInstallReceiver runs on
        // ON_DESTROY.
        if (secureInstallReceiver == null) {
            secureInstallReceiver = object : BroadcastReceiver() {
                override fun onReceive(
                    context: Context?,
                    intent: Intent?
                ) {
                    if (null != intent && Intent.ACTION_PACKAGE_ADDED == intent.action) {
                        val packageName = intent.dataString
                        if(BaseSDKContext.isFeatureEnabled)
                            LoggerHolder.log(
                                7, LogTag.DEFAULT.name, "android.intent.action.PACKAGE_ADDED  packageName : $packageName",
                                null, "unknown_file", "unknown_method", 0
                            )
                        // Only a package whose data string contains the checked name counts, and
                        // only while the view model is attached. In that case action 10 is sent
                        // with false.
                        if (null != packageName && packageName.contains("com.tencent.qqpimsecure")) {
                            if (null != context && viewModel.attached) {
                                viewModel.handle(10, Variant.ofBoolean(false))
                            }
                        }
                    }
                }
            }
            val intentFilter = IntentFilter().apply{
                addAction(Intent.ACTION_PACKAGE_ADDED)
                // Package broadcasts carry a package: URI as data, so the filter must include this
                // scheme to match them.
                addDataScheme("package")
            }
            // From Android 13 (TIRAMISU) an export flag can be passed. RECEIVER_EXPORTED lets
            // broadcasts from outside the app, such as system package events, reach this receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(secureInstallReceiver, intentFilter, Context.RECEIVER_EXPORTED)
            } else {
                context.registerReceiver(secureInstallReceiver, intentFilter)
            }
        }
    }

    private fun unregisterSecureInstallReceiver() {
        // The null check makes this a no-op when nothing is registered. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        if (null != secureInstallReceiver) {
            context.unregisterReceiver(secureInstallReceiver)
            secureInstallReceiver = null
        }
    }

    private fun onBackPressed(){
        (activity as HomeActivity).onBackPressed()
    }

    /**     事件回调     **/

    /** 收到邀请事件*/
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onSendWeChatMiniProgramInviteEvent(event: SchemeInviteEvent) {
        // Sticky, so an invite posted before registration still reaches the mini program view with
        // its meeting code.
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "onSendWeChatMiniProgramInviteEvent：${event.meetingCode}",
            null, "unknown_file", "unknown_method", 0
        )
        binding.menuBar.miniProgramView.setActivityIdByMeetingCode(event.meetingCode)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckUpgradeEvent(event: UpgradeCheckEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onCheckUpgradeEvent $event", null, "unknown_file", "unknown_method", 0)
        // Not sticky, so only upgrade checks posted while this view is registered arrive. Each one
        // sends action 1 to the upgrade view's own view model.
        binding.upgradeView.viewModel.handle(1)
    }
    //------------MVVM接口-------------

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        // Pairs with the registration in onViewModelAttached, so events stop arriving once the
        // view model detaches.
        EventBus.getDefault().unregister(this)
    }

    override val viewModelType: Int
        get() = 336
}
