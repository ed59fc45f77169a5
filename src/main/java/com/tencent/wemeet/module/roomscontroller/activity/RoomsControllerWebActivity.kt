/*
 * Opens the controller page in a gesture browser whose view comes from this module's own binding.
 */
package com.tencent.wemeet.module.roomscontroller.activity

import com.tencent.wemeet.components.webcore.activity.GestureBrowserActivity
import com.tencent.wemeet.components.webcore.view.CommonBrowserView
import com.tencent.wemeet.module.roomscontroller.databinding.RoomsControllerWebBinding

internal class RoomsControllerWebActivity : GestureBrowserActivity() {
    /**
     * The browser view is inflated each time the creator lambda is called.
     */
    override fun getBrowserViewCreator(): () -> CommonBrowserView = {
        RoomsControllerWebBinding.inflate(layoutInflater).root
    }
}
