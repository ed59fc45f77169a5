/*
 * Tabs are built lazily: any setter given an index past the end first makes every missing tab up
 * to it through tabAt, so tabs exist in index order and none is ever removed, only hidden. The
 * selection is kept twice, in selectedIndex and in the selected state of each tab's root and
 * title, and selectTab updates both. Taps go through onTabTapped, which checks the enabled flag
 * that setTabEnabled sets, then selects the tab and reports its index.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.sdk.view.DimenUtil

/**
 * The tab row of the member lists: members, waiting room, invite list. Each tab is a title with a
 * red dot; a tap on an enabled tab selects it and tells the listener.
 */
class UserListTabIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the index of a tapped enabled tab after the row has already selected it.
     */
    fun interface OnTabClickListener {
        fun onTabClick(index: Int)
    }

    fun interface OnTabSwitchListener {
        fun onSwitchTab(position: Int)
    }

    private class Tab(val root: LinearLayout, val title: TextView, val dot: View)

    /**
     * Only tabAt adds to this list, and it adds each tab's root to the row in the same order.
     */
    private val tabs = ArrayList<Tab>()

    private var listener: OnTabClickListener? = null

    /**
     * Written only by selectTab, which does not check the range, so an index with no tab leaves
     * every tab unselected.
     */
    var selectedIndex: Int = 0
        private set

    init {
        orientation = HORIZONTAL
    }

    fun setOnTabClickListener(listener: OnTabClickListener?) {
        this.listener = listener
    }

    /**
     * Grows the list until index exists. For index 2 on an empty row it makes tabs 0, 1 and 2, and
     * each tab takes an equal weight-1 share of the width.
     */
    private fun tabAt(index: Int): Tab {
        while (tabs.size <= index) {
            val position = tabs.size
            val title = TextView(context).apply { gravity = Gravity.CENTER }
            val dotSize = DimenUtil.dp2px(6)
            val dot = View(context).apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(Color.RED)
                }
                visibility = View.GONE
            }
            val root = LinearLayout(context).apply {
                gravity = Gravity.CENTER
                addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
                addView(dot, LayoutParams(dotSize, dotSize))
                // position is captured for each tab, so each click handler reports its own index.
                setOnClickListener { onTabTapped(position) }
            }
            addView(root, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            tabs.add(Tab(root, title, dot))
            // Covers a tab made after selectTab: selectTab(1) on an empty row followed by
            // setTabTitle(1, ...) shows the new root as selected, though its title is not marked.
            root.isSelected = position == selectedIndex
        }
        return tabs[index]
    }

    private fun onTabTapped(index: Int) {
        // A disabled root still receives clicks, so the enabled flag is checked here.
        if (!tabs[index].root.isEnabled) return
        selectTab(index)
        listener?.onTabClick(index)
    }

    fun selectTab(index: Int) {
        selectedIndex = index
        tabs.forEachIndexed { i, tab ->
            tab.root.isSelected = i == index
            tab.title.isSelected = i == index
        }
    }

    fun setTabTitle(index: Int, title: String) {
        tabAt(index).title.text = title
    }

    /**
     * Reads without creating a tab, so an index with no tab gives null.
     */
    fun getTabTitle(index: Int): CharSequence? = tabs.getOrNull(index)?.title?.text

    fun setTabRedDot(index: Int, show: Boolean) {
        tabAt(index).dot.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setTabEnabled(index: Int, enabled: Boolean) {
        val tab = tabAt(index)
        tab.root.isEnabled = enabled
        tab.title.isEnabled = enabled
    }

    fun setTabVisible(index: Int, visible: Boolean) {
        tabAt(index).root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun getTabCount(): Int = tabs.size

    /**
     * Shows one tab for each title, selects [index] and reports taps to [listener].
     */
    fun bindTabs(titles: List<String>, index: Int, listener: OnTabClickListener?) {
        titles.forEachIndexed { i, title ->
            setTabTitle(i, title)
            setTabVisible(i, true)
        }
        // Tabs beyond the new titles stay in the row but are hidden, so a later, longer list can
        // reuse them.
        for (i in titles.size until tabs.size) {
            setTabVisible(i, false)
        }
        selectTab(index)
        setOnTabClickListener(listener)
    }
}
