/*
 * Reads the device model on first access, then reuses it.
 */
package com.tencent.wemeet.sdk.security

import android.os.Build

object PrivacyModelHolder {
    val model: String by lazy { Build.MODEL }
}
