/*
 * Delta-upgrade patch step: it either reuses an APK already merged for the target version or
 * starts a fresh patch from the installed package. When a file named after the version exists in
 * the cache folder and its MD5 matches the expected value, success (code 0) is reported on the
 * main thread. Otherwise PatchManager merges the patch into that same path, and results flow to a
 * PatchListenerImpl built from the same flags. If the installed package path is unavailable, code
 * 5 is reported instead.
 */
package com.tencent.wemeet.sdk.upgrade

import com.tencent.wemeet.sdk.upgrade.delta.PatchManager
import com.tencent.wemeet.sdk.upgrade.delta.PatchParam
import com.tencent.wemeet.sdk.upgrade.delta.PatchResult
import com.tencent.wemeet.sdk.util.FileDigestUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.withContext

/**
 * 合成阶段任务
 *
 * 若目标版本的新包已存在且md5一致，直接上报结果；否则基于原包进行差分合成
 * */
internal class PatchApkTask(
    private val childProcess: Boolean,
    private val oldJob: Job?,
    private val version: String,
    private val md5: String,
    private val oldApkPath: String,
    private val silent: Boolean
) {
    suspend fun run() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "silentPatch: $childProcess, oldJob: $oldJob", null, "unknown_file", "unknown_method", 0)

        // Only the main process waits for the earlier job, so a previous patch run has fully
        // stopped before this one checks or writes the output file.
        if (!childProcess) {
            // 不是子进程的话，先取消并等待旧任务结束
            oldJob?.cancelAndJoin()
        }

        // externalCacheDir can be null, for example when external storage is unavailable, so the
        // internal cache is the fallback.
        val output = File(PackageUpgradeService.instance.getContextOf().let { it.externalCacheDir ?: it.cacheDir }, "delta_upgrade")
        // The name depends only on the version, e.g. "3.2.1" gives app-3.2.1.apk, so a rerun for
        // the same version finds the earlier result.
        val newApkFile = File(output, "app-${version}.apk")
        // A missing, partial or corrupt file fails the MD5 check and falls through to a new patch.
        if (newApkFile.exists() && FileDigestUtil.getFileDigest(newApkFile, "MD5") == md5) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "patch already finished. path: ${newApkFile.canonicalPath}", null, "unknown_file", "unknown_method", 0)
            val oldApkSize: Long = File(oldApkPath).length()
            val newApkSize: Long = newApkFile.length()
            withContext(Dispatchers.Main) {
                PackageUpgradeService.instance.reportPatchResult(
                    PatchResult(0, newApkFile.canonicalPath, oldApkSize, newApkSize),
                    silent,
                    childProcess,
                    version,
                    md5
                )
            }
            return
        }

        // 获取原包路径
        val originalApkPath = PackageUpgradeService.instance.getSourceDirOf()
        // This failure report passes no md5, unlike the success path above.
        if (null != originalApkPath) {
            if (!output.exists()) {
                output.mkdirs()
            }
            PatchManager.startPatch(
                PatchParam(
                    originalApkPath,
                    oldApkPath,
                    newApkFile.canonicalPath,
                    md5
                ),
                PatchListenerImpl(silent, childProcess, version, md5),
                silent
            )
        } else {
            withContext(Dispatchers.Main) {
                PackageUpgradeService.instance.reportPatchResult(
                    PatchResult(5, "get self apk fail"),
                    silent,
                    childProcess,
                    version
                )
            }
        }
    }
}
