/*
 * Provides the coroutine scope on the main thread that every channel call runs in.
 */
package com.tencent.wemeet.sdk.platformchannel

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class ChannelScope : CoroutineScope {
    /**
     * SupervisorJob keeps one cancelled call from cancelling its siblings, and immediate skips
     * redispatch when already on the main thread.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate
}
