/*
 * Drives app startup. launch() builds a dependency graph of launch tasks, attaches a
 * LaunchTaskListener and hands the graph to the LaunchScheduler singleton; when the graph
 * finishes, the listener merges its result into LaunchConfigStore. The init block hooks
 * launch-page focus. On the first focus event, initServices schedules a second graph for lazily
 * loaded native libraries and sets up notifications, the native bridge, embedded web elements and
 * debug tooling. initCrashGuard is a separate entry point that starts crash checking with a
 * hot-patch rollback callback, then process guarding and the main service controller. The started
 * and initialized flags keep the two paths from running again.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.NativeBridgeManager
import com.tencent.wemeet.app.monitor.QapmFlags
import com.tencent.wemeet.components.webcore.embedded.EmbeddedElement
import com.tencent.wemeet.components.webcore.embedded.ElementAttributes
import com.tencent.wemeet.components.webcore.embedded.ElementRegistry
import com.tencent.wemeet.components.webcore.embedded.elements.WebTmAudioElement
import com.tencent.wemeet.components.webcore.embedded.elements.WebTmLiveVideoElement
import com.tencent.wemeet.components.webcore.embedded.elements.WebTmVideoElement
import com.tencent.wemeet.ipc.ProcessGuardUtil
import com.tencent.wemeet.module.base.BaseModuleConfig
import com.tencent.wemeet.sdk.BuildFeatures
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.remote.MainServiceController
import com.tencent.wemeet.sdk.appcommon.tools.CrashGuard
import com.tencent.wemeet.sdk.getLaunchSettings
import com.tencent.wemeet.sdk.module.ModuleDirectory
import com.tencent.wemeet.sdk.module.ModuleRegistry
import com.tencent.wemeet.sdk.modules.common.CommonDynamicModule
import com.tencent.wemeet.sdk.modules.common.CommonModule
import com.tencent.wemeet.sdk.notification.CommonNotificationService
import com.tencent.wemeet.sdk.util.ExceptionPrinter
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wmlaunch.LaunchGraph
import com.tencent.wemeet.sdk.wmlaunch.LaunchScheduler

object LaunchManager {
    @Volatile
    private var initialized = false

    /**
     * Readable from outside but written only here; the first launch() sets it, so every later call
     * just logs and returns.
     */
    var started = false
        private set

    /**
     * Runs when the object is first accessed, so the focus hook only exists once something has
     * touched LaunchManager, for example a call to launch().
     */
    init {
        BaseModuleConfig.onLaunchPageFocusChanged = this::initOnLaunchFocus
    }

    fun launch() {
        if (started) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "VmLaunch：App has Start Up!", null, "unknown_file", "unknown_method", 0)
            return
        }
        started = true

        val qapmInitTask = QapmInitTask()
        val createApplicationVmTask = CreateApplicationVmTask()
        val initLogTask = InitLogTask()
        val loadLibraryTask = LoadLibraryTask()
        val loadBizLibraryTask = LoadBizLibraryTask()
        val wemeetInitTask = WeMeetInitTask()
        val privacyDataInitTask = PrivacyDataInitTask()
        val imageEngineTask = ImageEngineTask()
        val lastTask = LastTask()
        val copyRawTask = CopyRawTask()
        val copyStringResourceTask = CopyStringResourceTask()
        val initLocaleTask = InitLocaleTask()

        // Setup Modules Content
        ModuleRegistry.setInternalProvider(CommonModule())
        // Both providers are set synchronously, before any task is built or scheduled.
        ModuleRegistry.setDynamicProvider(CommonDynamicModule())
        val moduleInstallTask = ModuleInstallTask()

        val setCommonStateTask = SetCommonStateTask()
        val webSplashAmsAdTask = WebSplashAmsAdTask()
        val mainProcessWebQbsdkTask = MainProcessWebQbsdkTask()
        val initThemesTask = InitThemesTask()
        val nxAppInitTask = NXAppInitTask()

        // Tasks added without before or after have no ordering declared here. The longest declared
        // chain runs moduleInstall → loadLibrary → createApplicationVm → setCommonState → last.
        // loadLibraryTask is referenced by before() before it is added, and both uses refer to the
        // same instance.
        val graph = LaunchGraph.LaunchGraphBuilder().apply {
            addTask(loadBizLibraryTask)
            addTask(initLocaleTask)
            addTask(privacyDataInitTask)
            addTask(qapmInitTask)
            addTask(moduleInstallTask).before(loadLibraryTask)
            addTask(copyStringResourceTask)
            addTask(imageEngineTask)
            addTask(copyRawTask)
            addTask(webSplashAmsAdTask)
            addTask(initThemesTask)
            addTask(mainProcessWebQbsdkTask)
            addTask(loadLibraryTask)
            addTask(wemeetInitTask)
            addTask(initLogTask)
            addTask(createApplicationVmTask)
                .after(copyStringResourceTask, loadLibraryTask, loadBizLibraryTask, moduleInstallTask, copyRawTask)
            addTask(nxAppInitTask).before(createApplicationVmTask)
            addTask(setCommonStateTask)
                .after(createApplicationVmTask, initThemesTask, nxAppInitTask)
            addTask(lastTask).after(initLocaleTask, setCommonStateTask)
        }.build()

        graph.apply {
            // The listener keeps the graph itself so that, on completion, it can read
            // graph.result.
            setListener(LaunchTaskListener(this))
        }.let {
            LaunchScheduler.instance.schedule(it)
        }

        // start() follows schedule(), the same order afterLaunchProject uses.
        LaunchScheduler.instance.start()
    }

    /**
     * Wraps LazyLoadLibraryTask in a one-task graph and schedules and starts it on the same
     * scheduler. It is only reached from initServices, after launch-page focus.
     */
    private fun afterLaunchProject() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onTaskFinish: afterLaunchProject", null, "unknown_file", "unknown_method", 0)
        val lazyLoadLibraryTask = LazyLoadLibraryTask()
        LaunchGraph.LaunchGraphBuilder().apply {
            addTask(lazyLoadLibraryTask)
        }.build().run {
            LaunchScheduler.instance.apply {
                schedule(this@run)
                start()
            }
        }
    }

    /**
     * The three directory lookups and the rollback callback go to CrashGuard first. Main-thread
     * core binding then runs only in non-release builds with the stored flag on; process guard and
     * main service init always follow.
     */
    fun initCrashGuard() {
        val application = AppContextHolder.application
        CrashGuard.startCrashCheck(
            ModuleDirectory.getPath(application, 12),
            ModuleDirectory.getPath(application, 0),
            ModuleDirectory.getPath(application, 8),
            HotPatchRollbackCallback(application)
        )

        bindMainThreadWithMajorCpu()
        ProcessGuardUtil.initMainProcessGuard()
        MainServiceController.init()
    }

    /**
     * Persists the flag that runIfMajorCoreEnabled reads at call time, so the new value is picked
     * up on the next initCrashGuard call.
     */
    fun setMajorCoreBindEnabled(enabled: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, enabled.toString(), null, "unknown_file", "unknown_method", 0)
        AppContextHolder.application
            .getLaunchSettings()
            .edit()
            .putBoolean("android_enable_bind_major_core", enabled)
            .apply()
    }

    /**
     * Release builds return without logging. Otherwise the flag defaults to false; false or unset
     * logs "not support" and skips func.
     */
    private fun runIfMajorCoreEnabled(func: () -> Unit) {
        if (BuildFeatures.isReleaseBuild()) return
        val enabled = AppContextHolder.application
            .getLaunchSettings()
            .getBoolean("android_enable_bind_major_core", false)
        if (!enabled) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "not support", null, "unknown_file", "unknown_method", 0)
            return
        }

        func()
    }

    private fun bindMainThreadWithMajorCpu() = runIfMajorCoreEnabled(::bindMainThreadWithMajorCpuTask)

    /**
     * Installed as BaseModuleConfig.onLaunchPageFocusChanged. Every call made before
     * initialization enables QAPM flags and adds a new focus listener, so several listeners can
     * exist; the check inside the listener lets only the first focus event run initServices.
     */
    private fun initOnLaunchFocus() {
        if (initialized) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "init $initialized", null, "unknown_file", "unknown_method", 0)
            return
        }
        QapmFlags.enable()

        AppContextHolder.addFocusListener {
            if (initialized) return@addFocusListener
            initialized = true
            initServices()
        }
    }

    private fun initServices() {
        afterLaunchProject()

        CommonNotificationService.init()

        NativeBridgeManager.init()

        // Maps each internal tag name to a factory; each factory ignores the name argument and
        // builds the element from the attributes alone.
        ElementRegistry.register("tm-live-video-internal", ::createLiveVideoElement)
        ElementRegistry.register("tm-video-internal", ::createVideoElement)
        ElementRegistry.register("tm-audio-internal", ::createAudioElement)

        initDebugging()
    }

    private fun createLiveVideoElement(name: String, attrs: ElementAttributes): EmbeddedElement {
        return WebTmLiveVideoElement(attrs)
    }

    private fun createVideoElement(name: String, attrs: ElementAttributes): EmbeddedElement {
        return WebTmVideoElement(attrs)
    }

    private fun createAudioElement(name: String, attrs: ElementAttributes): EmbeddedElement {
        return WebTmAudioElement(attrs)
    }

    /**
     * Outside release builds, this loads the debug assistant class by name and reads its INSTANCE
     * field, which runs its static initialization. Any Throwable, such as the class being absent,
     * is caught and reported according to printer. Because printer is NONE, the else branch is
     * taken and nothing is printed.
     */
    private fun initDebugging() {
        if (BuildFeatures.isReleaseBuild()) return
        val printer = ExceptionPrinter.NONE
        try {
            Class.forName("com.tencent.wemeet.module.debugassistant.Debugging")
                .getDeclaredField("INSTANCE").get(null)
        } catch (t: Throwable) {
            when (printer) {
                ExceptionPrinter.LOGCAT -> t.printStackTrace()
                ExceptionPrinter.GLOBAL_LOGGER ->
                    LoggerHolder.log(4, LogTag.DEFAULT.name, null, t, "unknown_file", "unknown_method", 0)
                else -> {
                }
            }
        }
    }
}
