/*
 * Copies the packaged asset files listed in RawFileSizes into a module directory, at most once per
 * combined app version and patch id. run compares the stored "app_version" preference with the
 * current value, filters the listed entries, and hands each remaining file to copyAsset on a fixed
 * thread pool. It then waits for every worker to finish and reports the outcome as a statistic.
 * The workers share the volatile failure flags and the failedFiles list, and run reads them only
 * after the pool has terminated. The new version is saved only when no failure was recorded, so a
 * failed copy is retried on the next launch.
 */
package com.tencent.wemeet.sdk.launch

import android.app.Application
import android.content.SharedPreferences
import android.text.TextUtils
import androidx.preference.PreferenceManager
import com.tencent.wemeet.sdk.BuildFeatures
import com.tencent.wemeet.sdk.RawFileSizes
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.base.PlatformExt
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.module.ModuleDirectory
import com.tencent.wemeet.sdk.util.PathValidator
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wmlaunch.LaunchTask
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class CopyRawTask(name: String = "CopyRawTask") : LaunchTask(name) {
    /**
     * Set when copyStream reports failure or when copyAsset throws, including when the asset
     * cannot be opened.
     */
    @Volatile
    private var copyApiFailed = false

    @Volatile
    private var fileMissingAfterCopy = false

    @Volatile
    private var fileSizeMismatch = false

    /**
     * Starts true, and any worker failure or an interrupted wait sets it to false; run saves the
     * version only while it is still true.
     */
    @Volatile
    private var copySucceeded = true

    /**
     * CopyOnWriteArrayList lets pool threads add keys concurrently; its toString is sent as the
     * failed-file list in the statistic.
     */
    @Volatile
    private var failedFiles = CopyOnWriteArrayList<String>()

    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(
        AppContextHolder.getApplication()
    )

    override fun run() {
        val app: Application = AppContextHolder.getApplication()
        // For example, app version "3.0" with patch id "p1" gives "3.0_p1", so a new patch forces
        // a recopy even when the app version is unchanged.
        val currentVersion: String = PlatformExt.getAppVersion() + "_" + BuildFeatures.tinkerPatchId
        // The default is "", and currentVersion always contains "_", so a first launch never
        // matches and always copies.
        val previousVersion: String? = preferences.getString("app_version", "")
        // Raw files were already copied for this app version and patch
        if (previousVersion == currentVersion) {
            return
        }

        // Size checking is on unless this preference was explicitly stored as false.
        val needVerifyFileSize: Boolean = preferences.getBoolean("android_copy_raw_file_size_verify", true)
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "needVerifyFileSize: $needVerifyFileSize", null, "unknown_file", "unknown_method", 0)
        }

        val dst = ModuleDirectory.getDirectory(app, 5)
        if (!dst.exists()) {
            dst.mkdirs()
        }

        // Uses at least two threads, even on a single-core device.
        val threadPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors().coerceAtLeast(2))
        val fileSizes: Map<String, Long> = RawFileSizes.fileSizes
        val copyFileSizeMap: MutableMap<String, Long> = mutableMapOf()
        for ((key, value) in fileSizes) {
            // 过滤mac上打包引入的 .DS_Store 文件
            // 过滤掉没有后缀名的文件
            if (!key.startsWith("raw/.DS_Store") && key.split(".").size >= 2) {
                copyFileSizeMap[key] = value
            }
        }
        for (entry in copyFileSizeMap.entries) {
            threadPool.execute(Runnable { copyAsset(dst, entry, app, this, needVerifyFileSize) })
        }
        // shutdown stops new submissions, so awaitTermination returns once every copy already
        // queued has finished.
        threadPool.shutdown()
        try {
            threadPool.awaitTermination(Int.MAX_VALUE.toLong(), TimeUnit.MILLISECONDS)
        } catch (e: InterruptedException) {
            // An interrupted wait counts as failure, so the version is not saved and the copy
            // reruns on the next launch.
            copySucceeded = false
            LoggerHolder.log(1, LogTag.DEFAULT.name, e.toString(), null, "unknown_file", "unknown_method", 0)
        }

        Statistics.statSticky(
            "android_startup_assets_copy", mapOf(
                "is_update" to TextUtils.isEmpty(previousVersion).toFlag(),
                "copy_result" to copySucceeded.toFlag(),
                "copy_api_fail" to copyApiFailed.toFlag(),
                "file_not_exist_after_copy" to fileMissingAfterCopy.toFlag(),
                "file_size_not_eq_after_copy" to fileSizeMismatch.toFlag(),
                "file_failed_copy_list" to failedFiles.toString()
            )
        )
        if (!copySucceeded) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "copy failed", null, "unknown_file", "unknown_method", 0)
            return
        }
        // commit writes synchronously; if it fails, the failure is only logged and the next launch
        // copies again.
        if (!preferences.edit().putString("app_version", currentVersion).commit()) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "refresh version_code failed", null, "unknown_file", "unknown_method", 0)
        }
    }

    private fun copyAsset(dst: File, entry: Map.Entry<String, Long>, app: Application, task: CopyRawTask, needVerifyFileSize: Boolean) {
        try {
            // Drops the first path segment, so "raw/a/b.png" becomes dst/a/b.png; a key with no
            // separator is used whole.
            val toFile = File(dst, entry.key.substringAfter(File.separatorChar))
            val parentFile = toFile.parentFile
            if (parentFile != null && !parentFile.exists()) {
                if (BaseSDKContext.isDebugLogEnabled()) {
                    LoggerHolder.log(7, LogTag.DEFAULT.name, "mkdirs ${parentFile.path}", null, "unknown_file", "unknown_method", 0)
                }
                parentFile.mkdirs()
            }
            if (BaseSDKContext.isDebugLogEnabled()) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "copy: toFile = $toFile", null, "unknown_file", "unknown_method", 0)
            }
            val assetInput = BufferedInputStream(app.assets.open(entry.key))
            // If the output file cannot be opened, the input stream is closed before rethrowing,
            // and the outer catch records the failure.
            val fileOutput = try {
                BufferedOutputStream(FileOutputStream(toFile))
            } catch (t: Throwable) {
                assetInput.close()
                throw t
            }
            if (!PathValidator.copyStream(
                    assetInput,
                    fileOutput
                )
            ) {
                task.failedFiles.add(entry.key)
                task.copySucceeded = false
                task.copyApiFailed = true
                return
            }

            // Each check records the key, clears copySucceeded, sets its own flag, and returns, so
            // at most one cause is flagged per file.
            if (!toFile.exists()) {
                task.failedFiles.add(entry.key)
                task.copySucceeded = false
                task.fileMissingAfterCopy = true
                return
            }

            // Compares the copied length with the expected size from RawFileSizes; this is skipped
            // when verification is disabled.
            if (needVerifyFileSize && toFile.length() != entry.value) {
                task.failedFiles.add(entry.key)
                task.copySucceeded = false
                task.fileSizeMismatch = true
                return
            }
            if (BaseSDKContext.isDebugLogEnabled()) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "copy success: toFile = $toFile", null, "unknown_file", "unknown_method", 0)
            }
        } catch (e: Exception) {
            task.failedFiles.add(entry.key)
            task.copySucceeded = false
            task.copyApiFailed = true
            LoggerHolder.log(3, LogTag.DEFAULT.name, "threadId ${Thread.currentThread()} ${task.failedFiles}", e, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * Turns flags into the "1"/"0" strings used in the statistic map.
     */
    private fun Boolean.toFlag() = if (this) "1" else "0"

}
