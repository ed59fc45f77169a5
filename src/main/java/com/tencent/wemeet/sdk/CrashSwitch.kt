package com.tencent.wemeet.sdk

/**
 * The build switches crash handling and patching read, as BuildFeatures states them.
 */
object CrashSwitch {
    fun isReleaseBuild(): Boolean = BuildFeatures.isReleaseBuild()

    fun getTinkerPatchId(): String = BuildFeatures.tinkerPatchId
}
