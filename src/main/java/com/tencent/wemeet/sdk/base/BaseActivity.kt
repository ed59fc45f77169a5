/*
 * Serves as the common base for the app's activities. A final onCreate runs a fixed setup order:
 * status bar, orientation, saved-state version check, readiness check, window, layout, then the
 * initView, initData and initListeners hooks. The lifecycle is tracked in activityState, which
 * showLoading and onDestroy read. Font scale is pinned to 1 through fixFontScale and getResources,
 * and saved bundles carry an app version key so that a bundle from another version is dropped.
 * View models are bound to this activity's alert, toast and loading handlers, and permission
 * requests pass through one shared PermissionProcessor that calls back into the rationale and
 * settings-guide dialogs here.
 */
package com.tencent.wemeet.sdk.base

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.MutableContextWrapper
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.PersistableBundle
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.annotation.IntRange
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.tencent.wemeet.ktextensions.isTranslucentOrFloating
import com.tencent.wemeet.ktextensions.setDefaultOrientation
import com.tencent.wemeet.ktextensions.setStatusBarColor
import com.tencent.wemeet.sdk.util.StatusBarUtil
import com.tencent.wemeet.module.base.R as RResources
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.PageGrayController
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.app.ApplicationActivityManager
import com.tencent.wemeet.sdk.app.ProcessActivityManager
import com.tencent.wemeet.sdk.app.ReceiverCanary
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.debug.LeakMonitorBridge
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntimeStateManager
import com.tencent.wemeet.sdk.appcommon.modularization.SchemeManager
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMLifecycleOwner
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMActivity
import com.tencent.wemeet.sdk.appcommon.remote.WebUIProcessor
import com.tencent.wemeet.sdk.base.app.AppVersion
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.host.DialogHost
import com.tencent.wemeet.sdk.base.router.FragmentRoute
import com.tencent.wemeet.sdk.base.router.FragmentRouterListener
import com.tencent.wemeet.sdk.base.router.WeMeetRouterNavigator
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetFactory
import com.tencent.wemeet.sdk.base.widget.dialog.ActionSheetAlertDialog
import com.tencent.wemeet.sdk.base.widget.dialog.WmNativeDialog
import com.tencent.wemeet.sdk.module.ModuleManager
import com.tencent.wemeet.sdk.module.ModuleResourceInjector
import com.tencent.wemeet.sdk.motionmonitor.DefaultMotionListener
import com.tencent.wemeet.sdk.motionmonitor.MotionMonitor
import com.tencent.wemeet.sdk.os.ProcessUtils
import com.tencent.wemeet.sdk.permissionutils.ICustomPermissionHandler
import com.tencent.wemeet.sdk.permissionutils.PermissionController
import com.tencent.wemeet.sdk.permissionutils.PermissionHandler
import com.tencent.wemeet.sdk.permissionutils.PermissionProcessor
import com.tencent.wemeet.sdk.permissionutils.PermissionReporter
import com.tencent.wemeet.sdk.privacy.PermissionNotifyView
import com.tencent.wemeet.sdk.privacy.PrivacyDynamicResManager
import com.tencent.wemeet.sdk.provider.ProviderCallback
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.resolver.Resolver
import com.tencent.wemeet.sdk.uikit.dialog.WmDialog
import com.tencent.wemeet.sdk.uikit.dialog.WmProgressDialog
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.util.ActivityLauncher
import com.tencent.wemeet.sdk.util.ConfigurationHelper
import com.tencent.wemeet.sdk.util.ExceptionPrinter
import com.tencent.wemeet.sdk.util.IntentMonitor
import com.tencent.wemeet.sdk.base.KeyEventListener
import com.tencent.wemeet.sdk.util.PackageChecker
import com.tencent.wemeet.sdk.util.R
import com.tencent.wemeet.sdk.util.ScreenUtil
import com.tencent.wemeet.sdk.util.WindowUtil
import com.tencent.wemeet.sdk.util.constant.PermissionGroups
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.windowmanager.SplitWindowManager
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

abstract class BaseActivity : MVVMActivity(),
    View.OnClickListener, View.OnLongClickListener,
    ProcessActivityManager.ActivityStateProvider, MVVMLifecycleOwner,
    FragmentRouterListener, PermissionController, ProviderCallback, Resolver, DialogHost {
    /**
     * Stays false within this class, so the base isInitializedState is false and onCreate takes
     * the getLayoutId path; a subclass that overrides isInitializedState to true gets
     * inflateContentLayout instead.
     */
    private var isInitialized = false
    protected open val isInitializedState: Boolean get() = isInitialized
    companion object {
        /**
         * A companion init block compiles into the outer class's static initialiser, so the motion
         * listener is set before any BaseActivity instance attaches a MotionMonitor in onCreate.
         */
        init {
            MotionMonitor.setMotionListener(DefaultMotionListener)
        }

        /**
         * Called from initViewModel for each view model. The alert handler is skipped when
         * shouldBindAlertUI returns false, while the toast and loading handlers are always bound.
         */
        fun bind(activity: BaseActivity, vm: StatefulViewModel) {
            if (activity.shouldBindAlertUI()) {
                vm.bindAlertUI(AlertHandler(activity))
            }
            vm.bindWmToastUI(ToastHandler(activity, vm))
            vm.bindLoadingUI(LoadingHandler(activity))
        }

        // Shows the permission notice banner on activity when permission is not yet granted.
        fun showPermissionNotifyFor(activity: BaseActivity, permission: String) {
            activity.checkAndRequestPermission(permission)
        }
    }

    /**
     * Runs on the main looper. onDestroy clears all its pending callbacks and messages, but only
     * when create reached activityState 0.
     */
    protected val mainHandler: Handler = ActivityHandler(this, Looper.getMainLooper())
    /**
     * Copy-on-write set: adding the same listener twice keeps one entry, and onActivityResult
     * iterates a snapshot, so a listener may remove itself while being notified.
     */
    private val activityResultListeners = CopyOnWriteArraySet<ActivityResultListener>()
    /**
     * Is -1 until onCreate completes, then 0 after create, 1 after onStart, 2 after onResume, 3
     * after onPause, 4 after onStop and 5 after onDestroy. showLoading keeps its dialog hidden at
     * 4 or above, and onDestroy treats -1 as a create that never completed.
     */
    var activityState = -1
        private set
    private val createSafelyTag = "onCreateSafely"

    interface ActivityResultListener {
        fun onResult(requestCode: Int, resultCode: Int, data: Intent?)
    }

    /**
     * Created on first use. The request methods, onRequestPermissionsResult and the rationale
     * dialog all share this one instance.
     */
    private val permissionProcessor: PermissionProcessor by lazy { PermissionProcessor(this) }

    /**
     * Every method has an empty default, so callers override only the events they need.
     */
    interface PermissionCallback {
        fun onPermissionSkipped(permission: String) {}
        fun onPermissionResult(permission: String, granted: Boolean) {}
        fun onDialogShown() {}
        fun onPermissionChecked(granted: Boolean) {}
    }

    /**
     * A list rather than a set, so a listener added twice is notified twice per key press.
     * onKeyDown iterates over a snapshot.
     */
    private val keyEventListeners = CopyOnWriteArrayList<KeyEventListener>()
    val actionSheet = ActionSheetFactory()
    /**
     * Built with default settings, so nothing is replayed to later collectors, and an emit with no
     * collector returns at once and the event is lost. onRequestPermissionsResult emits into it.
     */
    private val permissionEvents = MutableSharedFlow<PermissionResultEvent>()
    override val providerRegistry = ProviderRegistry()

    private val displayMetrics = DisplayMetrics()
    private val configuration = Configuration()

    /**
     * Forces the given configuration to font scale 1 and makes scaledDensity equal density, so sp
     * sizes render like dp. For example, with density 2.75 and a system font scale of 1.3,
     * scaledDensity becomes 1 × 2.75 = 2.75 instead of 3.575. Metrics are refreshed first from the
     * window's display on API 30+ and from the default display before that. The configuration
     * passed in is changed in place, and the push into the base resources is skipped when
     * ConfigurationHelper asks for it.
     */
    private fun fixFontScale(configuration: Configuration) {
        configuration.fontScale = 1f
        val metrics = resources.displayMetrics
        if (Build.VERSION.SDK_INT >= 30) {
            display?.getMetrics(metrics)
        } else {
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(metrics)
        }
        metrics.scaledDensity = configuration.fontScale * metrics.density
        if (!ConfigurationHelper.shouldSkipUpdateConfiguration()) {
            baseContext.resources.updateConfiguration(configuration, metrics)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // Reading resources runs the getResources override, so the font scale reset and module
        // resource injection happen as soon as the base context is attached.
        val resources = this.resources
    }

    override fun getClassLoader(): ClassLoader {
        return super.getClassLoader()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_DOWN and ACTION_UP are logged; moves and other actions go straight to super.
        if (event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_UP) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "[EVENT TOUCH] $event", null, "unknown_file", "unknown_method", 0)
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Runs on every resource access. If the configuration carries a font scale other than 1, for
     * example 1.15, it is set to 1.0 in place, pushed into the base context's resources and
     * logged. When ModuleManager is initialised and has at least one loaded module, module
     * resources are injected on each call. An exception there is logged, and the resources are
     * still returned.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        if (resources != null && resources.configuration.fontScale != 1f) {
            val configuration = resources.configuration
            configuration.fontScale = 1.0f
            val displayMetrics = resources.displayMetrics
            baseContext.resources.updateConfiguration(configuration, displayMetrics)
            LoggerHolder.log(6, LogTag.DEFAULT.name, "resources update!", null, "unknown_file", "unknown_method", 0)
        }
        if (ModuleManager.isInitialized) {
            try {
                if (ModuleManager.getInstance().getLoadedModules().keys.size > 0) {
                    ModuleResourceInjector.inject(resources, this)
                }
            } catch (e: Exception) {
                LoggerHolder.log(4, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
            }
        }
        return resources
    }

    /**
     * The first read creates the banner and adds it to contentView, and later reads return the
     * same view. checkAndRequestPermission and notifyPermissionUsage read it, so the content view
     * must exist by then.
     */
    val permissionNotifyView by lazy {
        PermissionNotifyView(this).also {
            contentView.addView(it)
        }
    }

    /**
     * Only tag_extension_mutable_context is known, and it returns a new MutableContext wrapper on
     * each call. Any other id throws IllegalArgumentException.
     */
    override fun resolve(id: Int): Any = when (id) {
        R.id.tag_extension_mutable_context -> createMutableContext()
        else -> throw IllegalArgumentException("unknown id: $id in activity storage")
    }

    /**
     * Final, so every subclass goes through this order. Subclasses extend it through onPreCreate,
     * initWindow, getLayoutId or inflateContentLayout, initView, initData, initListeners,
     * onCreated and onCreateSafely, which run in that order. The two early exits return with
     * activityState still at -1.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "${javaClass.simpleName} time=${System.currentTimeMillis()}, this=$this, " +
                    "referrer = ${getReferrerSafely()}, " +
                    "callingActivity = $callingActivity, " +
                    "intent = ${toStringSafely(intent)}",
            null, "unknown_file", "unknown_method", 0
        )

        // Unparcelling saved views and fragments needs a class loader that sees this app's
        // classes, so the bundle gets the concrete activity class's loader before anything reads
        // it.
        savedInstanceState?.let {
            val loader = this::class.java.classLoader
            it.classLoader = loader
        }

        // Status bar and orientation are set before super.onCreate and before any content exists.
        initStatusBar()
        setupOrientation(savedInstanceState)

        // When app common is not loaded, the extras are replaced with an empty bundle so that
        // super.onCreate does not read them; finishIfNotReady then closes the page.
        if (shouldReplaceExtras() && !isAppCommonLoaded) {
            intent.replaceExtras(Bundle())
        }

        // Holds null when the bundle came from another app version. This checked copy is what
        // onPreCreate, super.onCreate and the later hooks receive.
        val checkedSavedInstanceState = checkSavedState(savedInstanceState)
        onPreCreate(checkedSavedInstanceState)

        super.onCreate(checkedSavedInstanceState)

        // An intent that fails IntentMonitor's version check ends the page before any layout is
        // set.
        if (!IntentMonitor.checkIntentVersion(intent)) {
            finish()
            return
        }
        applyConfiguration(resources.configuration)
        // Returns true only when shouldReplaceExtras is on and app common is not loaded; the page
        // is already finishing, so setup stops here.
        if (finishIfNotReady()) {
            return
        }
        // Module runtime state is read from the original bundle, including one that
        // checkSavedState replaced with null for the steps above.
        ModuleRuntimeStateManager.onRestoreInstanceState(savedInstanceState)

        if (enableMVVMLifecycle) {
            LeakMonitorBridge.initView(decorView, mvvmLifecycle)
        }

        // shouldInitWindow picks the window path: true calls initWindow before the layout, and
        // false calls WindowUtil.setupWindow after it.
        if (shouldInitWindow()) initWindow(checkedSavedInstanceState)
        val inflateTimeStart = System.nanoTime()
        // With the base isInitializedState false, the layout comes from getLayoutId, and a layout
        // id of 0 sets no content view at all.
        if (isInitializedState) {
            inflateContentLayout()
        } else if (getLayoutId() != 0) {
            @Suppress("LeakingThis")
            setContentView(getLayoutId())
        }
        // Elapsed nanoseconds divided by 1,000,000 give milliseconds, so 12,500,000 ns is logged
        // as 12.5ms.
        val inflateTime = System.nanoTime() - inflateTimeStart
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$this: duration[inflate]: ${inflateTime.toDouble() / 1000_000}ms", null, "unknown_file", "unknown_method", 0)

        if (!shouldInitWindow()) {
            WindowUtil.setupWindow(this, false)
        }
        initView()
        initData()
        initListeners()

        // Attached to the decor view once the content and window setup are done.
        MotionMonitor(this).attach(decorView)

        // Marks create as complete; onDestroy uses this value to tell a completed create from an
        // early exit.
        activityState = 0

        onCreated(checkedSavedInstanceState)
        onCreateSafely(checkedSavedInstanceState)

        enableGrayCurrentPageIfNeeded()
    }

    /**
     * Applies a gray filter to the whole decor view when force is true or when PageGrayController
     * reports gray for the scheme mapped to this activity class. onCreate calls it with force left
     * false.
     */
    @Suppress("SameParameterValue")
    protected fun enableGrayCurrentPageIfNeeded(
        force: Boolean = false
    ) {
        if (force || PageGrayController.queryPageGray(
                SchemeManager.getSchemeByActivity(
                this@BaseActivity.javaClass
            )
        )) {
            ScreenUtil.setGrayFilter(decorView)
        }
    }

    /**
     * Accepts the bundle only when its version key equals the running full version, and a bundle
     * without the key reads null and is dropped too. For example, state saved before an app update
     * and restored after it gives a mismatch, so null is returned and the page starts fresh. A
     * null input stays null.
     */
    private fun checkSavedState(savedInstanceState: Bundle?): Bundle? {
        return savedInstanceState?.let { saved ->
            val version = saved.getString("com.tencent.meeting.workground.saved_instance_state.version")
            if (version != AppVersion.getFullVersion()) {
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name,
                    "savedInstanceState not compatible: version = $version, " +
                            "current version = ${AppVersion.getFullVersion()}",
                    null, "unknown_file", "unknown_method", 0
                )
                null
            } else {
                saved
            }
        }
    }

    /**
     * Hook run before super in the two-argument onCreate, with the saved bundle before any version
     * check.
     */
    protected open fun onCreatedWithState(
        savedInstanceState: Bundle?,
        persistentState: PersistableBundle?
    ) {
    }

    /**
     * The framework uses this form for activities that persist across reboots, and Activity's
     * super implementation calls the one-argument onCreate. The order is therefore
     * onCreatedWithState, then the full setup above, then onPostCreate2.
     */
    @Suppress("UnnecessaryVariable")
    final override fun onCreate(
        savedInstanceState: Bundle?, persistentState: PersistableBundle?
    ) {
        val state = savedInstanceState
        onCreatedWithState(state, persistentState)
        super.onCreate(state, persistentState)
        onPostCreate2(state, persistentState)
    }

    /**
     * Changes orientation only when the subclass opts in and the manifest does not fix the page to
     * portrait. The value passed follows whether SplitWindowManager reports a compact screen.
     */
    protected open fun setupOrientation(savedInstanceState: Bundle?) {
        if (shouldSetDefaultOrientation() && isNotPortraitOriented()) {
            setDefaultOrientation(SplitWindowManager.isCompactScreen())
        }
    }

    /**
     * Reads screenOrientation from this activity's manifest entry. If the component is not found,
     * the error is logged and false is returned, so no orientation is set.
     */
    private fun isNotPortraitOriented(): Boolean {
        return try {
            val info = packageManager.getActivityInfo(
                componentName,
                PackageManager.GET_META_DATA
            )
            info.screenOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: PackageManager.NameNotFoundException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "getActivityInfo error: ${e.message}", null, "unknown_file", "unknown_method", 0)
            false
        }
    }

    /**
     * Android 8.0 上非全屏的 Activity 不能请求横竖屏, should not request orientation
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        // The check matches API level 26 only. In that case the request is logged and dropped; on
        // other levels, and for full-screen pages, it reaches super.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "should not request orientation, this is not full screen activity", null, "unknown_file", "unknown_method", 0)
            return
        }
        super.setRequestedOrientation(requestedOrientation)
    }

    /**
     * 安全地获取 referrer，出现异常时返回 null
     */
    private fun getReferrerSafely(): String? {
        // With the printer fixed to NONE, a failure falls into the else branch and is swallowed
        // without logging. Before app common is loaded, a fixed message is returned and the
        // referrer is not queried.
        val printer = ExceptionPrinter.NONE
        return try {
            if (isAppCommonLoaded) "${ActivityCompat.getReferrer(this)}" else "app is not ready, unknown referrer"
        } catch (throwable: Throwable) {
            when (printer) {
                ExceptionPrinter.LOGCAT -> throwable.printStackTrace()
                ExceptionPrinter.GLOBAL_LOGGER -> LoggerHolder.log(4, LogTag.DEFAULT.name, null, throwable, "unknown_file", "unknown_method", 0)
                else -> { /*Do nothing*/
                }
            }
            null
        }
    }

    /**
     * The font scale is pinned first, then display settings are applied, and only then are
     * resources read, so getResources sees the fixed configuration.
     */
    private fun applyConfiguration(configuration: Configuration) {
        fixFontScale(configuration)
        applyWindowSettings()
        val resources = this.resources
    }

    /**
     * Calls super.finish, which bypasses any finish override in subclasses of this class.
     */
    private fun finishIfNotReady(): Boolean {
        if (!shouldReplaceExtras()) {
            return false
        }
        if (!isAppCommonLoaded) {
            super.finish()
            return true
        }
        return false
    }

    /**
     * Returning false opts a page out of both the extras wipe and the not-ready finish in
     * onCreate.
     */
    protected open fun shouldReplaceExtras(): Boolean = true

    /**
     * While this is false, pageName and savedState return null, onNewIntent stops before super,
     * onCreate finishes the page, and the referrer is not read.
     */
    protected open val isAppCommonLoaded: Boolean get() = AppCommonStates.appCommonLoaded

    @Suppress("UnusedPrivateMember")
    open fun handleMessage(msg: Message) {
    }

    override fun initViewModel(view: MVVMView<*>, viewModel: StatefulViewModel) {
        bind(this, viewModel)
    }

    /**
     * The new intent is stored before the readiness check, so getIntent returns it even when
     * super.onNewIntent is skipped.
     */
    override fun onNewIntent(intent: Intent) {
        setIntent(intent)
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "this=$this, intent = ${toStringSafely(intent)}",
            null, "unknown_file", "unknown_method", 0
        )
        if (!isAppCommonLoaded) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "AppCommon not loaded, please check path", null, "unknown_file", "unknown_method", 0)
            return
        }
        super.onNewIntent(intent)
    }

    /**
     * Any Throwable raised while turning the intent into text is replaced by that throwable's own
     * text, so logging the intent cannot throw.
     */
    private fun toStringSafely(intent: Intent?) = try {
        "${intent}"
    } catch (e: Throwable) {
        e.toString()
    }

    override val pageName: String? get() = if (!isAppCommonLoaded) null else WeMeetRouterNavigator.getUriForActivity(this)

    /**
     * Defaults to null. A subclass that returns an activity makes buildNativeAlert use it for
     * every alert type.
     */
    open fun getTopActivity(): Activity? = null

    open fun shouldBindAlertUI(): Boolean = true

    /**
     * A single-process app always gets a native alert. In multi-process mode, the first RESUMED
     * activity of the foreground application is checked. Only when its process name ends with the
     * web process suffix below and alert_type is 2 is the alert built by WebUIProcessor, after all
     * records are logged. For example, alert_type 2 with the web process resumed goes to
     * WebUIProcessor, while alert_type 1 there, or any type with no resumed activity, falls back
     * to buildNativeAlert.
     */
    open fun buildAlertDialog(
        listener: StatefulViewModel.UIActionListener,
        param: Variant.Map
    ): StatefulViewModel.IAlertDialog {
        if (!ProcessUtils.isMultiProcess(AppContextHolder.getAppContext())) {
            //  在单进程情况下，直接由主进程弹窗
            return buildNativeAlert(listener, param)
        }
        //  在多进程情况下，找出正在显示的进程，并在此进程中弹窗
        val activities = ApplicationActivityManager.getForegroundApplication()?.activities
        if (activities != null && activities.isNotEmpty()) {
            val topActivity = activities.firstOrNull { it.state == Lifecycle.State.RESUMED }
            if (topActivity != null) {
                val alertType = param.getInt("alert_type")
                if (topActivity.processName.endsWith(":wemeet.web") && alertType == 2) {
                    LoggerHolder.log(
                        6, LogTag.DEFAULT.name,
                        "topActivity is : ${topActivity.className}, processName is ${topActivity.processName}",
                        null, "unknown_file", "unknown_method", 0
                    )
                    activities.forEach { activityRecord ->
                        LoggerHolder.log(
                            6, LogTag.DEFAULT.name,
                            "activity: ${activityRecord.className}, ${activityRecord.processName}, ${activityRecord.state}",
                            null, "unknown_file", "unknown_method", 0
                        )
                    }
                    return WebUIProcessor.buildAlertByWebProcess(listener, param)
                }
            }
        }
        return buildNativeAlert(listener, param)
    }

    /**
     * The context comes from getTopActivity when it is non-null. Otherwise alert_type 2 looks for
     * a live foreground activity and falls back to this, and every other type uses this.
     * alert_type 4 becomes an action sheet; all other types are built by WmNativeDialog from the
     * option map.
     */
    private fun buildNativeAlert(
        actionListener: StatefulViewModel.UIActionListener,
        uiOption: Variant.Map
    ): StatefulViewModel.IAlertDialog {
        val alertType = uiOption.getInt("alert_type")
        val context = getTopActivity()
            ?: if (alertType == 2) {
                findForegroundActivity() ?: this
            } else {
                this
            }

        @Suppress("CascadeIf")
        return if (alertType == 4) {
            ActionSheetAlertDialog().configure(uiOption, context, actionListener)
        } else {
            // Build dialog dynamic by option
            WmNativeDialog(context).makeNativeDialog(uiOption, context, actionListener)
        }
    }

    /**
     * Works on a snapshot sorted with ActivityRecordOrder when there is more than one record.
     * Returns the activity of the first record that is neither finishing nor destroyed, and logs
     * the skipped records and the outcome. Returns null when the list is empty or no activity is
     * alive.
     */
    private fun findForegroundActivity(): Activity? {
        val records = ProcessActivityManager.getRecordsSnapshot()
        if (records.size > 1) {
            records.sortWith(ActivityRecordOrder())
        }
        val foregroundActivity = records
            .firstOrNull { record ->
                if (isActivityAlive(record.activity)) {
                    true
                } else {
                    LoggerHolder.log(
                        6, LogTag.DEFAULT.name,
                        "ignore activity ${record.activity}: " +
                                "isFinishing = ${record.activity.isFinishing}, " +
                                "isDestroyed = ${record.activity.isDestroyed}, " +
                                "record = $record",
                        null, "unknown_file", "unknown_method", 0
                    )
                    false
                }
            }
        if (null == foregroundActivity) {
            LoggerHolder.log(
                4, LogTag.DEFAULT.name,
                "cannot find foreground activity: $records",
                null, "unknown_file", "unknown_method", 0
            )
        } else {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name,
                "find foreground activity: $foregroundActivity",
                null, "unknown_file", "unknown_method", 0
            )
        }
        return foregroundActivity?.activity
    }

    private fun isActivityAlive(activity: Activity): Boolean {
        return !activity.isFinishing && !activity.isDestroyed
    }

    /**
     * Parts given as empty strings are left out, so showAlert(title, content, "OK") has no
     * negative button. The key listener reports BACK as handled, so the back key does not dismiss
     * the dialog, and the caller gets the shown dialog so it can close it.
     */
    fun showAlert(
        title: String,
        content: String,
        positiveBtn: String,
        negativeBtn: String = ""
    ): Dialog {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "showAlert    isDestroyed ${this.isDestroyed}", null, "unknown_file", "unknown_method", 0)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "isFinishing ${this.isFinishing}", null, "unknown_file", "unknown_method", 0)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "activity state ${this.activityState}", null, "unknown_file", "unknown_method", 0)
        val dialog = WmDialog(this).apply {
            if (title.isNotEmpty()) {
                this.title(title)
            }
            if (content.isNotEmpty()) {
                this.content(content)
            }
            if (positiveBtn.isNotEmpty()) {
                this.positiveBtn(positiveBtn)
            }
            if (negativeBtn.isNotEmpty()) {
                this.negativeBtn(negativeBtn)
            }
            setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        }
        dialog.show()
        return dialog
    }

    /**
     * Does nothing while the activity is finishing. The duration must be 0 or more, with
     * LENGTH_SHORT as the default.
     */
    fun showToast(
        text: String,
        @IntRange(from = 0) duration: Int = Toast.LENGTH_SHORT
    ) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "showToast context: $this", null, "unknown_file", "unknown_method", 0)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "showToast isFinishing: $isFinishing", null, "unknown_file", "unknown_method", 0)
        if (this.isFinishing) {
            return
        }
        WmToast.makeText(this, text, duration).show()
    }

    /**
     * Resolves the string only when the activity is not finishing, then delegates to the text
     * overload, which checks finishing again.
     */
    fun showToast(
        @StringRes textId: Int,
        @IntRange(from = 0) duration: Int = Toast.LENGTH_SHORT
    ) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "showToast context: $this", null, "unknown_file", "unknown_method", 0)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "showToast isFinishing: $isFinishing", null, "unknown_file", "unknown_method", 0)
        if (this.isFinishing) {
            return
        }
        val text = getString(textId)
        showToast(text, duration)
    }

    /**
     * Holds at most one loading dialog: showLoading dismisses the previous one first, and
     * dismissLoading clears the field.
     */
    private var loadingDialog: Dialog? = null
    /**
     * A blank text hides the text area, and cancel controls whether the dialog can be cancelled.
     * At activityState 4 or 5 the dialog is built and stored but not shown, so a later
     * dismissLoading still releases it. For example, a call after onStop, with activityState 4,
     * shows nothing.
     */
    fun showLoading(text: String = "", cancel: Boolean = false) {
        if (isFinishing) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "showLoading: failed because isFinishing = true; activity = $this", null, "unknown_file", "unknown_method", 0)
            return
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "showLoading mActivityState: $activityState", null, "unknown_file", "unknown_method", 0)
        dismissLoading()
        val dialog = WmProgressDialog(this)
        dialog.setContent(text)
        dialog.setShowTextContent(text.isNotBlank())
        dialog.setCancelable(cancel)

        // 已停止的页面不再弹出
        if (activityState < 4) {
            dialog.show()
        }
        loadingDialog = dialog
        LoggerHolder.log(6, LogTag.DEFAULT.name, "showLoading: dialog = $loadingDialog, activity = $this", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * With no dialog stored it only resets the field, so it may be called any number of times, as
     * showLoading does before each new dialog.
     */
    fun dismissLoading() {
        if (BaseSDKContext.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, " dismissLoading ", null, "unknown_file", "unknown_method", 0)
        }
        loadingDialog?.let {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "dismissLoading: dialog = $it, activity = $this", null, "unknown_file", "unknown_method", 0)
            it.dismiss()
        }
        loadingDialog = null
    }

    /**
     * Always returns true, even when the listener was already registered.
     */
    fun attachListener(callback: ActivityResultListener): Boolean {
        activityResultListeners.add(callback)
        return true
    }

    /**
     * Returns false when the listener was not registered.
     */
    fun removeActivityResultListener(callback: ActivityResultListener): Boolean {
        return activityResultListeners.remove(callback)
    }

    /**
     * super runs first. Then every registered listener receives the same request code, result code
     * and data, and each listener filters by request code itself.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (BaseSDKContext.isFeatureEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name,
                "requestCode = $requestCode, resultCode = $resultCode, data = $data",
                null, "unknown_file", "unknown_method", 0
            )
        }
        super.onActivityResult(requestCode, resultCode, data)
        activityResultListeners.forEach {
            it.onResult(requestCode, resultCode, data)
        }
    }

    /**
     * Called in onCreate after the content view and window setup; the base only logs.
     */
    open fun initView() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${this.javaClass.simpleName} ${System.currentTimeMillis()}", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Called after initView and before initListeners.
     */
    open fun initData() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${this.javaClass.simpleName} ${System.currentTimeMillis()}", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * The last of the three init hooks, run before MotionMonitor is attached and activityState
     * becomes 0.
     */
    open fun initListeners() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${this.javaClass.simpleName} ${System.currentTimeMillis()}", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Used only while isInitializedState is false; returning 0 means onCreate sets no content
     * view.
     */
    @LayoutRes
    protected abstract fun getLayoutId(): Int

    /**
     * Called instead of setContentView when isInitializedState is true. The base only logs, so
     * such a subclass sets its own content.
     */
    protected open fun inflateContentLayout() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${this.javaClass.simpleName} ${System.currentTimeMillis()}", null, "unknown_file", "unknown_method", 0)
    }

    override fun onClick(v: View) {
        // 子类重写
    }

    /**
     * Returning true marks every long click as consumed, so no click follows it.
     */
    override fun onLongClick(v: View): Boolean {
        return true
    }


    /**
     * Runs before super.onCreate. The colour resource takes priority: the transparent colour is
     * applied only when shouldSetStatusBarColor returns false and shouldSetTransparentStatusBar
     * returns true. When both return false, the colour is left untouched.
     */
    fun initStatusBar() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "initStatusBar", null, "unknown_file", "unknown_method", 0)
        if (!getStatusBarVisible()) {
            StatusBarUtil.setStatusBarVisible(this, false)
        }
        if (this.shouldSetStatusBarColor()) {
            setStatusBarColor(statusBarColorRes)
        } else if (this.shouldSetTransparentStatusBar()) {
            setStatusBarColor(android.R.color.transparent)
        }
    }

    open fun shouldSetStatusBarColor(): Boolean = true

    // Read by initStatusBar: false hides the status bar.
    open fun getStatusBarVisible(): Boolean = true

    /**
     * Picks one of two colour resources, with API level 23 as the boundary, and is evaluated on
     * each read.
     */
    private val statusBarColorRes get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        R.color.tmsdk_wm_k0
    } else {
        R.color.tmsdk_wm_k5
    }

    protected open fun shouldSetDefaultOrientation(): Boolean = false

    /** True for a page shown over the one below it (a translucent or floating window). */
    open fun isTranslucent(): Boolean = isTranslucentOrFloating()

    /** Whether a touch outside a floating page may close it; full pages answer false. */
    open fun isTouchOutsideEnabled(): Boolean = false

    /**
     * Dialogs shown through the DialogHost interface are attached to this activity.
     */
    override fun dialogActivity(): FragmentActivity = this

    /** Logs what the saved state holds; pages that keep more state write it into the bundle here. */
    open fun logBundle(bundle: Bundle?) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${javaClass.simpleName} saved state keys: ${bundle?.keySet()}", null, "unknown_file", "unknown_method", 0)
    }

    open fun shouldSetTransparentStatusBar(): Boolean = false

    open fun isStatusBarTransparent(): Boolean = false

    open fun shouldInitWindow(): Boolean = false

    /** Whether the page can still ask for permissions: not while it is going away. */
    fun isPermissionRequestEnabled(): Boolean = !isFinishing && !isDestroyed

    /** Where a page that sets up its own window (shouldInitWindow) does so, before its layout. */
    protected open fun initWindow(savedInstanceState: Bundle?) {
    }

    /**
     * Runs before super.onCreate with the version-checked bundle, after the status bar and
     * orientation are set.
     */
    protected open fun onPreCreate(savedInstanceState: Bundle?) {

    }

    /**
     * Runs after activityState becomes 0 and before onCreateSafely.
     */
    protected open fun onCreated(savedInstanceState: Bundle?) {

    }

    /** Runs once the whole create step (content, views, data, listeners) has succeeded. */
    protected open fun onCreateSafely(savedInstanceState: Bundle?) {
    }

    /** Whether a swipe from the edge may close the page. */
    open fun isSwipeBackEnabled(): Boolean = true

    /**
     * Called only from the two-argument onCreate, after all other setup.
     */
    protected open fun onPostCreate2(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {

    }

    open fun onBundleReceived(bundle: Bundle?) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$this: $bundle", null, "unknown_file", "unknown_method", 0)
    }

    open fun addKeyEventListener(keyEventListener: KeyEventListener) {
        keyEventListeners.add(keyEventListener)
    }

    open fun removeKeyEventListener(keyEventListener: KeyEventListener) {
        keyEventListeners.remove(keyEventListener)
    }

    /**
     * Every listener hears each key-down but cannot consume it: its return is ignored, and super
     * decides the result.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        keyEventListeners.forEach {
            it.onKeyEvent(keyCode, event)
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The log line comes after super, so it is written even when the back press finished the page.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Only request code 1015, the code requestSystemPermissions uses, reaches the permission
     * processor and the reporter. Results for every request code are also emitted on
     * permissionEvents in a coroutine on lifecycleScope, which is cancelled once the activity is
     * destroyed.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1015) {
            permissionProcessor.onRequestPermissionsResult(permissions, grantResults)
            PermissionReporter.onRequestPermissionsResult(permissions, grantResults)
        }
        this.lifecycleScope.launch {
            permissionEvents.emit(PermissionResultEvent(requestCode, permissions, grantResults))
        }
    }


    /**
     * If create stopped before activityState reached 0, the state stays -1, so it is not set to 5
     * and the handler queue is not cleared.
     */
    override fun onDestroy() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${this.javaClass.simpleName} mActivityState $activityState, this=$this", null, "unknown_file", "unknown_method", 0)
        super.onDestroy()
        if (activityState == -1) {
            return
        }
        activityState = 5
        mainHandler.removeCallbacksAndMessages(null)
    }

    private fun applyWindowSettings() {
        MainProcessHelper.applyDisplaySettings(this, true)
    }

    override fun onStart() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${this.javaClass.simpleName} ${System.currentTimeMillis()}, this=$this", null, "unknown_file", "unknown_method", 0)
        super.onStart()
        // Marks the page started; the value stays 1 until onResume.
        activityState = 1
    }

    override fun onResume() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${this.javaClass.simpleName} ${System.currentTimeMillis()}, this=$this", null, "unknown_file", "unknown_method", 0)
        if (BaseSDKContext.isFeatureEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name,
                "screen size width:${ScreenUtil.getScreenWidth(this)}, height: ${ScreenUtil.getScreenHeight(this)}",
                null, "unknown_file", "unknown_method", 0
            )
        }
        super.onResume()
        // From here until onPause, activityState 2 marks the page as resumed.
        activityState = 2
    }

    override fun onPause() {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "${this.javaClass.simpleName} ${System.currentTimeMillis()}," +
                    " hasWindowFocus = ${hasWindowFocus()}",
            null, "unknown_file", "unknown_method", 0
        )
        super.onPause()
        // activityState 3 marks the page paused but still under 4, so showLoading still shows its
        // dialog.
        activityState = 3
    }

    /**
     * Action sheets are cleared on stop, and activityState 4 keeps later loading dialogs hidden.
     * The current-activity check only chooses which line to log.
     */
    override fun onStop() {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "${this.javaClass.simpleName} ${System.currentTimeMillis()}," +
                    " this=$this, hasWindowFocus = ${hasWindowFocus()}",
            null, "unknown_file", "unknown_method", 0
        )
        super.onStop()
        actionSheet.clear()
        activityState = 4

        val currentActivity = AppContextHolder.getCurrentActivity()
        if (currentActivity != null) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name,
                "${this.javaClass.simpleName}: set invisible, current activity = $currentActivity",
                null, "unknown_file", "unknown_method", 0
            )
        } else {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name,
                "${this.javaClass.simpleName}: retain visible, current activity = null",
                null, "unknown_file", "unknown_method", 0
            )
        }
    }


    /**
     * The font fix runs before super, so components notified by super see font scale 1. The
     * default orientation is then applied again, because the compact-screen result may have
     * changed with the configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        applyConfiguration(newConfig)
        super.onConfigurationChanged(newConfig)
        if (shouldSetDefaultOrientation() && isNotPortraitOriented()) {
            setDefaultOrientation(SplitWindowManager.isCompactScreen())
        }
    }

    /**
     * The version key written here is the one checkSavedState compares on restore. It is added
     * after logBundle, so the logged key list does not include it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        ModuleRuntimeStateManager.onSaveInstanceState(outState)
        logBundle(outState)
        val version = AppVersion.getFullVersion()
        outState.putString("com.tencent.meeting.workground.saved_instance_state.version", version)
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "${this.javaClass.simpleName} ${System.currentTimeMillis()}, this=$this, version = $version",
            null, "unknown_file", "unknown_method", 0
        )
    }

    /**
     * Activity's default two-argument save calls the one-argument override, so the version key and
     * module state are written again with the same values.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        val version = AppVersion.getFullVersion()
        outState.putString("com.tencent.meeting.workground.saved_instance_state.version", version)
        ModuleRuntimeStateManager.onSaveInstanceState(outState)
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "${this.javaClass.simpleName} ${System.currentTimeMillis()}, this=$this, version = $version",
            null, "unknown_file", "unknown_method", 0
        )
    }

    /**
     * Returns a new wrapper around this activity on each call; resolve hands it out.
     */
    private fun createMutableContext(): MutableContextWrapper = MutableContext(this)

    /**
     * Keeps only route_id from a valid navigator context, so route_id 7 yields a bundle with just
     * that key. Before app common is loaded, or without route_id, it returns null.
     */
    override val savedState: Bundle? get() {
        if (!isAppCommonLoaded) {
            return null
        }
        val navigatorContext = this.navigatorContext
        if (navigatorContext.isValid() && navigatorContext.asMap().has("route_id")) {
            return Bundle().apply {
                putInt("route_id", navigatorContext.asMap().getInt("route_id"))
            }
        }
        return null
    }

    override fun pushFragmentRoute(params: FragmentRoute) {
        // do nothing
    }

    override fun popFragmentRoute(params: FragmentRoute) {
        // do nothing
    }

    /**
     * Hides the banner under the same key that checkAndRequestPermission uses to show it.
     */
    private fun notifyPermissionUsage(s1: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$s1 ${getPermissionNotifyKey(s1)}", null, "unknown_file", "unknown_method", 0)
        permissionNotifyView.hideNotify(getPermissionNotifyKey(s1))
    }

    /**
     * Opens the system details page for this package. The outcome comes back through
     * onActivityResult with request code 2020, where registered listeners can react.
     */
    fun openAppSettings() {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.parse("package:${packageName}")
        }
        ActivityLauncher.startActivityForResultSafely(this, intent, 2020)
    }

    override fun hasPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }

    override fun shouldShowPermissionRationale(permission: String): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
    }

    /**
     * Passes the handler straight to the processor's onPermissionSkipped and starts no request.
     */
    fun addPermissionHandler(permissionHandler: PermissionHandler) {
        permissionProcessor.onPermissionSkipped(permissionHandler)
    }

    /**
     * Non-null while a rationale dialog is up; the dismiss listener sets it back to null.
     */
    private var rationaleDialog: Dialog? = null

    /**
     * Shows at most one rationale dialog: a call while one is showing returns at once, without the
     * callback or onDialogShown. Texts come from the handler by index (0 title, 4 content, 1
     * positive, 2 negative). Empty or null title and button texts fall back to the module's
     * strings, while a null content leaves the body empty. Allow marks the rationale as shown and
     * runs userPermitPermission; deny marks it not shown and reports the handler as skipped.
     */
    override fun showPermissionRationaleDialog(permissionHandler: PermissionHandler, userPermitPermission: () -> Unit) {
        if (rationaleDialog?.isShowing == true) return
        val dialog = WmDialog(this).also {
            val title = permissionHandler.getPermissionDialogText(0)

            if (!TextUtils.isEmpty(title) && title != null) {
                it.title(title)
            } else {
                it.title(getString(RResources.string.tmsdk_permission_dialog_title))
            }
            val content = permissionHandler.getPermissionDialogText(4)
            if (content != null) {
                it.content(content)
            }

            val positiveText = permissionHandler.getPermissionDialogText(1)
            it.positiveBtn(
                if (TextUtils.isEmpty(positiveText)) getString(RResources.string.tmsdk_permission_allow_text)
                else positiveText!!
            ) { _, _ ->
                permissionHandler.setShowRationale(true)
                userPermitPermission.invoke()
                it.dismiss()
            }

            val negativeText = permissionHandler.getPermissionDialogText(2)
            it.negativeBtn(
                if (TextUtils.isEmpty(negativeText)) getString(RResources.string.tmsdk_permission_forbidden_text)
                else negativeText!!
            ) { _, _ ->
                permissionHandler.setShowRationale(false)
                permissionProcessor.onPermissionSkipped(permissionHandler)
                it.dismiss()
            }

            // 拒绝授权而直接 Back 出来的情况
            it.setOnDismissListener { rationaleDialog = null }
        }
        dialog.show()
        permissionHandler.onDialogShown()
        rationaleDialog = dialog
    }

    /**
     * Dismiss callback that only forgets the dialog and does not dismiss it.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun clearSettingsGuideDialog(di: DialogInterface) {
        settingsGuideDialog = null
    }

    /** Closes the permission settings guide if it is showing. */
    fun clearSettingsGuideDialog() {
        settingsGuideDialog?.dismiss()
        settingsGuideDialog = null
    }

    private var settingsGuideDialog: Dialog? = null

    /**
     * Shows a single instance, like the rationale dialog, but with no fallback texts: a null
     * button text means that button is absent. The positive button calls
     * PackageChecker.onGoToSettings and reports result 0, the negative button reports result 1,
     * and any dismissal clears settingsGuideDialog.
     */
    override fun showPermissionSettingsGuideDialog(permissionHandler: PermissionHandler) {
        if (settingsGuideDialog?.isShowing == true) return
        val dialog = WmDialog(this).also {
            val title = permissionHandler.getPermissionDialogText(0)
            if (title != null) {
                it.title(title)
            }
            val content = permissionHandler.getPermissionDialogText(3)
            if (content != null) {
                it.content(content)
            }
            val positiveText = permissionHandler.getPermissionDialogText(1)
            if (positiveText != null) {
                it.positiveBtn(positiveText) { _, _ ->
                    PackageChecker.onGoToSettings()
                    permissionHandler.onPermissionResult(0)
                    it.dismiss()
                }
            }
            val negativeText = permissionHandler.getPermissionDialogText(2)
            if (negativeText != null) {
                it.negativeBtn(negativeText) { _, _ ->
                    permissionHandler.onPermissionResult(1)
                    it.dismiss()
                }
            }

            // 拒绝授权而直接 Back 出来的情况
            it.setOnDismissListener { di -> clearGuideDialog(di) }
        }
        dialog.show()
        settingsGuideDialog = dialog
    }

    @Suppress("UNUSED_PARAMETER")
    private fun clearGuideDialog(di: DialogInterface) {
        settingsGuideDialog = null
    }

    /**
     * Shows the notice banner for the permission first, when enabled and not yet granted, then
     * reports the request and asks the system with request code 1015, so that
     * onRequestPermissionsResult routes the answer to permissionProcessor. An exception from
     * requestPermissions is logged and swallowed, and in that case no result arrives.
     */
    override fun requestSystemPermissions(permission: String, permissions: Array<String>) {
        checkAndRequestPermission(permission)
        PermissionReporter.onRequestPermissions(permission, permissions)
        try {
            requestPermissions(permissions, 1015)
        } catch (e: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
        }
    }

    fun requestPermissionWithRationale(
        permission: String,
        rationale: String,
        settingTips: String,
        callback: PermissionCallback
    ) {
        // Uses empty title and button texts, and requestDirect false.
        requestPermissionWithDialog(permission, "", rationale, settingTips, "", "", false, callback)
    }

    fun requestPermissionWithDialog(
        permission: String,
        title: String,
        rationale: String,
        settingTips: String,
        positiveBtn: String,
        negativeBtn: String,
        requestDirect: Boolean,
        callback: PermissionCallback
    ) {
        // Wraps all the arguments, with this activity, in a PermissionRationaleRequest and hands
        // it to the shared processor.
        permissionProcessor.requestPermission(
            PermissionRationaleRequest(
                permission,
                title,
                this,
                positiveBtn,
                negativeBtn,
                settingTips,
                rationale,
                callback,
                requestDirect
            )
        )
    }

    /**
     * The callback gets the result and whether the rationale dialog was shown on the way (then the
     * caller reads the permission again itself).
     */
    fun requestPermissionWithDialog(
        permission: String,
        title: String,
        rationale: String,
        settingTips: String,
        positiveBtn: String,
        negativeBtn: String,
        requestDirect: Boolean,
        callback: (granted: Boolean, shouldShowRequestPermissionRationale: Boolean) -> Unit
    ) {
        // dialogShown flips when the processor reports the rationale dialog. A skipped permission
        // reports (true, dialogShown), and any result reports (false, dialogShown) whatever
        // ifAskAgain holds. onPermissionChecked keeps its empty default, so it never reaches the
        // callback.
        requestPermissionWithDialog(permission, title, rationale, settingTips, positiveBtn, negativeBtn, requestDirect, object : PermissionCallback {
            private var dialogShown = false
            override fun onDialogShown() {
                dialogShown = true
            }

            override fun onPermissionSkipped(permission: String) = callback(true, dialogShown)

            override fun onPermissionResult(permission: String, ifAskAgain: Boolean) = callback(false, dialogShown)
        })
    }

    fun requestCustomPermission(permissionHandler: ICustomPermissionHandler) {
        // Takes the same processor path, with the custom handler wrapped together with this
        // activity.
        permissionProcessor.requestPermission(
            PermissionHandlerWrapper(
                permissionHandler,
                this
            )
        )
    }

    fun requestPermissionFlow(permissionHandler: PermissionHandler) {
        permissionProcessor.requestPermission(
            PermissionRequestWithCallback(
                permissionHandler,
                this
            )
        )
    }

    /**
     * Hashes the first element of the permission's wording pair. Two permissions with the same
     * first wording share one key, so one banner entry serves both.
     */
    private fun getPermissionNotifyKey(s1: String) = PrivacyDynamicResManager.getPermissionWording(s1).first.hashCode()

    /**
     * Only shows the banner and requests nothing itself, and it is skipped when the privacy notice
     * is disabled or the permission is granted. A name whose group expands to several permissions,
     * or to a different name, is checked through the processor, while a name that maps only to
     * itself uses hasPermission. For example, [name] uses hasPermission, and two entries use the
     * group check. The group lookup must return at least one entry, because splitPermission[0] is
     * read.
     */
    private fun checkAndRequestPermission(s1: String) {
        if (!PrivacyDynamicResManager.isPermissionNotifyEnable()) {
            return
        }
        val permission = s1
        val splitPermission = PermissionGroups.getPermissionsForGroup(permission).asList()
        val granted = if (splitPermission.size > 1 || permission != splitPermission[0]) {
            permissionProcessor.isPermissionGranted(permission, PermissionProcessor.PermissionGroup(permission, splitPermission))
        } else {
            hasPermission(permission)
        }
        if (granted) {
            return
        }
        val view = permissionNotifyView
        val wording = PrivacyDynamicResManager.getPermissionWording(permission)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$s1 ${getPermissionNotifyKey(s1)}", null, "unknown_file", "unknown_method", 0)
        view.showNotify(wording, getPermissionNotifyKey(s1))
    }

    /**
     * Each registerReceiver overload here reports the receiver to ReceiverCanary before
     * registering, and unregisterReceiver reports before unregistering.
     */
    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter?): Intent? {
        ReceiverCanary.onRegisterReceiver(receiver)
        return super.registerReceiver(receiver, filter)
    }

    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter?, flags: Int): Intent? {
        ReceiverCanary.onRegisterReceiver(receiver)
        return super.registerReceiver(receiver, filter, flags)
    }

    override fun registerReceiver(
        receiver: BroadcastReceiver?,
        filter: IntentFilter?,
        broadcastPermission: String?,
        scheduler: Handler?
    ): Intent? {
        ReceiverCanary.onRegisterReceiver(receiver)
        return super.registerReceiver(receiver, filter, broadcastPermission, scheduler)
    }

    override fun registerReceiver(
        receiver: BroadcastReceiver?,
        filter: IntentFilter?,
        broadcastPermission: String?,
        scheduler: Handler?,
        flags: Int
    ): Intent? {
        ReceiverCanary.onRegisterReceiver(receiver)
        return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags)
    }

    override fun unregisterReceiver(receiver: BroadcastReceiver?) {
        ReceiverCanary.onUnregisterReceiver(receiver)
        super.unregisterReceiver(receiver)
    }

    /**
     * Plain startActivity(Intent) calls also land here, through Activity's default, with null
     * options. A finishing activity hands the launch to the top non-finishing activity from
     * ActivityTracker, without IntentMonitor preprocessing here. If there is none, this activity
     * preprocesses the intent with its own component name and launches it.
     */
    override fun startActivity(intent: Intent?, options: Bundle?) {

        if (this.isFinishing) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "$this is finishing", null, "unknown_file", "unknown_method", 0)
            val activity = ActivityTracker.getTopActivity(excludeFinishing = true)
            if (activity != null) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "redirect context to $activity", null, "unknown_file", "unknown_method", 0)
                activity.startActivity(intent, options)
                return
            }
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "component = ${intent?.component}", null, "unknown_file", "unknown_method", 0)
        intent?.let {
            IntentMonitor.preProcessIntent(it, componentName.toShortString())
        }

        super.startActivity(intent, options)
    }

    override fun showCustomRationaleDialog(
        permissionHandler: PermissionHandler,
        customRationaleDialogType: ICustomPermissionHandler.Companion.RationaleDialogType,
        userPermitPermission: () -> Unit
    ) {
    }

    /**
     * Carries one permission result and is emitted for every request code, not only 1015.
     */
    class PermissionResultEvent(
        private val requestCode: Int,
        private val permissions: Array<out String>,
        private val grantResults: IntArray
    )

    /**
     * The fragment must be a TransitionFragment, or the cast throws ClassCastException. One
     * animation pair serves enter, exit, pop-enter and pop-exit. The current fragment in
     * fragmentContainer is hidden rather than removed, and the new one is tagged and back-stacked
     * under its simple class name. commitAllowingStateLoss lets this run after state is saved, but
     * then the transaction can be lost if the activity is recreated.
     */
    override fun startFragment(fragment: Fragment, intent: Intent) {
        val transitionFragment = fragment as TransitionFragment

        transitionFragment.setStartIntent(intent)

        val (animIn, animOut) = transitionFragment.getTransitionAnimations()

        val top = supportFragmentManager.findFragmentById(RResources.id.fragmentContainer)
        if (top == null) {
            LoggerHolder.log(4, LogTag.DEFAULT.name, "${this.javaClass.simpleName}: fromFragment  is null", null, "unknown_file", "unknown_method", 0)
        }

        supportFragmentManager.also {
            it.beginTransaction().also {
                if (top != null) {
                    it.hide(top)
                }
                it.setTransition(FragmentTransaction.TRANSIT_NONE)
                it.setCustomAnimations(animIn, animOut, animIn, animOut)
                it.add(RResources.id.fragmentContainer, fragment, "${fragment::class.java.simpleName}")
                it.addToBackStack("${fragment::class.java.simpleName}")
                it.commitAllowingStateLoss()
            }
            // Registered on each call; the listener only logs the fragment list when the feature
            // flag is on.
            supportFragmentManager.addOnBackStackChangedListener {
                if (BaseSDKContext.isFeatureEnabled()) {
                    LoggerHolder.log(
                        7, LogTag.DEFAULT.name,
                        "${this.javaClass.simpleName}: fragments=${supportFragmentManager.fragments}",
                        null, "unknown_file", "unknown_method", 0
                    )
                }
            }
        }
    }
}
