/*
 * Runs the home screen. onCreated times its own setup, inflates the tab view from a ViewStub, may
 * ask for notification permission, then reads the splash flag from the intent or saved state and
 * may inflate a splash container. initView registers the activity with the default EventBus, and
 * onDestroy unregisters it; while registered it receives sticky invite events. Route pushes and
 * pops for the upgrade-info scheme show and dismiss a DialogFragment that is tagged with the
 * scheme string. Resume, pause and focus callbacks open and close the startup timing scenes.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ViewStub
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import com.tencent.wemeet.app.trace.AppTrace
import com.tencent.wemeet.sdk.base.permission.isPermissionGranted
import com.tencent.wemeet.module.base.BaseModuleConfig
import com.tencent.wemeet.module.base.StartupTimeStatisticUtil
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.modularization.RouterFragmentTarget
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.dialog.showDialog
import com.tencent.wemeet.sdk.base.router.FragmentRoute
import com.tencent.wemeet.sdk.event.CheckUpdateEvent
import com.tencent.wemeet.sdk.event.SchemeInviteEvent
import com.tencent.wemeet.sdk.getAppSettings
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.HomeSplashContainerView
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.HomeTabView
import com.tencent.wemeet.sdk.meeting.settings.calendar.CalendarSettingsManager
import com.tencent.wemeet.sdk.traffic.MeetingTrafficReporter
import com.tencent.wemeet.sdk.util.AppNameHelper
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The layout must hold the ViewStub tabViewLayout, whose inflated content holds tabView;
 * amsLayoutViewStub is only looked up when the splash flag is set.
 */
class HomeActivity(@LayoutRes private val layoutId: Int = R.layout.tmsdk_activity_home_multi_tab) :
    BaseActivity() {

    /**
     * Stays null until initTabView runs; onBackPressed treats null as not ready and finishes the
     * activity.
     */
    private var tabView: HomeTabView? = null
    private var showSplashAms: Boolean = false

    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * The main_create trace starts before super.onCreated, so base setup and tab inflation are
     * timed; the permission request and splash setup come after the trace ends and are left out of
     * it.
     */
    override fun onCreated(savedInstanceState: Bundle?) {
        StartupTimeStatisticUtil.beginSceneTrace("main_create")
        AppTrace.beginTrace("main_create", null)

        super.onCreated(savedInstanceState)

        initTabView()

        StartupTimeStatisticUtil.endSceneTrace("main_create")

        AppTrace.endTrace("main_create")

        requestNotificationPermission()

        showSplashAms = readShowSplashAms(savedInstanceState)

        setupAmsLayout()
    }

    private fun initTabView() {
        val viewStub = findViewById<ViewStub>(R.id.tabViewLayout)
        // ViewStub.inflate removes the stub from its parent, so a second call would throw;
        // initTabView must run only once.
        viewStub.inflate()
        tabView = findViewById(R.id.tabView)
    }

    /**
     * An intent extra takes precedence over saved state: an intent extra of false with a saved
     * true gives false. If neither source has the key, the result is false.
     */
    private fun readShowSplashAms(savedInstanceState: Bundle?): Boolean {
        val fromIntent = intent?.hasExtra("show_splash_ams") == true
        return if (fromIntent) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "get show_splash_ams from intent", null,
                "unknown_file", "unknown_method", 0)
            intent.getBooleanExtra("show_splash_ams", false)
        } else {
            val fromSavedInstance = savedInstanceState?.containsKey("show_splash_ams") == true
            if (fromSavedInstance) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "get show_splash_ams from savedInstanceState", null,
                    "unknown_file", "unknown_method", 0)
                savedInstanceState?.getBoolean("show_splash_ams", false) ?: false
            } else false
        }
    }

    private fun setupAmsLayout() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "show_splash_ams = $showSplashAms", null,
            "unknown_file", "unknown_method", 0)
        if (showSplashAms) {
            try {
                val amsViewStub = findViewById<ViewStub>(R.id.amsLayoutViewStub)
                // Once inflated, the stub has no parent and findViewById may return null; either
                // case skips inflation, so the container is not inflated twice.
                if (amsViewStub?.parent != null) {
                    val amsView = amsViewStub.inflate().findViewById<HomeSplashContainerView>(R.id.amsLayout)
                    amsView.setAmsRequest(showSplashAms)
                }
            } catch (exception: Exception) {
                // The exception is logged and swallowed, so a splash failure does not stop
                // onCreated.
                LoggerHolder.log(3, LogTag.DEFAULT.name, exception.message, null,
                    "unknown_file", "unknown_method", 0)
            }
        }
    }

    private fun requestNotificationPermission() {
        val hasPermission = isPermissionGranted(this, POST_NOTIFICATIONS)
        // Runs only on API 33+ and only when the permission is missing.
        if (!hasPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Holds the last result time that NotificationPermissionListener writes under this
            // key; 0 means nothing is stored yet.
            val deniedTime = AppContextHolder.app.getAppSettings()
                .getLong("wemeet_bluetooth_permission_time", 0L)
            val interval = AppContextHolder.app.getAppSettings()
                .getLong("wemeet_notifications_permission_interval", 1000 * 60 * 60 * 24 * 7L)
                .let {
                    // Zero or negative settings fall back to the default of 7 days, which is
                    // 604,800,000 ms.
                    if (it > 0) it else 1000 * 60 * 60 * 24 * 7L
                }
            // Example: a result stored 3 days ago gives 259,200,000 < 604,800,000, so the request
            // is skipped; with deniedTime 0 the difference is the full current time, so the
            // request goes ahead.
            val ignore: Boolean = System.currentTimeMillis() - deniedTime < interval
            LoggerHolder.log(6, LogTag.DEFAULT.name, "notifications permission request ignore, lastDeniedTime=${deniedTime}",
                null, "unknown_file", "unknown_method", 0)
            if (ignore) {
                return
            }

            LoggerHolder.log(6, LogTag.DEFAULT.name, "request notifications permission", null,
                "unknown_file", "unknown_method", 0)
            requestPermissionWithRationale(
                POST_NOTIFICATIONS,
                getString(
                    BaseR.string.tmsdk_permissionNotificationsRationaleToast,
                    AppNameHelper.getAppName(this)
                ),
                getString(BaseR.string.tmsdk_permissionNotificationsSettingsToast),
                NotificationPermissionListener()
            )
        }
    }

    /**
     * The registration here is paired with unregister in onDestroy, which keeps the sticky
     * subscriber below active only while the activity is alive.
     */
    override fun initView() {
        super.initView()

        CalendarSettingsManager.init()

        EventBus.getDefault().register(this)

        MeetingTrafficReporter.init(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A check_update extra on a reused activity posts CheckUpdateEvent instead of starting
        // again.
        if (intent.getBooleanExtra("check_update", false)) {
            // 在APP已经启动的时候检查升级
            val event = CheckUpdateEvent()
            EventBus.getDefault().post(event)
        }
    }

    /**
     * Because the event is sticky, an invite posted before registration is delivered on register.
     * Once a subscriber exists the event is removed, so later registrations do not receive it
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onSendWeChatMiniProgramInviteEvent(event: SchemeInviteEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onSendWeChatMiniProgramInviteEvent：${event.inviteInfo}", null,
            "unknown_file", "unknown_method", 0)
        if (EventBus.getDefault().hasSubscriberForEvent(SchemeInviteEvent::class.java)) {
            EventBus.getDefault().removeStickyEvent(event)
        }
    }

    override fun onStart() {
        super.onStart()
        BaseModuleConfig.reportSceneType(2)
    }

    override fun pushFragmentRoute(params: FragmentRoute) {
        super.pushFragmentRoute(params)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "push ===> ${params.scheme}", null,
            "unknown_file", "unknown_method", 0)
        // Only the upgrade-info scheme opens a dialog; other schemes only reach super and the log.
        // Null params are logged and show nothing.
        when (params.scheme) {
            "wemeet://page/upgrade_info_dispaly" -> {
                params.params?.let {
                    showRouterFragment(
                        params.target,
                        it,
                        params.scheme
                    )
                } ?: run {
                    LoggerHolder.log(1, LogTag.DEFAULT.name, "router params is empty", null,
                        "unknown_file", "unknown_method", 0)
                }
            }
        }
    }

    override fun popFragmentRoute(params: FragmentRoute) {
        super.popFragmentRoute(params)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "pop ==> ${params.scheme}", null,
            "unknown_file", "unknown_method", 0)
        when (params.scheme) {
            "wemeet://page/upgrade_info_dispaly" -> {
                // The lookup uses the scheme tag that showRouterFragment used.
                // dismissAllowingStateLoss lets the pop succeed even after state has been saved.
                val fragment = supportFragmentManager.findFragmentByTag(params.scheme)
                fragment?.let { (it as DialogFragment).dismissAllowingStateLoss() }
            }
        }
    }

    private fun showRouterFragment(target: RouterFragmentTarget, params: Bundle, scheme: String) {
        val fragmentClass = target.fragment
        // newInstance needs a public no-arg constructor, and the cast fails unless the target
        // class is a DialogFragment.
        val normalFragment = fragmentClass.newInstance() as DialogFragment
        // Any existing arguments are kept, and the route bundle is nested under "data".
        val arguments: Bundle = normalFragment.arguments ?: Bundle()
        arguments.putBundle("data", params)
        normalFragment.arguments = arguments
        normalFragment.showDialog(supportFragmentManager, scheme)
    }

    override fun onBackPressed() {
        logInfo("HomeActivityonBackPressed")
        // When the current tab page is ready, the press is consumed with no action. Otherwise the
        // activity finishes; super is never called.
        if (tabView?.isCurrentPageReady() == true) {

        } else {
            finish()
        }
    }

    /**
     * Runs on both focus gain and focus loss: it closes the main trace and scene, starts the home
     * trace and uploads the startup time.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "HomeActivity onWindowFocusChanged, hasFocus: $hasFocus", null,
            "unknown_file", "unknown_method", 0)
        "main".let {
            AppTrace.endTrace(it)
            AppTrace.startTrace("home")
            StartupTimeStatisticUtil.endSceneTrace(it)
            StartupTimeStatisticUtil.endSceneTrace("${it}_resume")
            StartupTimeStatisticUtil.uploadStartupTime(StartupTimeStatisticUtil.StartSceneType.SCENE_HOME_ACTIVITY_FCS_CHGE)
        }
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onResume() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "HomeActivity onResume", null,
            "unknown_file", "unknown_method", 0)

        "main".let {
            // Opens main_resume before super.onResume; onWindowFocusChanged or onPause closes it.
            StartupTimeStatisticUtil.beginSceneTrace("${it}_resume")
        }
        super.onResume()
    }

    override fun onPause() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "HomeActivity onPause()", null,
            "unknown_file", "unknown_method", 0)
        "main".let {
            // Repeats the closing steps from onWindowFocusChanged, so timing still ends if the
            // activity pauses.
            AppTrace.endTrace(it)
            AppTrace.startTrace("home")
            StartupTimeStatisticUtil.endSceneTrace(it)
            StartupTimeStatisticUtil.endSceneTrace("${it}_resume")
            StartupTimeStatisticUtil.uploadStartupTime(StartupTimeStatisticUtil.StartSceneType.SCENE_HOME_ACTIVITY_FCS_CHGE)
        }
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    override fun shouldSetDefaultOrientation() = true

    companion object
}
