/*
 * Inflates the webinar control layout into this FrameLayout and, acting as a tab-switch listener,
 * retargets the one embedded control view whenever the user-list tab changes, so both tabs share a
 * single control view.
 */
package com.tencent.wemeet.module.member.view.webinar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.tencent.wemeet.module.member.binding.WebinarControlBinding
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

@WemeetModule(name = "member")
class WebinarControlContainer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),WebinarUserListTabs.TabSwitchListener {
    /**
     * Inflated during construction with this container as parent, so the binding exists before any
     * tab-switch callback can reach it.
     */
    val binding = WebinarControlBinding.inflate(LayoutInflater.from(context),this)
    override fun showPanelists() {
        // control target 0: panelists
        binding.controlView.setControlTarget( 0)
    }

    override fun showAttendees() {
        // control target 1: attendees
        binding.controlView.setControlTarget(1)
    }

}
