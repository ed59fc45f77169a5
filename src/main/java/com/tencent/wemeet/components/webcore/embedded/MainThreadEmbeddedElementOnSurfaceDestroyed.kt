package com.tencent.wemeet.components.webcore.embedded

import android.view.Surface
import kotlinx.coroutines.launch

/**
 * Returns before onMainThreadSurfaceDestroyed has run in coroutineScope.
 */
fun MainThreadEmbeddedElement.onSurfaceDestroyed(surface: Surface) {
    coroutineScope.launch {
        onMainThreadSurfaceDestroyed(surface)
    }
}
