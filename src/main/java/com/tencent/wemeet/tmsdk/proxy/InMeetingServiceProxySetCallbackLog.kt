/*
 * Builds log text for setting an in-meeting callback from the callback's toString.
 */
package com.tencent.wemeet.tmsdk.proxy

import com.tencent.wemeet.tmsdk.callback.InMeetingCallback

internal class InMeetingServiceProxySetCallbackLog(private val callback: InMeetingCallback) : () -> String {

    override fun invoke(): String = "set InMeetingCallback: $callback"
}
