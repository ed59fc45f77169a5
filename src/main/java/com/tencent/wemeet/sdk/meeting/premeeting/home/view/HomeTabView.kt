/*
 * Builds the home tab bar and pager and keeps them in step through selectedIndex. Taps on the
 * container and page changes in the pager both go through selectTab, which recolours the status
 * bar, rebinds the previous item as normal and binds the new one as selected. renderTabs rebuilds
 * the items from a tab list and resets the selection to the first tab. updateChildrenIndex then
 * passes the index to pager children that implement TabSelector.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.tencent.wemeet.ktextensions.children
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.binding.HomeTabBinding
import com.tencent.wemeet.sdk.meeting.premeeting.home.BackPressInterceptor
import com.tencent.wemeet.sdk.meeting.premeeting.home.TabSelector
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.TabView

@WemeetModule(name = "app")
class HomeTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TabView(context, attrs) {

    private val binding = HomeTabBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * A value of -1 means no item is highlighted, and selectTab skips unhighlighting in that case.
     */
    private var selectedIndex = 0

    init {
        binding.homeTabContainer.itemSelectedListener = object : HomeTabContainer.ItemSelectedListener {
            // selectTab has to run before selectedIndex changes, because it reads the old value to
            // find the item to unhighlight. A tap does not change the pager's current item in this
            // class.
            override fun onItemSelected(index: Int) {
                selectTab(index)
                selectedIndex = index
            }
        }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectTab(position)
                selectedIndex = position
            }
        })
        init()
    }
    override val viewPager: ViewPager
        get() = binding.viewPager

    override val viewModelMetadata get() = ViewModelMetadata.of(256)

    /**
     * Returns the current page's interceptBackPress result when that child implements
     * BackPressInterceptor, and false otherwise.
     */
    fun isCurrentPageReady(): Boolean {
        var pagerView = viewPager.getChildAt(viewPager.currentItem)
        if(pagerView != null && pagerView is BackPressInterceptor) {
            return pagerView.interceptBackPress()
        }
        return false
    }

    fun updateChildrenIndex() {
        binding.viewPager.children.forEach {
            (it as? TabSelector)?.let { selector ->
                selector.selectTab(selectedIndex)
            }
        }
    }

    @VMProperty(name = 480800)
    fun onShowHomePageTabBar(show: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[home_tab], show = $show", null, "unknown_file", "unknown_method", 0)
        binding.tabBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun selectTab(index: Int) {
        // 状态栏颜色随选中的 tab 调整
        activity.window.addFlags(Integer.MIN_VALUE)
        // The tab at index 2 gets its own status bar colour, and every other index gets white.
        if (index == 2) {
            activity.window.statusBarColor = Color.parseColor("#F0F2F6")
        } else {
            activity.window.statusBarColor = Color.parseColor("#FFFFFF")
        }
        // The casts expect every container child to be a HomeTabItemView, as renderTabs creates
        // them.
        if (selectedIndex != -1) {
            (binding.homeTabContainer.getChildAt(selectedIndex) as HomeTabItemView).bind(getTabItem(selectedIndex), false)
        }
        (binding.homeTabContainer.getChildAt(index) as HomeTabItemView).bind(getTabItem(index), true)
    }

    override fun renderTabs(tabs: List<TabView.TabItem>) {
        binding.homeTabContainer.run {
            removeAllViews()
            tabs.forEach { item ->
                val child = HomeTabItemView(context)
                // Each item is 52dp wide, and HomeTabContainer then places all children using the
                // first child's measured width.
                val itemWidth = DisplayUtil.dpToPx(52f)
                val layoutParams = LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT)
                child.bind(item, false)
                this.addView(child, layoutParams)
            }
        }
        // A limit above the tab count keeps every page alive while the user switches tabs.
        binding.viewPager.offscreenPageLimit = tabs.size + 1
        // The old tab views are gone, so selectTab has no previous tab to unhighlight.
        selectedIndex = -1
        selectTab(0)
        selectedIndex = 0
        updateChildrenIndex()
    }
    override fun onChildViewAdd(childItem: TabView.TabItem) {
        //DO NOT CALL SUPER.
    }
}
