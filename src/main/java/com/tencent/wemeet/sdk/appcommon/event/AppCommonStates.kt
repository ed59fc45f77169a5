package com.tencent.wemeet.sdk.appcommon.event

import org.greenrobot.eventbus.EventBus

/**
 * Process-wide load state of the native app-common library.
 */
object AppCommonStates {
    @Volatile
    var appCommonLoaded: Boolean = false

    /** Marks the library loaded and tells the subscribers, also those that register later. */
    fun setAppCommonLoaded() {
        appCommonLoaded = true
        EventBus.getDefault().postSticky(AppCommonLoadedEvent())
    }
}
