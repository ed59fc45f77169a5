/*
 * Process-wide main-thread scope; immediate dispatch skips re-posting when already on main, and
 * SupervisorJob isolates child failures.
 */
package com.tencent.wemeet.sdk.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object MainCoroutineScope : CoroutineScope {
    override val coroutineContext: CoroutineContext =
        Dispatchers.Main.immediate + SupervisorJob()
}
