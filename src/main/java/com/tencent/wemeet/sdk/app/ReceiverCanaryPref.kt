package com.tencent.wemeet.sdk.app

import android.content.SharedPreferences

/**
 * The preferences the receiver canary keeps its config in, opened on first use.
 */
internal object ReceiverCanaryPref {
    val instance: SharedPreferences by lazy(PreferencesProvider)
}
