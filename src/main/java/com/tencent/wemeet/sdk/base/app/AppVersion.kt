/*
 * Builds the version string, with the patch id added in parentheses when one is applied.
 */
package com.tencent.wemeet.sdk.base.app

import com.tencent.wemeet.sdk.base.PlatformExt

object AppVersion {
    fun getFullVersion(): String {
        val patchId = PlatformExt.getTinkerPatchId()
        val version = PlatformExt.getAppVersion()

        // For example, version X with patch id 7 gives "X(7)", while an empty or "0" patch id
        // gives just "X".
        return "${version}" + if (patchId.isNotEmpty() && patchId != "0") "($patchId)" else ""
    }
}
