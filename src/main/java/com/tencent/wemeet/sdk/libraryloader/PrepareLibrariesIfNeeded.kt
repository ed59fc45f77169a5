/*
 * Finds native libraries in the app's native library directory that fail an open check, prepares
 * each again and returns those preparation results. In the main process it also starts a full
 * check. A launched coroutine consumes the checker's results, re-preparing failed libraries and
 * recording them as passed with the current version. The returned list covers only the open-check
 * failures.
 */
package com.tencent.wemeet.sdk.libraryloader

import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.libraryloader.relinker.ReLinkerInstance
import com.tencent.wemeet.sdk.os.ProcessUtils
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.prepareLibrariesIfNeeded(): List<ReLinkerInstance.InstallLibraryResult> {
    val libsDirectory = File(application.applicationInfo.nativeLibraryDir)
    // A null listing, such as for a missing directory, returns an empty list before any checking
    // or launching.
    val libList = libsDirectory.list()?.toList()?.map { File(libsDirectory, it) } ?: return emptyList()

    // Other processes skip the full check but still launch the result consumer below.
    if (ProcessUtils.isMainProcess(AppContextHolder.instance.getContext())) {
        LibraryChecker.instance.checkAllLibraries(version)
    }

    // Libraries reported as failed by the checker are prepared again and then marked as passed
    scope.launch {
        for (result in LibraryChecker.instance.checkChannel) {
            count++
            val isPassed = result is LibraryCheck.PassedCheck
            if (!isPassed) {
                prepareLibraryFor(result.library)
                with(LibraryChecker.instance) {
                    putCheckResult(result.library, LibraryCheck.PassedCheck(result.library))
                    saveVersion(result.library, version)
                }
            }

            LoggerHolder.log(6, LogTag.DEFAULT.name, "checked validation: $count  ${result.library}, $isPassed, ${result.reason}", null, "unknown_file", "unknown_method", 0)
        }
    }

    val illegalStateLibraries = libList
        .filterNot { canOpenLibrary(it.path) }
        .mapNotNull { libraryNameFromFile(it) }

    LoggerHolder.log(6, LogTag.DEFAULT.name, "illegalStateLibraries = $illegalStateLibraries", null, "unknown_file", "unknown_method", 0)

    val prepareResult = illegalStateLibraries.map { library ->
        prepareLibraryFor(library)
    }

    LoggerHolder.log(6, LogTag.DEFAULT.name, "prepareResult = $prepareResult", null, "unknown_file", "unknown_method", 0)
    return prepareResult
}
