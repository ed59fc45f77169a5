package com.tencent.wemeet.components.webcore.embedded

import kotlinx.coroutines.launch

/**
 * Returns at once; the redraw runs later in the element's coroutineScope.
 */
fun MainThreadEmbeddedElement.onRequestRedraw() {
    coroutineScope.launch {
        onMainThreadRequestRedraw()
    }
}
