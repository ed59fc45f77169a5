/*
 * Function object that forwards a key and value, with the context, to CrashReporter as custom
 * crash data.
 */
package com.tencent.wemeet.sdk.launch.application

import android.content.Context
import com.tencent.wemeet.sdk.crash.CrashReporter

object CustomKeyValueSetter: (Context, String, String) -> Unit {

    override fun invoke(app: Context, key: String, value: String) {
        CrashReporter.putCustomData(app, key, value)
    }
}
