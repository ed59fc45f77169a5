/*
 * Routes navigation requests to screens: it turns router, browser, push and pop requests into
 * activity launches, fragment hand-offs to a host activity, or calls on custom targets. Each
 * request uses the top tracked activity as its launch context, and most requests fall back to the
 * application context when there is none. Push and pop run in the shared scope, started
 * undispatched, so they run in the caller's thread until their first suspension, such as awaiting
 * the activity manager. Activity launches go through startActivityWithTransition and
 * startActivitySafely, which apply per-class transition settings and pass launch failures to
 * exceptionHandler. init must be called before setGlobal points at this object.
 */
package com.tencent.wemeet.sdk.base.router

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import androidx.fragment.app.Fragment
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.sdk.app.ActivityRecord
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.app.ApplicationActivityManager
import com.tencent.wemeet.sdk.appcommon.BundleOptions
import com.tencent.wemeet.sdk.appcommon.MainImmediateScope
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ActivityBasedCustomRouterTarget
import com.tencent.wemeet.sdk.appcommon.modularization.ActivityBasedRouterTarget
import com.tencent.wemeet.sdk.appcommon.modularization.CustomRouterTarget
import com.tencent.wemeet.sdk.appcommon.modularization.NavigatorContextParceling
import com.tencent.wemeet.sdk.appcommon.modularization.NavigatorContexts
import com.tencent.wemeet.sdk.appcommon.modularization.RouterActivityTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterFragmentTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterNavigator
import com.tencent.wemeet.sdk.appcommon.modularization.SchemeManager
import com.tencent.wemeet.sdk.appcommon.mvvm.NavigatorOwner
import com.tencent.wemeet.sdk.appcommon.remote.MainServiceController
import com.tencent.wemeet.sdk.base.ActivityTracker
import com.tencent.wemeet.sdk.base.FragmentRegistry
import com.tencent.wemeet.sdk.os.ProcessUtils
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.wmp.Constant.RouterActionFlag.kRouterActionFlagBringToFront
import com.tencent.wemeet.sdk.wmp.Constant.RouterActionFlag.kRouterActionFlagClear
import com.tencent.wemeet.sdk.wmp.Constant.RouterActionFlag.kRouterActionFlagDestroy
import com.tencent.wemeet.sdk.wmp.Constant.RouterActionFlag.kRouterActionFlagNoHistory
import com.tencent.wemeet.sdk.wmp.Constant.RouterActionFlag.kRouterActionFlagPresentNewNavigation
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import unnamed.BaseRemoteMVVMActivity

object WeMeetRouterNavigator : RouterNavigator {
    /**
     * Receives launch failures caught in startNavigation and startActivitySafely. The default
     * rethrows, so the failure surfaces in whoever triggered the navigation; replace it to report
     * or swallow failures instead.
     */
    var exceptionHandler: (Throwable) -> Unit = {
        throw it
    }

    /**
     * Stays null until setBrowserNavigator is called; while it is null, browser navigations are
     * dropped without a log, because of the safe call in navigate.
     */
    private var browserNavigator : UrlRouter? = null;

    /**
     * Shared by navigatePush and navigatePop, including the nested popAll launch.
     */
    internal val scope = MainImmediateScope()

    fun init() {
        // Registers this object through RouterNavigator.setGlobal; nothing in this object calls
        // init by itself.
        RouterNavigator.setGlobal(this)
    }

    /**
     * The action flags are tested in a fixed priority order: BringToFront, NoHistory, Clear,
     * Destroy, PresentNewNavigation, and only the first set bit takes effect. For example, flags
     * carrying both the Clear and Destroy bits launch with FLAG_ACTIVITY_CLEAR_TOP and leave the
     * top activity running.
     */
    override fun navigate(routerNavigation: RouterNavigator.RouterNavigation) {
        val topActivity = ActivityTracker.getTopActivity()
        if (topActivity == null) {
            // Without a top activity, all action flags are ignored and handleFinishFromWebView is
            // skipped.
            LoggerHolder.log(4, LogTag.DEFAULT.name, "current activity is not exist.", null, "unknown_file", "unknown_method", 0)
            // 如果当前没有打开的Activity，直接用Global Context打开一个新的界面
            startNavigation(AppContextHolder.getAppContext(), routerNavigation, 0)
            return
        }

        // This must run before actionFlags is read on the next line, because it can clear the
        // Destroy bit, and the request then falls through to the later branches.
        handleFinishFromWebView(routerNavigation)
        val actionFlags = routerNavigation.actionFlags
        if ((kRouterActionFlagBringToFront.flag and actionFlags) != 0) {
            // This branch starts nothing new. It only brings an existing target forward, and it
            // does nothing when no instance is found.
            finishExistingTarget(topActivity, routerNavigation)
        } else if ((kRouterActionFlagNoHistory.flag and actionFlags) != 0) {
            ActivityTracker.clearHistory(topActivity)
            startNavigation(topActivity, routerNavigation, 0)
        } else if ((kRouterActionFlagClear.flag and actionFlags) != 0) {
            startNavigation(topActivity, routerNavigation, Intent.FLAG_ACTIVITY_CLEAR_TOP)
        } else if ((kRouterActionFlagDestroy.flag and actionFlags) != 0) {
            startNavigation(topActivity, routerNavigation, Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // Finishing comes after the launch so that the top activity is still a live context
            // when startActivity runs.
            topActivity.finish()
        } else if ((actionFlags and kRouterActionFlagPresentNewNavigation.flag) != 0) {
            startNavigation(topActivity, routerNavigation, 0)
            // Unlike the Destroy branch, the launch adds no SINGLE_TOP flag before the top
            // activity is finished.
            topActivity.finish()
        } else {
            startNavigation(topActivity, routerNavigation, 0)
        }
    }

    public fun setBrowserNavigator(browserNavigator: UrlRouter) {
        logInfo("browser navigator set")
        this.browserNavigator = browserNavigator;
    }

    /**
     * A browser navigation needs a top activity as its context; unlike router navigation, it has
     * no application-context fallback.
     */
    override fun navigate(navigation: RouterNavigator.BrowserNavigation) {
        val topActivity = ActivityTracker.getTopActivity()
        if (topActivity == null) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "top activity is null", null, "unknown_file", "unknown_method", 0)
            return
        }

        logInfo("Navigate to browser: " + navigation.url)
        browserNavigator?.openUrl(topActivity, navigation.url, navigation.useInnerWebView, newTask = navigation.newTask)
    }

    /**
     * Only Push and PushWithClosingOthers are acted on; any other pushAction does nothing.
     */
    override fun navigatePush(push: RouterNavigator.NavigatorPush) {
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            val topActivity = ActivityTracker.getTopActivity()
            if (topActivity == null) {
                LoggerHolder.log(4, LogTag.DEFAULT.name, "current activity is not exist.", null, "unknown_file", "unknown_method", 0)
                // 如果当前没有打开的Activity，直接用Global Context打开一个新的界面
                push(AppContextHolder.getAppContext(), push, 0)
                return@launch
            }

            if (push.pushAction == RouterNavigator.NavigationPushAction.Push) {
                push(topActivity, push, 0)
            } else if (push.pushAction == RouterNavigator.NavigationPushAction.PushWithClosingOthers) {
                // The nested undispatched launch runs popAll at once. If awaitManager suspends,
                // the push continues without waiting for the pops. If it returns at once, every
                // running activity is popped before the push starts.
                scope.launch(start = CoroutineStart.UNDISPATCHED) { popAll() }
                push(topActivity, push, 0)
            }
        }
    }

    /**
     * The pop action picks one of three strategies; any other value does nothing.
     */
    override fun navigatePop(pop: RouterNavigator.NavigatorPop) {
        logInfo("navigatePop: $pop")
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            if (pop.popAction == RouterNavigator.NavigationPopAction.PopAll) {
                popAll()
            } else if (pop.popAction == RouterNavigator.NavigationPopAction.PopUntil) {
                popUntil(pop)
            } else if (pop.popAction == RouterNavigator.NavigationPopAction.Pop) {
                pop(pop)
            }
        }
    }

    /**
     * The scheme is read up front but used only when a RouterActivityTarget request carries no
     * route_id. An ActivityBasedRouterTarget is popped inside its host activity, and a
     * CustomRouterTarget handles the pop itself.
     */
    private suspend fun pop(navigatorPop: RouterNavigator.NavigatorPop) {
        // Pop 仅通过 Scheme 或者 Activity RouteId 辨别界面
        val registeredRouteScheme: String? =
            navigatorPop.params.getString("scheme")

        when (val target = navigatorPop.target) {
            is ActivityBasedRouterTarget -> {
                popToParentActivity(navigatorPop, target)
            }

            is RouterActivityTarget -> {
                val activityManager = ApplicationActivityManager.awaitManager()

                // A missing route_id becomes 0, which means "no route id". So a record whose route
                // id really is 0 can only be reached through scheme matching.
                val routeId: Int = if (navigatorPop.params.has("route_id")) {
                    navigatorPop.params.getInt("route_id")
                } else {
                    0
                }

                if (routeId != 0) {
                    // 根据 RouteId 关闭全局唯一的界面
                    val ret = activityManager.runningActivities.firstOrNull { record ->
                        record.routeId() == routeId
                    }?.run { activityManager.popActivity(this) }
                    // ret is null only when no running record has that route id. A false result
                    // from popActivity is not logged here, unlike in the scheme branch.
                    if (ret == null) {
                        LoggerHolder.log(4, LogTag.DEFAULT.name, "null activity for route_id: $routeId", null, "unknown_file", "unknown_method", 0)
                        return
                    }
                } else {
                    // 根据Scheme名称判断要关闭的页面
                    // 如果布置了多个，那么将只退出最上面一个的页面
                    val targetRecords = activityManager.runningActivities.filter { record ->
                        record.scheme == registeredRouteScheme
                    }

                    // One match pops that record; two or more pop the last matching record in
                    // runningActivities order. For example, records [A(s), B(t), C(s)] with scheme
                    // s pop C.
                    var succeeded = false
                    if (targetRecords.isEmpty()) {
                        LoggerHolder.log(4, LogTag.DEFAULT.name, "no activity for scheme $registeredRouteScheme", null, "unknown_file", "unknown_method", 0)
                    } else if (targetRecords.size == 1) {
                        succeeded = activityManager.popActivity(targetRecords.first())
                    } else {
                        succeeded = activityManager.popActivity(targetRecords.last())
                    }

                    if (!succeeded) {
                        LoggerHolder.log(3, LogTag.DEFAULT.name, "pop failed: $navigatorPop = $navigatorPop", null, "unknown_file", "unknown_method", 0)
                    }
                }
            }

            is CustomRouterTarget -> {
                target.onPop(navigatorPop)
            }

            else -> {}
        }
    }

    /**
     * The host is any tracked activity whose class is parentActivity or a subclass of it. When
     * several qualify, parent_route_id in the pop params is compared with each host's
     * navigator-context route_id; for example, hosts with route ids 3 and 5 and parent_route_id 5
     * select the second. With zero or one candidate, the route id is not checked.
     */
    private fun popToParentActivity(
        navigatorPop: RouterNavigator.NavigatorPop,
        target: ActivityBasedRouterTarget
    ) {
        val navigatorContext = navigatorPop.params
        val activityStack =
            ActivityTracker.getActivityRecords().filter { record ->
                (record.activity.javaClass == target.parentActivity) ||
                        (target.parentActivity.isInstance(record.activity))
            }

        val activity: Activity? = if (activityStack.size > 1) {
            val routeId = navigatorContext.getInt("parent_route_id")
            activityStack.find { record ->
                val activity = (record.activity as? NavigatorOwner)?.navigatorContext?.asMap()
                routeId == activity?.getInt("route_id")
            }?.activity
        } else {
            activityStack.firstOrNull()?.activity
        }

        // Also covers a null result and a matching activity that is not a FragmentRouterListener;
        // both are only logged.
        if (activity !is FragmentRouterListener) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "activity is no found: ${target.parentActivity}, target = $target, navigatorContext = $navigatorContext", null, "unknown_file", "unknown_method", 0)
        } else {
            activity.popTarget(navigatorPop, target)
        }
    }

    /**
     * Records are sorted with ActivityOrderComparator and scanned backward for the last record
     * whose scheme matches. Every record after that one is popped, and the match itself stays. For
     * example, sorted [A, B(s), C, D] with scheme s gives startIndex 1 and pops C and D.
     */
    private suspend fun popUntil(navigatorPop: RouterNavigator.NavigatorPop) {
        val scheme: String? = navigatorPop.params.getString("scheme")

        val manager = ApplicationActivityManager.awaitManager()
        val records = manager.runningActivities.sortedWith(
            ActivityOrderComparator()
        )

        var startIndex = -1
        val iterator = records.listIterator(records.size)
        while (iterator.hasPrevious()) {
            val element = iterator.previous()
            if (element.scheme == scheme) {
                // After previous() returns the element at index i, nextIndex() is i, so startIndex
                // is the matched record's own index.
                startIndex = iterator.nextIndex()
                break
            }
        }

        if (startIndex < 0) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "popUtil target not found: $navigatorPop", null, "unknown_file", "unknown_method", 0)
            return
        }

        // If the match is the last record, the slice is empty and nothing is popped. Pops go in
        // ascending order from just after the match to the end.
        records.slice(startIndex + 1 until records.size)
            .forEach { record ->
                manager.popActivity(record)
            }

    }

    /**
     * Every running record is popped in reverse list order; the popActivity results are ignored.
     */
    private suspend fun popAll() {
        ApplicationActivityManager.awaitManager().apply {
            runningActivities.reversed()
                .forEach { record: ActivityRecord ->
                    this.popActivity(record)
                }
        }
    }

    /**
     * Returns null when the record has no bundle or the bundle lacks route_id, so such a record
     * never matches a non-zero routeId in pop.
     */
    private fun ActivityRecord.routeId(): Int? =
            if (getBundle()?.containsKey("route_id") == true) getBundle()?.getInt("route_id") else null


    /**
     * A null target returns silently. An activity target gets its extras filled, is given an
     * intent and is launched; the other target kinds are handed over to their host or handler. All
     * callers shown pass 0 for extraFlags.
     */
    internal suspend fun push(context: Context, navigation: RouterNavigator.NavigatorPush, extraFlags: Int = 0) {
        (navigation.target ?: return).also {
            when (it) {
                is ActivityBasedRouterTarget -> {
                    pushToParentActivity(navigation, it)
                }

                is RouterActivityTarget -> {
                    // This single check decides both the navigator-context parceling mode and
                    // whether routerParams are copied into the extras.
                    val enableRouteParams = ProcessUtils.isWebComponent(it.activity)
                    putNavigatorContext(navigation.extras, navigation.navigatorContext, enableRouteParams, it.activity)
                    // These params are copied flat here, while pushToParentActivity copies them
                    // with nested bundles enabled.
                    if (navigation.routerParams.isValid()) {
                        if (enableRouteParams) {
                            navigation.extras.putAll(
                                navigation.routerParams.asMap()
                                    .toBundle()
                            )
                        }
                    }
                    val goIntent = Intent(context, it.activity)
                        .putExtras(navigation.extras)
                        .setData(Uri.parse(navigation.path))

                    if (extraFlags != 0) {
                       // setFlags replaces rather than adds, so the intent's flags become exactly
                       // extraFlags.
                       goIntent.setFlags(extraFlags)
                    }

                    // The value 7 and add_new_task_flag both come from the caller's routerParams.
                    if (enableRouteParams && navigation.routerParams.type() == 7) {
                        val map = navigation.routerParams.asMap()
                        if (map.has("add_new_task_flag") &&
                            map.getBoolean("add_new_task_flag")) {
                            // This replaces any flags set earlier, including extraFlags, with
                            // exactly CLEAR_TOP or SINGLE_TOP.
                            goIntent.setFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP
                            )
                        }
                    }


                    (context.asActivity()?.let { activity ->
                        startActivityWithTransition(activity, it.activity, goIntent, navigation.path)
                    } ?: kotlin.run {
                        // Starting an activity from a non-Activity context requires
                        // FLAG_ACTIVITY_NEW_TASK. It is added after any setFlags call so that it
                        // is kept.
                        goIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivitySafely(context, goIntent, navigation.path)
                    })
                }

                is CustomRouterTarget -> {
                    it.onPush(navigation)
                }
            }
        }
    }

    /**
     * Finds the host activity the same way popToParentActivity does, but reads parent_route_id
     * from the push's navigator context instead of the params. It then fills the extras and passes
     * the push to the host's pushTarget; if no host implements FragmentRouterListener, it only
     * logs.
     */
    private fun pushToParentActivity(
        navigatorPush: RouterNavigator.NavigatorPush,
        target: ActivityBasedRouterTarget
    ) {
        val navigatorContext = navigatorPush.navigatorContext.asMap()
        val activityStack =
            ActivityTracker.getActivityRecords().filter { record ->
                (record.activity.javaClass == target.parentActivity) ||
                        (target.parentActivity.isInstance(record.activity))
            }

        val activity: Activity? = if (activityStack.size > 1) {
            val routeId = navigatorContext.getInt("parent_route_id")
            activityStack.find { record ->
                val activity = (record.activity as? NavigatorOwner)?.navigatorContext?.asMap()
                routeId == activity?.getInt("route_id")
            }?.activity
        } else {
            activityStack.firstOrNull()?.activity
        }

        if (activity !is FragmentRouterListener) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "activity is no found: ${target.parentActivity}, target = $target, navigatorContext = $navigatorContext", null, "unknown_file", "unknown_method", 0)
        } else {
            val component = when (target) {
                is RouterFragmentTarget -> {
                    target.fragment
                }

                is ActivityBasedCustomRouterTarget -> {
                    target.clazz
                }
            }

            // parcelInBundle is false, so putNavigatorContext always chooses IN_MEMORY here,
            // whatever the component class is.
            putNavigatorContext(navigatorPush.extras, navigatorPush.navigatorContext, false, component)

            if (navigatorPush.routerParams.isValid()) {
                navigatorPush.extras.putAll(
                    navigatorPush.routerParams.asMap()
                        .toBundle(BundleOptions(enableNested = true))
                )
            }

            activity.pushTarget(navigatorPush, target)
        }
    }

    /**
     * The target is a Class. A Fragment subclass is instantiated and given to the context's
     * startFragment together with only the extras, with no data URI and no flags. Any other class
     * is launched as an activity.
     */
    private fun startNavigation(
        context: Context,
        navigation: RouterNavigator.RouterNavigation,
        flags: Int
    ) {
        (navigation.target ?: return).also {
            // 记录当前打开的路径
            AppContextHolder.recordPath(navigation.path)
            // A fragment target needs the context to be a FragmentRouterListener, which hosts the
            // new instance.
            if (Fragment::class.java.isAssignableFrom(it)) {
                val intent = Intent()
                intent.putExtras(navigation.extras)
                val fragment = it.newInstance() as Fragment
                (context as FragmentRouterListener).startFragment(fragment, intent)
            } else {
                // addFlags merges the flags passed by navigate with navigation.intentFlags, unlike
                // push, which replaces flags with setFlags.
                val goIntent = Intent(context, it)
                    .putExtras(navigation.extras)
                    .setData(Uri.parse(navigation.path))
                    .addFlags(flags)
                    .addFlags(navigation.intentFlags)

                (context.asActivity()?.let { activity ->
                    startActivityWithTransition(activity, it, goIntent, navigation.path)
                } ?: kotlin.run {
                    goIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // This path does not add the router URI extra, so getUriForActivity falls back
                    // to the navigator context or SchemeManager for activities started this way.
                    runCatching { context.startActivity(goIntent) }.exceptionOrNull()
                        ?.let { throwable ->
                            exceptionHandler(throwable)
                        }
                })
            }
        }
    }

    /**
     * Starts nothing. It shows an existing instance through ActivityTracker.showActivity, passing
     * the navigation extras: for a fragment target, the activity that hosts the registered
     * fragment; otherwise the tracked activity of that class.
     */
    private fun finishExistingTarget(
        context: Context,
        navigation: RouterNavigator.RouterNavigation
    ) {
        navigation.target?.also {
            if (Fragment::class.java.isAssignableFrom(it)) {
                val holder = FragmentRegistry.getHolder(it)
                holder?.fragmentActivity?.let { fragmentActivity ->
                    ActivityTracker.showActivity(fragmentActivity, navigation.extras)
                }
                // The registry holder is released after its host has been shown.
                FragmentRegistry.release(holder)
            } else {
                ActivityTracker.findActivity(it).also { activity ->
                    logInfo("ActivityStackManager--: " + activity + ", " + ActivityTracker.findActivity(it))
                    if (activity != null) {
                        ActivityTracker.showActivity(activity, navigation.extras)
                    }
                }
            }
        }
    }


    /**
     * Runs only in the main process. When from_webView is true and the Destroy bit is set, it
     * hands the finish to MainServiceController and clears the bit. For example, Destroy with
     * PresentNewNavigation becomes just PresentNewNavigation, so navigate launches the target and
     * then finishes the top activity.
     */
    private fun handleFinishFromWebView(navigation: RouterNavigator.RouterNavigation) {
        if (!ProcessUtils.isMainProcess(AppContextHolder.getAppContext())) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "current process is not main process, cant do this", null, "unknown_file", "unknown_method", 0)
            return
        }

        // get returns an untyped value, so a missing or non-Boolean from_webView leaves the flags
        // unchanged.
        val enableFinish = navigation.extras.get("from_webView")
        if (enableFinish is Boolean && enableFinish) {
            if ((navigation.actionFlags and kRouterActionFlagDestroy.flag) != 0) {
                logInfo("this is finish top activity action")
                MainServiceController.handleAction(1)
                navigation.actionFlags =
                    navigation.actionFlags and kRouterActionFlagDestroy.flag.inv()
            }
        }
    }

    /**
     * Stamps the URI extra that getUriForActivity reads first. A null bundle launches without
     * activity options. Any exception from startActivity goes to exceptionHandler instead of
     * propagating directly.
     */
    private fun startActivitySafely(context: Context, intent: Intent, uri: String, bundle: Bundle? = null) {
        intent.putExtra("com.tencent.wemeet.sdk.base.router.uri", uri)
        runCatching {
            if (bundle != null) {
                context.startActivity(intent, bundle)
            } else {
                context.startActivity(intent)
            }
        }.exceptionOrNull()?.let {
            exceptionHandler(it)
        }
    }

    /**
     * The settings come from a RouteTransition annotation on the target class. A scene transition
     * passes an options bundle. Otherwise the enter and exit animations are applied through
     * overridePendingTransition, which has to be called right after startActivity to take effect.
     */
    private fun startActivityWithTransition(activity: Activity, clazz: Class<*>, intent: Intent, uri: String) {
        getTransitionOptions(clazz)?.let {
            if (it.sceneTransition) {
                val options = ActivityOptions.makeSceneTransitionAnimation(activity)
                startActivitySafely(activity, intent, uri, options.toBundle())
            } else {
                startActivitySafely(activity, intent, uri)
                activity.overridePendingTransition(it.enterAnimRes, it.exitAnimRes)
            }
            // Returning here keeps the elvis fallback from starting the activity a second time.
            // The fallback runs only when the class has no annotation.
            return
        } ?: startActivitySafely(activity, intent, uri)
    }

    /**
     * Creates a fresh options object by reflection on every launch, using a no-argument
     * constructor. These exceptions are thrown before startActivitySafely runs, so they bypass
     * exceptionHandler and reach the caller.
     */
    private fun getTransitionOptions(activityClass: Class<*>): TransitionOptions? {
        val routeTransition = activityClass.getAnnotation(RouteTransition::class.java) ?: return null
        return try {
            routeTransition.optionsClass.javaObjectType.newInstance()
        } catch (e: Exception) {
            if (e is IllegalAccessException || e is InstantiationException) {
                throw AnimOptionsIllegalException("${routeTransition.optionsClass.javaObjectType} must have a public constructor without any params.", e)
            } else {
                throw e
            }
        }
    }

    class AnimOptionsIllegalException(message: String, e: Throwable): RuntimeException(message, e)

    /**
     * Looks in three places in order: the URI extra stamped by startActivitySafely, then a scheme
     * entry in the activity's navigator context, then the scheme registered for the activity
     * class.
     */
    override fun getUriForActivity(activity: Activity): String? {
        var uri = activity.intent.getStringExtra("com.tencent.wemeet.sdk.base.router.uri")
        uri?.let {
            return it
        }

        var navigatorContext = (activity as? NavigatorOwner)?.navigatorContext
        navigatorContext?.asMap()?.let { map ->
            if (map.has("scheme")) {
                return map.getString("scheme")
            }
        }

        return SchemeManager.getSchemeByActivity(activity::class.java)
    }

    /**
     * Transient activities are skipped when picking the top activity. Only the class-to-scheme
     * mapping is consulted, so a missing top activity or an unmapped class yields an empty string.
     */
    override fun queryTopScheme(): String {
        val topActivity = ActivityTracker.getTopActivity(ignoreTransient = true)
        val result = if (topActivity != null) SchemeManager.getSchemeByActivity(topActivity::class.java) else ""
        logInfo("topActivity = $topActivity , scheme = $result")
        return result ?: ""
    }

    @Throws(RemoteException::class)
    override fun querySchemeExists(scheme: String): Boolean {
        // If the manager is not available yet, this returns false at once instead of waiting,
        // unlike the pop paths, which await it.
        ApplicationActivityManager.getManagerOrNull()?.runningActivities?.forEach {
            if (it.scheme == scheme) {
                return true
            }
        }
        return false
    }

    /**
     * BY_BUNDLE is chosen only when parcelInBundle is true and the target class is a
     * BaseRemoteMVVMActivity or a subclass; every other combination is IN_MEMORY. For example, a
     * web-component push to a remote MVVM activity uses BY_BUNDLE.
     */
    private fun putNavigatorContext(
        bundle: Bundle,
        variant: Variant,
        parcelInBundle: Boolean,
        targetClass: Class<*>
    ) {
        val parceling =
            if (parcelInBundle && isRemoteMvvmClass(targetClass)) {
                NavigatorContextParceling.BY_BUNDLE
            } else if (parcelInBundle && !isRemoteMvvmClass(targetClass)) {
                NavigatorContextParceling.IN_MEMORY
            } else {
                NavigatorContextParceling.IN_MEMORY
            }

        return NavigatorContexts.putInBundle(bundle, variant, parceling)
    }

    private fun isRemoteMvvmClass(targetClass: Class<*>): Boolean {
        // isAssignableFrom is true for BaseRemoteMVVMActivity itself as well as for its
        // subclasses.
        return BaseRemoteMVVMActivity::class.java.isAssignableFrom(targetClass)
    }
}
