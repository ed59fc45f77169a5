/*
 * Report sink that records each onLoaded report as a sticky abnormal_library statistic holding the
 * library name, its version and the install result code's numeric value converted to a string.
 */
package com.tencent.wemeet.sdk.launch.application

import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.libraryloader.LibraryLoadReporter
import com.tencent.wemeet.sdk.libraryloader.relinker.ReLinkerInstance

internal class LibraryLoadStatListener : LibraryLoadReporter.ReportSink {
    override fun onLoaded(library: String, version: String, code: ReLinkerInstance.InstallLibraryResult.Code) {
        Statistics.statSticky(
            "abnormal_library", mapOf(
                "library" to library,
                "version" to version,
                "install_code" to code.value.toString()
            )
        )
    }
}
