/*
 * Contract for a component that sets itself up from an Android Context.
 */
package com.tencent.wemeet.sdk.base

import android.content.Context

interface SdkInitializer {
    fun initialize(context: Context)
}
