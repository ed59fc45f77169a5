/*
 * Hosts the panelist and attendee lists in one FrameLayout and, as a tab-switch listener, shows
 * one list and hides the other on each switch; only the panelist list also receives explicit show
 * and dismiss calls.
 */
package com.tencent.wemeet.module.member.view.webinar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.tencent.wemeet.module.member.binding.WebinarListBinding
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.view.setVisible

@WemeetModule(name = "member")
class WebinarListContainer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),WebinarUserListTabs.TabSwitchListener {
    val binding: WebinarListBinding = WebinarListBinding.inflate(
        LayoutInflater.from(context), this)

    override fun showPanelists() {
        binding.panelistsView.setVisible(true)
        binding.attendeesView.setVisible(false)
        // show() is called only after the panelist list has been made visible.
        binding.panelistsView.show()
    }

    override fun showAttendees() {
        // The panelist list is dismissed before the attendee list appears and before the panelist
        // list itself is hidden.
        binding.panelistsView.dismiss()
        binding.attendeesView.setVisible(true)
        binding.panelistsView.setVisible(false)
    }
}
