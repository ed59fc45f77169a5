package com.tencent.wemeet.sdk.appcommon.modularization

/**
 * Every initialized module's routes, for finding the scheme of a running page.
 */
object SchemeManager {
    private val schemes = LinkedHashMap<String, RouterTarget>()

    fun addAll(map: Map<String, RouterTarget>) {
        schemes.putAll(map)
    }

    fun getTarget(scheme: String): RouterTarget? = schemes[scheme]

    /**
     * The first scheme whose activity target is the given class, or "" when none is.
     */
    fun getSchemeByActivity(activity: Class<*>): String =
        schemes.entries.firstOrNull { (it.value as? RouterActivityTarget)?.activity == activity }?.key ?: ""
}
