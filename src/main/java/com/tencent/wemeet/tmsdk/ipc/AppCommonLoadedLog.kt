/*
 * Builds a log line for an app-common-loaded event, inserting the event's string form only when
 * invoked.
 */
package com.tencent.wemeet.tmsdk.ipc

import com.tencent.wemeet.sdk.appcommon.event.AppCommonLoadedEvent

internal class AppCommonLoadedLog(
    val event: AppCommonLoadedEvent,
) : () -> String {
    override fun invoke(): String {
        return "WeMeetBinder onAppCommonLoadedEvent: $event"
    }
}
