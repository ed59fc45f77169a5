package com.tencent.wemeet.components.webcore.embedded

import android.view.Surface
import kotlinx.coroutines.launch

/**
 * The surface is handed over asynchronously through the element's coroutineScope.
 */
fun MainThreadEmbeddedElement.onSurfaceCreated(surface: Surface) {
    coroutineScope.launch {
        onMainThreadSurfaceCreated(surface)
    }
}
