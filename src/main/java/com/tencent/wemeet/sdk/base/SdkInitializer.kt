package com.tencent.wemeet.sdk.base

import android.content.Context

/**
 * Implementations receive a Context to set up their SDK.
 */
internal interface SdkInitializer {
    fun initialize(context: Context)
}
