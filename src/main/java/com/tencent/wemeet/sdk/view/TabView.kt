package com.tencent.wemeet.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm._MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.getChildViewFromRefOrThrow

/**
 * Tabs over a pager: the view model lists the tabs, each an extension page view with its name,
 * icons and red-dot path. The pages sit in [viewPager] in list order; subclasses draw the tab bar
 * in [renderTabs].
 */
abstract class TabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), _MVVMViewGroup<TabView, TabView.TabItem> {

    abstract val viewPager: ViewPager

    private val tabs = ArrayList<TabItem>()

    private val pagerAdapter = object : PagerAdapter() {
        override fun getCount() = tabs.size

        override fun isViewFromObject(view: View, obj: Any) = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = tabs[position].view
            (page.parent as? ViewGroup)?.removeView(page)
            container.addView(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun getItemPosition(obj: Any): Int {
            val index = tabs.indexOfFirst { it.view === obj }
            return if (index >= 0) index else POSITION_NONE
        }
    }

    /** Subclasses call this once [viewPager] can be read. */
    protected fun init() {
        viewPager.adapter = pagerAdapter
    }

    fun getTabItem(index: Int): TabItem = tabs[index]

    abstract fun renderTabs(tabs: List<TabItem>)

    override fun getViewItemFactory(): _MVVMViewGroup.ViewItemFactory<TabItem> = TabItem.Factory

    override fun onChildViewsChanged(childrenItems: List<TabItem>) {
        tabs.clear()
        tabs.addAll(childrenItems)
        pagerAdapter.notifyDataSetChanged()
        renderTabs(tabs)
    }

    override fun onChildViewAdd(childItem: TabItem) {
        tabs.add(childItem)
        pagerAdapter.notifyDataSetChanged()
        renderTabs(tabs)
    }

    override fun onChildViewRemove(childItem: TabItem) {
        tabs.removeAll { it.view === childItem.view }
        pagerAdapter.notifyDataSetChanged()
        renderTabs(tabs)
    }

    override fun onChildViewUpdate(childItem: TabItem) {
        val index = tabs.indexOfFirst { it.view === childItem.view }
        if (index >= 0) {
            tabs[index] = childItem
            renderTabs(tabs)
        }
    }

    /** A page taken by another group leaves the pager. */
    override fun onChildViewTake(childItem: TabItem) {
        onChildViewRemove(childItem)
    }

    /**
     * One tab: its page view (a reference id under "view") and how the bar shows it.
     */
    class TabItem(
        val view: View,
        val name: CharSequence,
        val normalIcon: String,
        val selectedIcon: String,
        val redDotPath: String,
    ) {
        object Factory : _MVVMViewGroup.ViewItemFactory<TabItem> {
            override fun createViewItem(parent: _MVVMViewGroup<*, TabItem>, item: Variant.Map): TabItem {
                return TabItem(
                    parent.getChildViewFromRefOrThrow(item.getInteger("view")),
                    item.getString("name"),
                    item.getString("normal_icon"),
                    item.getString("selected_icon"),
                    item.getString("red_dot_path"),
                )
            }
        }
    }
}
