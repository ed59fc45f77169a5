package com.tencent.wemeet.sdk.base

/**
 * Build facts of the host app.
 */
interface AppInfo {
    val patchId: String
    val isDebugEnv: Boolean
    val isBetaBuild: Boolean
    val isProductionEnv: Boolean
    val appVersion: String

    // The patch id under the name the native bridge reads.
    val tinkerPatchId: String get() = patchId
}
