/*
 * Answers permission queries with a permission's title and content wording and whether permission
 * notices are enabled. In the main process, both come from synchronous calls to the personal
 * service. Elsewhere, they come from local state kept current by PermissionEnableCallback and
 * WordingEventCallback. register calls the service's method 0 and then installs this object as
 * ServiceServer's permission resource callback, whose queryPermissionRes joins both answers.
 */
package com.tencent.wemeet.sdk.privacy

import android.os.Build
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.remote.ServiceServer
import com.tencent.wemeet.sdk.os.ProcessUtils
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.runBlocking

internal object PrivacyDynamicResManager: ServiceServer.PermissionResourceCallback {
    private val wordingRes by lazy { PermissionWordingTable() }
    // Last value pushed by the personal service; answered outside the main process
    internal var notifyEnable = false

    private val privacyPersonalService by lazy {
        Service.getService("com.tencent.wemeet.module.privacy.PrivacyPersonalService")
    }

    private fun initPersonalService() {
        privacyPersonalService.call(0, null, null)
    }

    fun register() {
        initPersonalService()
        ServiceServer.setPermissionResourceCallback(this)
    }

    /**
     * In the main process this blocks the calling thread until the service replies; runBlocking
     * adds nothing else, since the load does not suspend.
     */
    fun isPermissionNotifyEnable(): Boolean {
        if (!ProcessUtils.isMainProcess(AppContextHolder.get())) {
            return notifyEnable
        }
        return runBlocking {
            loadPermissionNotifyEnable()
        }
    }

    /**
     * Each top-level key of the pushed map replaces the whole entry for that key, so an update for
     * "camera" carrying only "title" drops the stored "content". Keys absent from the table are
     * added.
     */
    internal fun storeWording(m: Variant.Map) {
        for (entry in m.copy()) {
            wordingRes.wordingMap.set(entry.key, entry.value)
        }
    }

    fun getPermissionWording(permissionKey: String): Pair<String, String> {
        if (ProcessUtils.isMainProcess(AppContextHolder.get())) {
            return runBlocking {
                loadPermissionWording(permissionKey)
            }
        }
        val sysVersion = Build.VERSION.SDK_INT
        permissionKey.let {
            // The first key met that permissionKey contains, ignoring case, picks the entry. A
            // non-map entry is skipped and the search goes on. With no match, an empty title and
            // content are returned.
            for (item in wordingRes.wordingMap.keys()) {
                if (it.contains(item.asString(), true)) {
                    val res = wordingRes.wordingMap.getMap(item.asString()) ?: continue
                    return buildWording(res, "title_v$sysVersion", "content_v$sysVersion")
                }
            }
        }
        LoggerHolder.log(1, LogTag.DEFAULT.name, "not found wording $permissionKey, $wordingRes", null, "unknown_file", "unknown_method", 0)
        return "" to ""
    }

    /** The picker's name for a permission's wording (title to content). */
    fun getPermissionTips(permission: String): Pair<String, String> = getPermissionWording(permission)

    // Asked of the personal service: method 1 answers the notice switch, method 2 a permission's
    // wording map for its name.
    private fun loadPermissionNotifyEnable(): Boolean {
        val res = privacyPersonalService.callSync(1, null)
        // Any reply other than a boolean counts as disabled.
        return res.type() == Variant.TYPE_BOOLEAN && res.asBoolean()
    }

    private fun loadPermissionWording(permissionKey: String): Pair<String, String> {
        val res = privacyPersonalService.callSync(2, Variant.ofString(permissionKey).variant)
        if (res.type() != Variant.TYPE_MAP) {
            return "" to ""
        }
        val sysVersion = Build.VERSION.SDK_INT
        return buildWording(res.asMap(), "title_v$sysVersion", "content_v$sysVersion")
    }

    /**
     * Falls back to "title" and "content" independently, so a map may override just one of the two
     * for an SDK level.
     */
    private fun buildWording(m: Variant.Map, titleKey: String, contentKey: String): Pair<String, String> {
        val title = m.getString(if (m.has(titleKey)) titleKey else "title")
        val content = m.getString(if (m.has(contentKey)) contentKey else "content")
        return title to content
    }

    override fun queryPermissionRes(permission: String): MutableMap<Any, Any> {
        // "enable" asks for the switch alone, so its title and content are fixed placeholders.
        // Other names also get the switch, which costs a second service call in the main process.
        if (permission == "enable") {
            return mutableMapOf(
                "enable" to isPermissionNotifyEnable(),
                "title" to "title",
                "content" to "content"
            )
        }
        val (title, content) = getPermissionWording(permission)
        return mutableMapOf("title" to title, "content" to content, "enable" to isPermissionNotifyEnable())
    }
}
