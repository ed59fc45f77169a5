/*
 * Computes the so CRC info map from the application context on each call; this function keeps no
 * copy of the result.
 */
package com.tencent.wemeet.sdk.libraryloader

import com.tencent.wemeet.sdk.app.AppContextHolder

internal fun loadSoCrcInfoMap(): Map<String, SoInfoEntry?> {
    return LibraryChecker.computeSoCrcInfoMap(AppContextHolder.getAppContext())
}
