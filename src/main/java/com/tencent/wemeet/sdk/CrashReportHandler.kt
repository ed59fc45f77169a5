/*
 * Serves as a Throwable handler that reports and swallows selected exceptions in release builds
 * and rethrows everything else.
 */
package com.tencent.wemeet.sdk

import android.content.ActivityNotFoundException
import com.tencent.wemeet.sdk.crash.CrashReporter

/**
 * 崩溃上报处理器
 */
object CrashReportHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        reportCrash(e)
    }

    /**
     * 上报可忽略的异常，其余异常重新抛出
     *
     * @throws e
     */
    private fun reportCrash(e: Throwable) {
        // Both conditions must hold: non-release builds rethrow every exception, and release
        // builds swallow only ActivityNotFoundException or what WeMeet.shouldSuppress accepts.
        if (BuildFeatures.isReleaseBuild() && (e is ActivityNotFoundException || WeMeet.shouldSuppress(e))) {
            CrashReporter.reportException(
                Thread.currentThread(), e,
                e.message ?: "", e.toString().toByteArray(),
                true
            )
        } else {
            throw e
        }
    }
}
