/*
 * Reports each native library once per version. When a library becomes ready, its version is
 * compared with the one kept in private shared preferences. Only a new version is logged, passed
 * to the ReportSink with its install result code, and stored.
 */
package com.tencent.wemeet.sdk.libraryloader

import android.content.Context
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.libraryloader.ReLinkerLibraryLoader.LibraryLoadListener
import com.tencent.wemeet.sdk.libraryloader.relinker.ReLinkerInstance.InstallLibraryResult
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 加载库上报
 *
 * @property reporter [ReportSink] 数据接收
 */
internal class LibraryLoadReporter(private val reporter: ReportSink) : LibraryLoadListener {
    private val preferences =
        AppContextHolder.application.getSharedPreferences("library_report", Context.MODE_PRIVATE)

    override fun onLibraryReady(library: String, version: String, result: InstallLibraryResult?) {
        // A library already recorded at this version is skipped, so repeated loads report nothing.
        if (preferences.getString(library, null) == version) {
            return
        }

        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name,
                "loaded library: $library ($version), installLibraryResult = $result",
                null, "unknown_file", "unknown_method", 0
            )
        }

        result?.let { reporter.onLoaded(library, version, it.code) }

        // Stored even when result is null, so a later ready call with a result at this version is
        // not reported.
        preferences.edit().putString(library, version).apply()
    }

    interface ReportSink {
        fun onLoaded(library: String, version: String, code: InstallLibraryResult.Code)
    }
}
