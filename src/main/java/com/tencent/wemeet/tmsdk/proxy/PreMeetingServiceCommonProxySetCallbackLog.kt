/*
 * Builds log text for setting a pre-meeting callback from the callback's toString.
 */
package com.tencent.wemeet.tmsdk.proxy

import com.tencent.wemeet.tmsdk.callback.PreMeetingCallback

internal class PreMeetingServiceCommonProxySetCallbackLog(private val callback: PreMeetingCallback) : () -> String {

    override fun invoke(): String = "set PreMeetingCallback: $callback"
}
