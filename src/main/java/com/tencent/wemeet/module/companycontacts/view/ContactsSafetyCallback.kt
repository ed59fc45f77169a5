/*
 * When the screenshot detector reports a picked file, logs its path and passes a fixed event id to
 * the safety view's view model.
 */
package com.tencent.wemeet.module.companycontacts.view

import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.util.ScreenshotDetector
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class ContactsSafetyCallback(
    private val safetyView: ContactsSafetyView
) : ScreenshotDetector.ScreenshotDetectorListener {
    override fun onFilePicked(path: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "path = $path", null, "unknown_file", "unknown_method", 0)
        safetyView.viewModel.handle(584658)
    }
}
