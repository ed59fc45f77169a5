package com.tencent.wemeet.sdk.appcommon.event

/**
 * Process-wide load state of the native app-common library.
 */
object AppCommonStates {
    @Volatile
    var appCommonLoaded: Boolean = false
}
