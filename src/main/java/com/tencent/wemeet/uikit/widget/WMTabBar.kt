package com.tencent.wemeet.uikit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of text tabs of equal width. One tab is selected at a time; the listener hears each switch.
 */
class WMTabBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface OnTabChangeListener {
        fun onTabChanged(index: Int)
    }

    private var tabChangeListener: OnTabChangeListener? = null
    private var selectedIndex = -1

    /** Rebuilds the tabs from their titles and selects the first one. */
    fun setTabs(tabs: List<String>) {
        removeAllViews()
        selectedIndex = -1
        tabs.forEachIndexed { index, title ->
            val tab = TextView(context)
            tab.text = title
            tab.gravity = Gravity.CENTER
            tab.setOnClickListener { selectTab(index) }
            addView(tab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        if (tabs.isNotEmpty()) selectTab(0)
    }

    fun setTabChangeListener(listener: OnTabChangeListener?) {
        tabChangeListener = listener
    }

    private fun selectTab(index: Int) {
        if (index == selectedIndex) return
        selectedIndex = index
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = i == index
        }
        tabChangeListener?.onTabChanged(index)
    }
}
