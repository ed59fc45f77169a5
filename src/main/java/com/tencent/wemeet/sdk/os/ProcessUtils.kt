package com.tencent.wemeet.sdk.os

import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.content.pm.PackageManager
import android.os.Build
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 工具集
 */
object ProcessUtils {
    /**
     * Only the suffix is compared, so any process named with ":wemeet.web" at the end matches.
     */
    fun isWebProcess(processName: String) = processName.endsWith(":wemeet.web")

    /**
     * Each component's process name is looked up once, then served from this map.
     */
    private val componentProcessCache = hashMapOf<Class<*>, String>()

    @Throws(PackageManager.NameNotFoundException::class)
    fun getProcessName(component: Class<*>): String = componentProcessCache.getOrPut(component) {
        AppContextHolder.instance.application.let { application ->
            (if (Build.VERSION.SDK_INT >= 33)
                application.packageManager.getActivityInfo(
                    ComponentName(
                        application,
                        component
                    ), PackageManager.ComponentInfoFlags.of(131072L)
                )
            else
                application.packageManager.getActivityInfo(
                    ComponentName(application, component),
                    0
                )).processName
        }
    }

    /**
     * An unknown component yields an empty name, so it is never treated as a web component.
     */
    fun isWebComponent(component: Class<*>) = try {
        getProcessName(component)
    } catch (e: PackageManager.NameNotFoundException) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
        ""
    }.let { isWebProcess(it) }

    /**
     * The name of the process this code runs in.
     */
    fun getProcessName(context: Context): String = Application.getProcessName() ?: context.packageName

    fun isMainProcess(context: Context) = getProcessName(context) == context.packageName

    /** Whether this package's main process is among the running ones. */
    fun isMainProcessAlive(context: Context) =
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
            .orEmpty().any { it.processName == context.packageName }

    /**
     * Any other process of this package (named "<package>:<suffix>").
     */
    fun isSubProcess(context: Context) = getProcessName(context).startsWith(context.packageName + ":")

    fun isWeMeetProcess(context: Context) = getProcessName(context) == context.packageName + ":wemeet"

    fun isWebProcess(context: Context) = isWebProcess(getProcessName(context))

    fun isUiProcess(context: Context) = isMainProcess(context)

    fun isMeetingUiProcess(context: Context) = isWeMeetProcess(context)

    /**
     * The processes of this package that run the SDK: the main one and its sub processes.
     */
    fun isSdkProcess(context: Context) = isMainProcess(context) || isSubProcess(context)

    /**
     * A sub process that is neither the meeting process nor a web process.
     */
    fun isAuxiliaryProcess(context: Context) =
        isSubProcess(context) && !isWeMeetProcess(context) && !isWebProcess(context)

    /**
     * True when the package declares components that run outside the main process.
     */
    fun isMultiProcess(context: Context): Boolean {
        val info = context.packageManager.getPackageInfo(
            context.packageName,
            PackageManager.GET_ACTIVITIES or PackageManager.GET_SERVICES
        )
        return info.activities.orEmpty().any { it.processName != context.packageName } ||
            info.services.orEmpty().any { it.processName != context.packageName }
    }

    /**
     * In the main process the services answer only once app common is loaded, so a call before
     * then would block.
     */
    fun isBlocked(appCommonReady: Boolean) = !appCommonReady && isMainProcess(AppContextHolder.applicationContext)

    fun isDebuggable(context: Context) =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    fun isDarkMode(context: Context) =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}
