package com.tencent.wemeet.sdk.appcommon.event

/**
 * Posted (sticky) on the default EventBus once the native app-common library is loaded.
 */
data class AppCommonLoadedEvent(val success: Boolean = true)
