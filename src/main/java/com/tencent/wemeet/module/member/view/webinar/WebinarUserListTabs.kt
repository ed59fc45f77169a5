package com.tencent.wemeet.module.member.view.webinar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

/**
 * The two tabs of the webinar members list: panelists (0) and attendees (1). A tap selects a tab
 * and tells every listener which list to show.
 */
@WemeetModule(name = "member")
class WebinarUserListTabs @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface TabSwitchListener {
        fun showPanelists()

        fun showAttendees()
    }

    private val listeners = mutableListOf<TabSwitchListener>()

    var selectedIndex = 0
        private set

    init {
        orientation = HORIZONTAL
        for (index in 0..1) {
            val tab = TextView(context)
            tab.setText(
                if (index == 0) R.string.tmsdk_webinar_members_tab_panelists
                else R.string.tmsdk_webinar_members_tab_attendees
            )
            tab.gravity = Gravity.CENTER
            tab.isSelected = index == selectedIndex
            tab.setOnClickListener { selectTab(index) }
            addView(tab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    /** A new listener is told the current tab at once, so its lists match the tabs. */
    fun addTabSwitchListener(listener: TabSwitchListener) {
        listeners.add(listener)
        notifyTab(listener)
    }

    fun selectTab(index: Int) {
        if (index == selectedIndex) return
        selectedIndex = index
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = i == index
        }
        listeners.forEach { notifyTab(it) }
    }

    private fun notifyTab(listener: TabSwitchListener) {
        if (selectedIndex == 0) listener.showPanelists() else listener.showAttendees()
    }
}
