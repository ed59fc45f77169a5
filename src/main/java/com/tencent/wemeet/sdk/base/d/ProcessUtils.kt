package com.tencent.wemeet.sdk.base.d

import android.content.ComponentName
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
}
