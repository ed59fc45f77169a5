package com.tencent.wemeet.sdk.util

import android.os.Build

object ConfigurationHelper {
    /**
     * Resources.updateConfiguration is deprecated from API 25 on; there the pinned display
     * metrics alone carry the change, so the call is skipped.
     */
    fun shouldSkipUpdateConfiguration(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
}
