/*
 * Returns the private SharedPreferences file named by ReceiverCanary.prefKey, looked up from the
 * application context on each call.
 */
package com.tencent.wemeet.sdk.app

import android.content.Context
import android.content.SharedPreferences

internal object PreferencesProvider : () -> SharedPreferences {
    override fun invoke() = preferences
    private val preferences: SharedPreferences
        get() = AppContextHolder.context.getSharedPreferences(ReceiverCanary.prefKey, Context.MODE_PRIVATE)
}
