package com.tencent.wemeet.sdk.upgrade

import android.content.Context
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.upgrade.delta.PatchResult

/** The host PatchApkTask runs in: the app's context, its installed apk, and the report to the core. */
internal class PackageUpgradeService {
    fun getContextOf(): Context = AppContextHolder.get()

    fun getSourceDirOf(): String? = getContextOf().applicationInfo?.sourceDir

    fun reportPatchResult(result: PatchResult, silentPatch: Boolean, childProcessPatch: Boolean, version: String, md5: String = "") {
        PackageUpgradeNotifier.reportPatchResult(result, childProcessPatch, silentPatch, version, md5)
    }

    companion object {
        val instance by lazy { PackageUpgradeService() }
    }
}
