package com.tencent.wemeet.module.mediaprocess.view

import com.tencent.wemeet.sdk.appcommon.coroutines.getViewModelScope
import kotlinx.coroutines.launch

/** Forwards tab clicks to the panel inside its view model scope. */
class TabClickListener internal constructor(private val panel: MirrorSwitchPanel) : MultiPerspectiveMirrorView.OnTabClickListener {
    override fun onTabClick(itemId: Int) {
        // The click returns at once, and handleTabClick runs later inside the panel's view model
        // scope.
        panel.getViewModelScope().launch { panel.handleTabClick(itemId) }
    }
}
