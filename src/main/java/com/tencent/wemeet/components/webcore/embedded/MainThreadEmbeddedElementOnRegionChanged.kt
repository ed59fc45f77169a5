package com.tencent.wemeet.components.webcore.embedded

import android.graphics.Rect
import kotlinx.coroutines.launch

/**
 * Returns at once; onMainThreadRegionChanged runs later in coroutineScope.
 */
fun MainThreadEmbeddedElement.onRegionChanged(newPosition: Rect) {
    coroutineScope.launch {
        onMainThreadRegionChanged(newPosition)
    }
}
