/*
 * Supplies the browser view for ScheduleMeetingVirtualBgBrowserActivity: each invocation inflates
 * a new ScheduleMeetingVirtualBgBrowserBinding with the activity's layout inflater and returns its
 * root, a ScheduleMeetingVirtualBgBrowserView used as the CommonBrowserView.
 */
package com.tencent.wemeet.module.mediaprocess.activity

import com.tencent.wemeet.components.webcore.view.CommonBrowserView
import com.tencent.wemeet.module.mediaprocess.databinding.ScheduleMeetingVirtualBgBrowserBinding
import com.tencent.wemeet.module.mediaprocess.view.ScheduleMeetingVirtualBgBrowserView

internal class BrowserViewCreator(private val activity: ScheduleMeetingVirtualBgBrowserActivity) :
    () -> CommonBrowserView {
    override fun invoke(): CommonBrowserView {
        return inflateBrowserView()
    }

    private fun inflateBrowserView(): ScheduleMeetingVirtualBgBrowserView {
        return ScheduleMeetingVirtualBgBrowserBinding.inflate(activity.layoutInflater).root
    }
}
