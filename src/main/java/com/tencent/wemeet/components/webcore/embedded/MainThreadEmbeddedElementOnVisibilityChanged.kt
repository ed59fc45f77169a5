package com.tencent.wemeet.components.webcore.embedded

import kotlinx.coroutines.launch

/**
 * Visibility changes are queued in coroutineScope, not applied before returning.
 */
fun MainThreadEmbeddedElement.onVisibilityChanged(visible: Boolean) {
    coroutineScope.launch {
        onMainThreadVisibilityChanged(visible)
    }
}
