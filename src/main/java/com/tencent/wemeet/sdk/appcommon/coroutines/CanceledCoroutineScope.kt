/*
 * Supplies a ViewModelScope whose SupervisorJob is cancelled at creation, so coroutines launched
 * in it are cancelled at once.
 */
package com.tencent.wemeet.sdk.appcommon.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * canceled scope sample
 */
internal object CanceledCoroutineScope : ViewModelScope {

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate

    init {
        cancel()
    }

}
