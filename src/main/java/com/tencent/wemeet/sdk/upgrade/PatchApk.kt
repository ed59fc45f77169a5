package com.tencent.wemeet.sdk.upgrade

import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.upgrade.delta.IPatchListener
import com.tencent.wemeet.sdk.upgrade.delta.PatchManager
import com.tencent.wemeet.sdk.upgrade.delta.PatchParam
import com.tencent.wemeet.sdk.upgrade.delta.PatchResult
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal object PatchApk {
    /**
     * Applies the delta at patchPath to the apk at apkPath through the delta engine, writing the
     * new apk to the external cache's delta_upgrade folder under the delta's name. The engine's
     * result goes to patchListener and is returned once the engine gives it.
     */
    suspend fun patchApk(apkPath: String, patchPath: String, patchListener: IPatchListener): PatchResult {
        val output = File(AppContextHolder.get().let { it.externalCacheDir ?: it.cacheDir }, "delta_upgrade")
        output.mkdirs()
        val newApkFile = File(output, File(patchPath).nameWithoutExtension + ".apk")
        return suspendCoroutine { continuation ->
            PatchManager.startPatch(
                PatchParam(apkPath, patchPath, newApkFile.canonicalPath, ""),
                object : IPatchListener {
                    override fun onPatchResult(result: PatchResult) {
                        patchListener.onPatchResult(result)
                        continuation.resume(result)
                    }
                },
                false
            )
        }
    }
}
