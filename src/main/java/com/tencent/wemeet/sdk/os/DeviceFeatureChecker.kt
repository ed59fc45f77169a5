package com.tencent.wemeet.sdk.os

/**
 * Which vendor system the device runs, read from the system properties each vendor sets.
 */
object DeviceFeatureChecker {
    data class RomInfo(val name: String, val version: String)

    // Vendor system name and the property holding its version, first match wins.
    private val roms = listOf(
        "HARMONY" to "hw_sc.build.platform.version",
        "EMUI" to "ro.build.version.emui",
        "MIUI" to "ro.miui.ui.version.name",
        "COLOROS" to "ro.build.version.opporom",
        "FUNTOUCH" to "ro.vivo.os.version",
        "MAGICOS" to "ro.build.version.magic",
        "FLYME" to "ro.flyme.version.id"
    )

    /** Null on a device with none of the known vendor systems. */
    fun getRomInfo(): RomInfo? {
        for ((name, key) in roms) {
            val version = systemProperty(key)
            if (version.isNotEmpty()) {
                return RomInfo(name, version)
            }
        }
        return null
    }

    /** Whether the device runs the named vendor system, e.g. "HARMONY". */
    fun isFeatureEnabled(name: String): Boolean = getRomInfo()?.name == name.uppercase()

    private fun systemProperty(key: String): String = try {
        val clazz = Class.forName("android.os.SystemProperties")
        clazz.getMethod("get", String::class.java, String::class.java).invoke(null, key, "") as String
    } catch (e: ReflectiveOperationException) {
        ""
    }
}
