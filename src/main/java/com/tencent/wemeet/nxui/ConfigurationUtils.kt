/*
 * Lists the configuration's locales as BCP 47 language tags.
 */
package com.tencent.wemeet.nxui

import android.content.res.Configuration
import android.os.Build

fun getLocaleTags(configuration: Configuration): Array<String> {
    // Before API 24 only the single primary locale exists, so the array always has exactly one
    // tag, such as "en-US".
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
        arrayOf(configuration.locale.toLanguageTag())
    } else {
        Array(configuration.locales.size()) { configuration.locales[it].toLanguageTag() }
    }
}
