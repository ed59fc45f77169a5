/*
 * Sets up SDK-side application wiring and routes parsed external scheme links to in-app pages.
 * initialize must be called exactly once. It stores the Application, installs the library loader,
 * registers with EventBus and sets the router's exception handler. The sticky AppCommonLoadedEvent
 * then finishes setup by registering activity and process lifecycle callbacks, after which each
 * activity resume can trigger the start_up statistic. A sticky SchemeEvent rewrites the back-path
 * fields in the event's map, then navigates either through a registered route or through the
 * external-link path. shouldSuppress lets CrashReportHandler swallow known picture-in-picture
 * crashes.
 */
package com.tencent.wemeet.sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.tencent.tmboard.sdk.util.LoaderHolder
import com.tencent.wemeet.module.base.BaseModuleConfig
import com.tencent.wemeet.sdk.app.AnyLifecycleObserver
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.app.ApplicationLifecycleOwner
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.event.AppCommonLoadedEvent
import com.tencent.wemeet.sdk.appcommon.modularization.RouterActivityTarget
import com.tencent.wemeet.sdk.appcommon.putVariant
import com.tencent.wemeet.sdk.base.ActivityTracker
import com.tencent.wemeet.sdk.base.router.WeMeetRouterNavigator
import com.tencent.wemeet.sdk.event.SchemeEvent
import com.tencent.wemeet.sdk.feature.FeatureToggle
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.PIPController
import com.tencent.wemeet.sdk.meeting.premeeting.home.HomeActivity
import com.tencent.wemeet.sdk.modules.AppModuleConfig
import com.tencent.wemeet.sdk.modules.AppRouterMapping
import com.tencent.wemeet.sdk.modules.navigateWithBundle
import com.tencent.wemeet.sdk.modules.navigateWithParams
import com.tencent.wemeet.sdk.os.ProcessUtils
import com.tencent.wemeet.sdk.util.CalendarHelper
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object WeMeet : Application.ActivityLifecycleCallbacks, AnyLifecycleObserver {

    /**
     * Set once by initialize. init, the loaded-event handler and the navigation fallbacks all read
     * it, so they require initialize to have run first.
     */
    private lateinit var mApplication: Application

    fun initialize(
        application: Application
    ) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "application = $application", null, "unknown_file", "unknown_method", 0)
        // A second initialize call fails here with IllegalStateException, so the wiring below runs
        // only once.
        check(!::mApplication.isInitialized)
        mApplication = application
        init()
    }

    private fun init() {
        FeatureToggle.setEnabled(false)
        LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)

        LoaderHolder.setLoader(LibraryLoaderBridge())

        // 注册 EventBus
        EventBus.getDefault().register(this)

        if (ProcessUtils.isMainProcess(mApplication)) {
            // 记录日期
            CalendarHelper.recordToday()
        }

        // 设置自定义的应用内跳转异常处理器
        WeMeetRouterNavigator.exceptionHandler = CrashReportHandler
    }


    /**
     * Sticky delivery covers the case where modules finished loading before init registered this
     * object; the handler runs on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAppCommonLoadedEvent(event: AppCommonLoadedEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$event", null, "unknown_file", "unknown_method", 0)

        // 在模块加载后初始化
        BaseModuleConfig.init(mApplication)

        // 注册 Activity 生命周期
        mApplication.registerActivityLifecycleCallbacks(this)

        // 注册应用生命周期监听
        ApplicationLifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Only logs process lifecycle events; no state changes here.
     */
    override fun onLifecycleEvent(owner: LifecycleOwner, event: Lifecycle.Event) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "owner = $owner, event = $event", null, "unknown_file", "unknown_method", 0)

    }


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onActivityCreated: $activity", null, "unknown_file", "unknown_method", 0)

    }

    override fun onActivityStarted(activity: Activity) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onActivityStarted: activity , $activity", null, "unknown_file", "unknown_method", 0)
    }

    override fun onActivityResumed(activity: Activity) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onActivityResumed $activity", null, "unknown_file", "unknown_method", 0)
        // Every resume in any activity checks the date, so the start_up statistic can fire
        // whenever the date has changed.
        reportStartUp()
    }

    /**
     * 上报启动日志
     */
    private fun reportStartUp() {
        // recordToday runs only after the statistic is sent, so the stored date is refreshed only
        // when a report goes out.
        if (CalendarHelper.hasDateChanged()) {
            Statistics.stat(
                "start_up", mutableMapOf(
                    "type" to "1"
                )
            )
            CalendarHelper.recordToday()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onActivityPaused: $activity", null, "unknown_file", "unknown_method", 0)
    }

    override fun onActivityStopped(activity: Activity) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onActivityStopped: activity , $activity", null, "unknown_file", "unknown_method", 0)

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    /**
     * 外部链接 scheme 解析成功后的跳转处理
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onExternalLinkSchemeParseSuccessfulEvent(event: SchemeEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "event = ${event.params}", null, "unknown_file", "unknown_method", 0)
        // Without scheme_url there is no target, so the event is dropped after a log.
        if (!event.params.has(SCHEME_URL_KEY)) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "Has not scheme_url", null, "unknown_file", "unknown_method", 0)
            return
        }
        // Validation reads a copy. The rewrite below writes into event.params itself, so the
        // routing and the final log see the rewritten keys.
        if (isBackPathValid(event.params.copy())) {
            val map = resolveBackPath(event.params)
            // Each resolved key overwrites the same key in event.params. For example, a
            // non-profile back_path B with url U ends as destination_path=U, url=B and an empty
            // back_path.
            for (entry in map) {
                event.params[entry.key] = entry.value
            }
        } else {
            //invalid back_path
            event.params[BACK_PATH_KEY] = ""
        }
        // The route lookup ignores query and fragment. Registered routes go to navigate with
        // Bundle extras; all others go to launchExternalLink with Variant params.
        if (isRegisteredRoute(event.params.getString(SCHEME_URL_KEY))) {
            navigate(event.params)
        } else {
            launchExternalLink(event.params)
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "event result = ${event.params}", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Rejects a missing or empty back_path. A profile back_path is rejected unless HomeActivity is
     * the top activity, and any other non-empty value is accepted.
     */
    private fun isBackPathValid(map: Variant.Map): Boolean {
        if (!map.has(BACK_PATH_KEY) || TextUtils.isEmpty(map.getString(BACK_PATH_KEY))) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "invalid back_path", null, "unknown_file", "unknown_method", 0)
            return false
        }
        if (map.getString(BACK_PATH_KEY).startsWith("wemeet://page/profile")
        ) {
            if (ActivityTracker.getTopActivity() !is HomeActivity) {
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name,
                    " back_path , top Activity=${ActivityTracker.getTopActivity()?.localClassName}",
                    null, "unknown_file", "unknown_method", 0
                )
                return false
            }
        }
        return true
    }

    /**
     * Expects isBackPathValid to have returned true. For a profile back_path it opens that page
     * immediately and keeps url unchanged. Otherwise url moves to destination_path and back_path
     * becomes the new url. Either way, back_path is returned empty.
     */
    private fun resolveBackPath(map: Variant.Map): Variant.Map {
        val backPath: String = map.getString(BACK_PATH_KEY)
        val resultMap: Variant.Map = if (backPath.startsWith("wemeet://page/profile")
        ) {
            // Uses the current activity as the context when there is one, and the Application when
            // currentActivity returns null.
            val context: Context = AppContextHolder.currentActivity() ?: mApplication
            navigateWithBundle(
                context,
                backPath
            )
            Variant.CREATOR.ofMap(
                DESTINATION_PATH_KEY to "",
                URL_KEY to map.getString(URL_KEY), BACK_PATH_KEY to ""
            )
        } else {
            Variant.CREATOR.ofMap(
                DESTINATION_PATH_KEY to map.getString(URL_KEY), URL_KEY to
                        backPath, BACK_PATH_KEY to ""
            )
        }
        return resultMap
    }

    /**
     * The external-link route receives the whole map as a Bundle. Every other route receives the
     * map wrapped under meetingItem plus a few copied fields.
     */
    private fun navigate(value: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
        val context: Context = AppContextHolder.currentActivity() ?: mApplication
        if (value.has(SCHEME_URL_KEY)
            && "wemeet://page/external_link" == value.getString(SCHEME_URL_KEY)
        ) {
            navigateWithBundle(context, value.getString(SCHEME_URL_KEY), value.toBundle())
            return
        }
        // Only sso_auth_code and need_check_lawful are copied out as top-level strings, and
        // fromWhere marks the origin as an external link.
        val extras = Bundle().apply {
            putVariant(
                "meetingItem",
                value.variant
            )
            if (value.has("sso_auth_code")) {
                putString("sso_auth_code", value.getString("sso_auth_code"))
            }
            if (value.has("need_check_lawful")) {
                putString(
                    "need_check_lawful",
                    value.getString("need_check_lawful")
                )
            }
            putString("fromWhere", InMeetingActivity.Companion.FromWhere.EXTERNAL_LINK.value)
        }
        var flag = 0
        if (value.getString(SCHEME_URL_KEY) == "wemeet://auth/sso") {
            val target = AppRouterMapping.getRouterTarget("wemeet://auth/sso")
            // For SSO, FLAG_ACTIVITY_CLEAR_TOP is used only when the mapped activity is already
            // tracked, so the activities above it are cleared instead of a new copy being stacked
            // on top. A target that is not a RouterActivityTarget makes the cast throw
            // ClassCastException.
            if (target == null || ActivityTracker.findActivity((target as RouterActivityTarget).activity) == null) {
                flag = 0
            } else {
                flag = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        }
        navigateWithBundle(context, value.getString(SCHEME_URL_KEY), extras, flag)
    }

    /**
     * Follows the same split as navigate but passes a Variant.Map instead of a Bundle, and
     * need_check_lawful is not carried over.
     */
    private fun launchExternalLink(map: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
        val context: Context = AppContextHolder.currentActivity() ?: mApplication
        if (map.has(SCHEME_URL_KEY)
            && "wemeet://page/external_link" == map.getString(SCHEME_URL_KEY)
        ) {
            navigateWithParams(context, map.getString(SCHEME_URL_KEY), map)
            return
        }
        val param = Variant.CREATOR.ofMap().apply {
            set("meetingItem", map.variant)
            if (map.has("sso_auth_code")) {
                set("sso_auth_code", map.getString("sso_auth_code"))
            }
            set(
                "fromWhere",
                InMeetingActivity.Companion.FromWhere.EXTERNAL_LINK.value
            )
        }
        navigateWithParams(context, map.getString(SCHEME_URL_KEY), param)
    }

    private fun isRegisteredRoute(path: String): Boolean {
        val url = Uri.parse(path)
        val keyUrl = (url.scheme ?: "") + "://" + (url.host ?: "") + (url.path ?: "")
        return AppModuleConfig.routerMapping.getRouterTarget(keyUrl) != null
    }

    /**
     * These keys are read from and written into the SchemeEvent params by the handlers above.
     */
    private val DESTINATION_PATH_KEY: String = "destination_path"
    private val SCHEME_URL_KEY: String = "scheme_url"
    private val BACK_PATH_KEY: String = "back_path"
    private val URL_KEY: String = "url"

    /**
     * CrashReportHandler calls this; it returns true only for the picture-in-picture crashes
     * matched below.
     */
    internal fun shouldSuppress(e: Throwable): Boolean {
        return isKnownPinnedModeCrash(e)
    }

    private fun isPinnedModeEnabled(): Boolean {
        return PIPController.hasActivitiesInPip()
    }

    // 画中画模式下已知的系统崩溃
    private fun isKnownPinnedModeCrash(e: Throwable?): Boolean {
        // Nothing is suppressed unless some activity is in picture-in-picture.
        if (!isPinnedModeEnabled()) {
            return false
        }
        // A null throwable or a null message never matches.
        val message = e?.message ?: return false

        // Matching needs both the exception type and a message substring. For example, an
        // IllegalArgumentException containing "Changing pinned windowing mode" is suppressed,
        // while any other exception type returns false.
        if (e is NullPointerException) {
            return "layoutAndAssignWindowLayersIfNeeded" in message || "TaskDisplayArea" in message
        }

        if (e is IllegalArgumentException) {
            return "Changing pinned windowing mode" in message
        }

        return false
    }

}
