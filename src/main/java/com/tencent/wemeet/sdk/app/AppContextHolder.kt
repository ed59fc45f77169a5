package com.tencent.wemeet.sdk.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewTreeObserver
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * Holds the application, its context and the activities that are alive, and posts to the main
 * thread.
 */
object AppContextHolder {
    val instance: AppContextHolder
        get() = this

    val appGlobals: AppGlobals
        get() = AppGlobals

    val baseSdkContext: BaseSDKContext
        get() = BaseSDKContext

    private val mainHandler = Handler(Looper.getMainLooper())

    /** The app-wide scope on the main thread, for UI work that outlives no view model. */
    val uiScope: CoroutineScope = MainScope()

    // Created but not destroyed, oldest first.
    private val activityRefs = ArrayList<WeakReference<Activity>>()
    private var resumedRef: WeakReference<Activity>? = null

    @get:JvmName("application")
    lateinit var application: Application
        private set

    /**
     * Keeps the application and starts tracking its activities; attaching the same one again
     * does nothing.
     */
    fun attach(app: Application) {
        if (::application.isInitialized && application === app) return
        application = app
        activityRefs.clear()
        resumedRef = null
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activityRefs.add(WeakReference(activity))
            }

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {
                resumedRef = WeakReference(activity)
            }

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                activityRefs.removeAll { it.get() == null || it.get() === activity }
                if (resumedRef?.get() === activity) resumedRef = null
            }
        })
    }

    /**
     * A switch the SDK process sets at start; false until set.
     */
    @set:JvmName("flagProviderSetter")
    var flagProvider: () -> Boolean = { false }
        private set

    fun setFlagProvider(provider: () -> Boolean) {
        flagProvider = provider
    }

    val isAttached: Boolean
        get() = ::application.isInitialized

    fun getApplication(): Application = application

    fun requireApplication(): Application = application

    val app: Application
        get() = application

    @get:JvmName("appContextProperty")
    val appContext: Context
        get() = application.applicationContext ?: application

    fun getAppContext(): Context = appContext

    @get:JvmName("contextProperty")
    val context: Context
        get() = appContext

    fun getContext(): Context = appContext

    val applicationContext: Context
        get() = appContext

    fun get(): Context = appContext

    fun requireAppContext(): Context {
        check(isAttached) { "AppContextHolder is not attached to an application" }
        return appContext
    }

    fun requireContext(): Context = requireAppContext()

    fun appInfo(): PackageInfo = application.packageManager.getPackageInfo(application.packageName, 0)

    /**
     * Activities alive in this process, oldest first.
     */
    @get:JvmName("activitiesProperty")
    val activities: List<Activity>
        get() = activityRefs.mapNotNull { it.get() }

    fun getActivities(): List<Activity> = activities

    /**
     * The last resumed activity while it is alive, else the newest one alive.
     */
    @get:JvmName("currentActivityProperty")
    val currentActivity: Activity?
        get() = resumedRef?.get()?.takeUnless { it.isDestroyed } ?: topActivity()

    fun currentActivity(): Activity? = currentActivity

    fun getCurrentActivity(): Activity? = currentActivity

    /**
     * The newest activity that is neither finishing nor destroyed.
     */
    fun topActivity(): Activity? = activities.lastOrNull { !it.isFinishing && !it.isDestroyed }

    fun getTopActivity(): Activity? = topActivity()

    // The app's display name, as the permission wordings format it.
    fun getAppName(): String = appGlobals.getAppName()

    /** Writes the route path just opened to the log, so a log shows the way the user went. */
    fun recordPath(path: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "open path: $path", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Runs [action] once the current activity's window has focus: at once when it has it or there
     * is no activity to wait for, else on its first focus gain.
     */
    fun addFocusListener(action: () -> Unit) {
        val decor = currentActivity?.window?.decorView
        if (decor == null || decor.hasWindowFocus()) return action()
        decor.viewTreeObserver.addOnWindowFocusChangeListener(object : ViewTreeObserver.OnWindowFocusChangeListener {
            override fun onWindowFocusChanged(hasFocus: Boolean) {
                if (!hasFocus) return
                decor.viewTreeObserver.removeOnWindowFocusChangeListener(this)
                action()
            }
        })
    }

    fun post(action: () -> Unit) {
        mainHandler.post(action)
    }

    fun postDelayed(delayMillis: Long, action: () -> Unit) {
        mainHandler.postDelayed(action, delayMillis)
    }

    fun runOnMainDelayed(delayMillis: Long, action: () -> Unit) = postDelayed(delayMillis, action)

    /**
     * Runs at once on the main thread, else posts to it.
     */
    fun runOnMainThread(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) action() else mainHandler.post(action)
    }

    fun runOnUiThread(action: () -> Unit) = runOnMainThread(action)

    fun runOnMain(action: () -> Unit) = runOnMainThread(action)
}
