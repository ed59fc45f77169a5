/*
 * Pops a navigator entry when its host NXViewRoot is destroyed.
 */
package com.tencent.wemeet.nxui.app

import com.tencent.wemeet.nxui.NXViewRoot

internal class RootDestroyListener(
    private val target: NavigatorEntry,
) : NXViewRoot.LifecycleCallback {
    override fun onDestroy() {
        target.pop()
    }
}
