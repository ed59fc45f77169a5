package com.tencent.wemeet.components.webcore.embedded

import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * onMainThreadDestroy finishes before the scope is cancelled; later launches never run.
 */
fun MainThreadEmbeddedElement.onDestroy() {
    coroutineScope.launch {
        onMainThreadDestroy()
        // The element's scope is no longer needed once it has been destroyed.
        this@onDestroy.coroutineScope.cancel()
    }
}
