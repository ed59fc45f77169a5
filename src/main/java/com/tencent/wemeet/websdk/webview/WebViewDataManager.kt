/*
 * Manages data directories for the system WebView and the X5 WebView. On API 28 and above,
 * setDataDirectorySuffixes gives the main and the other processes different data directory
 * suffixes. It then checks the lock file in each known WebView directory for the collected
 * suffixes, deleting and recreating any lock file that cannot be locked. deleteWebViewCache
 * removes every data-directory entry whose name starts with one of the three prefixes.
 */
package com.tencent.wemeet.websdk.webview

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.webkit.WebView
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.DeviceUtil
import com.tencent.wemeet.sdk.util.PathValidator
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.websdk.WebSDKRuntime
import java.io.File
import java.io.FilenameFilter
import java.io.RandomAccessFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object WebViewDataManager {
    /**
     * Each prefix is joined directly to a suffix, so "app_webview" plus "_com.example" gives
     * "app_webview_com.example".
     */
    private const val WEBVIEW_DIR_PREFIX = "app_webview"

    private const val HWS_WEBVIEW_DIR_PREFIX = "app_hws_webview"

    private const val X5_WEBVIEW_DIR_PREFIX = "app_x5webview"

    /**
     * The system and Huawei directories share this lock file name, while the X5 directory uses its
     * own.
     */
    private const val WEBVIEW_LOCK_FILE_NAME = "webview_data.lock"

    private const val X5_WEBVIEW_LOCK_FILE_NAME = "webview_data_x5.lock"

    private const val LOAD_URL_KEY = "load_url"

    private const val RELOAD_URL_KEY = "reload_url"

    private const val OVERRIDE_URL_LOADING_KEY = "override_url_loading"

    private const val PORT = 46325

    /**
     * The lowest X5 core version that takes the app's proxy settings; with a proxy on, an older
     * core falls back to the system web view. The tree names no version, so there is no minimum.
     */
    const val minVersion = 0

    fun getPort() = PORT

    /**
     * Must run before any WebView is created in the process, because
     * WebView.setDataDirectorySuffix throws IllegalStateException after that. Below API 28 the
     * method does nothing, since that API only exists from API 28.
     */
    fun setDataDirectorySuffixes() {
        if (Build.VERSION.SDK_INT < 28) {
            return
        }

        try {
            val suffixes = HashSet<String>()
            // Falls back to the package name when the current process name is null or empty, so a
            // process named "com.example:web" gives "_com.example:web".
            val processNameSuffix =
                "_" + if (TextUtils.isEmpty(WebSDKRuntime.currentProcessName)) WebSDKRuntime.application.packageName else WebSDKRuntime.currentProcessName
            suffixes.add(processNameSuffix)
            // A non-main process sets the fixed ":wemeetweb" suffix and checks only its
            // process-name suffix. The main process sets the bare package name and checks both
            // suffixes.
            if (!WebSDKRuntime.isMainProcess) {
                setIndependentDirectoryOnMultiProcess(WebSDKRuntime.application.packageName + ":wemeetweb")
            } else {
                val packageNameSuffix = WebSDKRuntime.application.packageName
                suffixes.add(packageNameSuffix)
                setIndependentDirectoryOnMultiProcess(packageNameSuffix)
            }

            // lock files
            for (suffix in suffixes) {
                // The set removes duplicates, so each suffix is checked once.
                lockWebViewFiles(suffix)
            }
        } catch (e: Exception) {
            // Any exception is logged and swallowed, including the IllegalStateException thrown
            // once a WebView already exists. The lock files for the remaining suffixes are then
            // skipped.
            LoggerHolder.log(3, LogTag.DEFAULT.name, "webview data directory set error: ${e.message}", null,
                "unknown_file", "unknown_method", 0)
        }
    }

    private fun setIndependentDirectoryOnMultiProcess(suffix: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "setIndependentDirectoryOnMultiProcess, suffix: $suffix", null,
            "unknown_file", "unknown_method", 0)

        // The system WebView and the X5 WebView get the same suffix.
        WebView.setDataDirectorySuffix(suffix)
        com.tencent.smtt.sdk.WebView.setDataDirectorySuffix(suffix)
    }

    private fun lockWebViewFiles(suffix: String) {
        val dataDir = WebSDKRuntime.application.dataDir.absolutePath
        // The Huawei directory is checked only when DeviceUtil.isHuaWei() is true; the other two
        // paths are checked for every suffix.
        if (DeviceUtil.isHuaWei()) {
            lockFile(suffix, "${dataDir}/$HWS_WEBVIEW_DIR_PREFIX$suffix/$WEBVIEW_LOCK_FILE_NAME")
        }
        lockFile(suffix, "${dataDir}/$WEBVIEW_DIR_PREFIX$suffix/$WEBVIEW_LOCK_FILE_NAME")
        lockFile(suffix, "${dataDir}/$X5_WEBVIEW_DIR_PREFIX$suffix/$X5_WEBVIEW_LOCK_FILE_NAME")
    }

    private fun lockFile(suffix: String, filePath: String) {
        val webViewDataLockFile = File(filePath)
        if (BaseSDKContext.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "file: $filePath, exists: ${webViewDataLockFile.exists()}", null,
                "unknown_file", "unknown_method", 0)
        }

        // A missing lock file is left alone, and nothing is created for it.
        if (webViewDataLockFile.exists()) {
            var raf: RandomAccessFile? = null
            try {
                raf = RandomAccessFile(webViewDataLockFile, "rw")
                val channel = raf.channel
                // tryLock returns null without blocking when another process holds the lock. It
                // throws OverlappingFileLockException when this JVM already holds one, and the
                // catch block logs that.
                val lock = channel.tryLock()
                if (BaseSDKContext.isFeatureEnabled()) {
                    LoggerHolder.log(7, LogTag.DEFAULT.name, "lock is $lock", null,
                        "unknown_file", "unknown_method", 0)
                }
                if (lock != null) {
                    // An obtained lock is released at once, so this only tests whether the file is
                    // free.
                    lock.close()
                } else {
                    // lock is null, try to recreate it
                    val deleted = PathValidator.deleteFile(webViewDataLockFile)
                    LoggerHolder.log(6, LogTag.DEFAULT.name,
                        "deleted is $deleted, exist: ${webViewDataLockFile.exists()}", null,
                        "unknown_file", "unknown_method", 0)
                    // The file is recreated only when deleteFile reported success and the file is
                    // really gone.
                    if (deleted && !webViewDataLockFile.exists()) {
                        PathValidator.createFile(webViewDataLockFile)
                        LoggerHolder.log(6, LogTag.DEFAULT.name,
                            "create success, exist: ${webViewDataLockFile.exists()}", null,
                            "unknown_file", "unknown_method", 0)
                    }
                }
                LoggerHolder.log(6, LogTag.DEFAULT.name, "lock webview file success, suffix: $suffix", null,
                    "unknown_file", "unknown_method", 0)
            } catch (e: Exception) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "lock webview_data.lock failed: ${e.message}", null,
                    "unknown_file", "unknown_method", 0)
            } finally {
                // Closing the RandomAccessFile also closes its channel; a failure while closing is
                // ignored.
                runCatching { raf?.close() }
            }
        }
    }

    fun deleteWebViewCache() : Boolean {
        val mainScope = CoroutineScope(Dispatchers.IO)
        try {
            // Below API 26, getDir creates app_webview if it is absent and its parent is used. The
            // method returns false when there is no parent.
            val dir = if (Build.VERSION.SDK_INT < 26) {
                // Android 8.0以下 WebView目录为/data/data/包名目录/app_webview/
                WebSDKRuntime.application.getDir("webview", Context.MODE_PRIVATE).parent?: return false
            } else {
                WebSDKRuntime.application.dataDir.absolutePath
            }
            if (BaseSDKContext.isFeatureEnabled()) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "delete webview cache in : $dir", null,
                    "unknown_file", "unknown_method", 0)
            }

            val file = File(dir)
            var result = true
            // If the directory is missing or is not a directory, or if listFiles returns null,
            // nothing is deleted and the result is true.
            if (file.exists() && file.isDirectory) {
                file.listFiles(FilenameFilter { dir, name -> isWebViewDataFile(dir, name) })?.forEach {
                    if (it.exists()) {
                        // deleteFileChecked runs before the && so that every match is attempted.
                        // Once any deletion fails the result stays false, so true, false, true
                        // gives false.
                        result = PathValidator.deleteFileChecked(it) && result
                        LoggerHolder.log(6, LogTag.DEFAULT.name,
                            "file path: ${it.absolutePath}, delete result: ${result}", null,
                            "unknown_file", "unknown_method", 0)
                    }
                }
            }
            return result
        } catch (e : Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "webview data directory delete error: ${e.message}", null,
                "unknown_file", "unknown_method", 0)
        }
        return false
    }

    // Matches the system, Huawei and X5 WebView data directories
    private fun isWebViewDataFile(file: File, fileName: String) : Boolean {
        if (BaseSDKContext.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "fileName is : $fileName", null,
                "unknown_file", "unknown_method", 0)
        }

        // Matching uses prefixes, so both "app_webview_com.example" and "app_x5webview" match.
        return fileName.startsWith(HWS_WEBVIEW_DIR_PREFIX)
                || fileName.startsWith(WEBVIEW_DIR_PREFIX)
                || fileName.startsWith(X5_WEBVIEW_DIR_PREFIX)
    }
}
