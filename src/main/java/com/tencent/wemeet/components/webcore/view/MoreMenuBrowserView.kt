/*
 * Adds a "more" button to the browser header that opens an action sheet built from menu data the
 * view model sends. onMenuUIData turns each list entry into a NavigationItem, picks its icon by
 * id, and stores the items as the single group in menuItemGroups. Each press of the header button
 * builds a fresh BrowserActionSheet from that group, shows it and reports the press to the view
 * model. The page URL and an optional title are read from the activity's intent, and a missing URL
 * finishes the activity.
 */
package com.tencent.wemeet.components.webcore.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.tencent.wemeet.ktextensions.OnThrottleClickListener
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.webview.NavigationItem

open class MoreMenuBrowserView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    GestureBrowserView(context, attrs) {

    companion object {
    }

    /**
     * Holds the last sheet built by createMoreMenu so onMenuUIData can close it when the data
     * changes; it stays null until the first press.
     */
    private var moreMenu: BrowserActionSheet? = null
    /**
     * Each inner list is one group of sheet items. After onMenuUIData it holds exactly one group,
     * and before the first call it is empty.
     */
    private val menuItemGroups = ArrayList<List<NavigationItem>>()

    override fun initHeaderViews() {
        super.initHeaderViews()
        setupHeaderButtons()
    }

    private fun setupHeaderButtons() {
        val webViewHeaderView = getWebViewHeaderView()
        // Converts the 16dp dimension to pixels, which is passed to setTitleTextSize as a float.
        val titleTextSize = DensityUtil.dp2px(R.dimen.tmsdk_textSize16dp)
        webViewHeaderView.setRefreshBtnVisible(false)
        webViewHeaderView.setTitleTextSize(titleTextSize.toFloat())
        webViewHeaderView.setRightBtnVisible(true)
        webViewHeaderView.setRightBtnImageRes(
            com.tencent.wemeet.sdk.util.R.drawable.tmsdk_more_normal,
            com.tencent.wemeet.sdk.util.R.string.tmsdk_abt_common_more
        )
        // Clicks are throttled with a value of 300, so quick repeat taps do not build and show
        // several sheets.
        webViewHeaderView.setRightBtnClickLister((OnThrottleClickListener({ onMoreClick(it) }, 300)))
    }

    private fun onMoreClick(v: View?) {
        // The sheet is shown first, then the press is reported to the view model as event 15 with
        // operation_id 0.
        showMoreMenu()
        val param = Variant.ofMap("operation_id" to 0)
        getViewModel().handle(15, param)
    }

    /**
     * Restores the header buttons to the state set by setupHeaderButtons, leaving the title size
     * and click listener as they were.
     */
    override fun resetHeaderState() {

        getWebViewHeaderView().apply {
            setRefreshBtnVisible(false)
            setRightBtnVisible(true)
            setRightBtnImageRes(
                com.tencent.wemeet.sdk.util.R.drawable.tmsdk_more_normal,
                com.tencent.wemeet.sdk.util.R.string.tmsdk_abt_common_more
            )
        }
    }

    override fun onMenuUIData(list: Variant.List) {
        super.onMenuUIData(list)
        val sheetItems = ArrayList<NavigationItem>()
        list.forEach {
            // Raw entries are logged only in debug builds.
            if (BaseSDKContext.isDebug()) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, it.toString(), null,
                    "unknown_file", "unknown_method", 0)
            }
            val obj = it.asMap()
            val item = NavigationItem().apply {
                id = obj.getInt("menu_id")
                label = obj.getString("menu_title")
                // isShown follows the entry's enable flag, while isEnabled is set to true for
                // every item.
                isShown = obj.getBoolean("enable")
                if (obj.has("menu_red_dot_path")) {
                    redDotPath = obj.getString("menu_red_dot_path")
                }
                isEnabled = true
            }
            // Icon for each known menu id
            when (item.id) {
                256 -> item.iconResId = R.drawable.tmsdk_icon_share_open_app
                2 -> item.iconResId = R.drawable.tmsdk_action_icon_open_new_url
                1 -> item.iconResId = R.drawable.tmsdk_action_icon_copy_url
                64 -> item.iconResId = R.drawable.tmsdk_action_icon_web_app_collect
                128 -> item.iconResId = R.drawable.tmsdk_action_icon_web_app_cancel_collect

                1024 -> item.iconResId = R.drawable.tmsdk_action_icon_refresh_web_page
                2048 ->
                    item.iconResId = R.drawable.tmsdk_action_icon_permission_setting

                4096 -> item.iconResId = R.drawable.tmsdk_action_icon_remove
                8192 -> item.iconResId = R.drawable.tmsdk_action_icon_report
                else -> {
                    // do nothing
                }
            }
            // Every entry is added, including those with enable false and those whose id is not
            // listed above, which keep NavigationItem's default icon.
            sheetItems.add(item)
        }
        // A sheet already on screen still shows the old items, so it is dismissed; the next press
        // builds a new one from the updated groups.
        moreMenu?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        // Replaces earlier data instead of appending, so repeated updates never stack up groups.
        menuItemGroups.clear()
        menuItemGroups.add(sheetItems)
    }

    override fun loadUrlFromIntent() {
        val url = getActivity().intent.getStringExtra("url")
        // Only a missing extra aborts. In that case the activity is finished and no URL is set,
        // while an empty string still reaches loadingUrl.
        if (url == null) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "open webview with an invalid url", null,
                "unknown_file", "unknown_method", 0)
            getActivity().finish()
            return
        }
        applyIntentTitle()
        loadingUrl = url
    }

    private fun applyIntentTitle() {
        val title = getActivity().intent.getStringExtra("title")
        // A null or empty title leaves useWebTitle and webViewTitle untouched. A non-empty one
        // turns useWebTitle off and sets the header title from the intent.
        if (!title.isNullOrEmpty()) {
            useWebTitle = false
            webViewTitle = title
        }
    }

    private fun showMoreMenu() {
        createMoreMenu()
        moreMenu?.show()
    }

    private fun createMoreMenu() {
        // A new sheet is built on every press, so it always reflects the current menuItemGroups;
        // the previous instance is simply replaced in moreMenu.
        moreMenu = BrowserActionSheet(this).apply {
            setItems(menuItemGroups.toTypedArray())
        }
    }
}
