/*
 * Supplies the fixed log text for removing the pre-meeting callback.
 */
package com.tencent.wemeet.tmsdk.proxy

internal object PreMeetingServiceCommonProxyRemoveCallbackLog : () -> String {
    override fun invoke(): String = "remove PreMeetingCallback"
}
