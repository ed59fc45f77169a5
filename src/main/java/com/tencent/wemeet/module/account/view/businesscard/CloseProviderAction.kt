/*
 * Wraps a BusinessCardThirdProviderFragment in a no-argument function object that dismisses it
 * when invoked. Any exception from the dismissal is caught and logged, so the caller never sees a
 * failure.
 */
package com.tencent.wemeet.module.account.view.businesscard

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class CloseProviderAction(private val fragment: BusinessCardThirdProviderFragment) : () -> Unit {

    override fun invoke() {
        close()
    }

    private fun close() {
        try {
            fragment.dismiss()
            LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: close business card provider", null, "unknown_file", "unknown_method", 0)
        } catch (e: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "[business_card]: close business card rovider fail: $e", null, "unknown_file", "unknown_method", 0)
        }
    }
}
