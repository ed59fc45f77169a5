/*
 * Browser activity for voting pages: supplies a view inflated from VoteBrowserBinding as its
 * browser view and logs destruction before the base class tears down.
 */
package com.tencent.wemeet.module.appbox.activity

import com.tencent.wemeet.components.webcore.activity.GestureBrowserActivity
import com.tencent.wemeet.components.webcore.view.CommonBrowserView
import com.tencent.wemeet.module.appbox.binding.VoteBrowserBinding
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class VoteBrowserActivity: GestureBrowserActivity() {

    /**
     * Inflation runs each time the base class invokes the creator, not when the activity is
     * constructed.
     */
    private val browserViewCreator: (() -> CommonBrowserView) = {
        VoteBrowserBinding.inflate(layoutInflater).root
    }

    override fun getBrowserViewCreator(): (() -> CommonBrowserView) = browserViewCreator

    override fun onDestroy() {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "VoteBrowserActivity: onDestroy", null,
            "unknown_file", "unknown_method", 0
        )
        super.onDestroy()
    }

    companion object {
    }
}
