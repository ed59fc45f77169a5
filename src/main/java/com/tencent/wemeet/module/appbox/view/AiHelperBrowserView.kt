/*
 * Customises CommonBrowserView for an AI helper page hosted by AiHelperBrowserActivity.
 * loadUrlFromIntent reads the URL, the title and navbarVisible from the launch extras.
 * initHeaderViews builds a transparent header, a small indicator bar and a bottom padding chosen
 * from navbarVisible, so that flag only counts if the extras were read first. Web-side callbacks
 * arrive in interceptExternalCallback, which updates the title, header color and tips or calls
 * into the activity, and handleHeaderViewUpdate toggles the left button. enterFullscreen sets
 * isFullscreen, removes the indicator and the header's top padding and swaps the background, and
 * resetHeaderState reads that flag when restoring the header.
 */
package com.tencent.wemeet.module.appbox.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.tencent.wemeet.components.webcore.view.CommonBrowserView
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.appbox.R
import com.tencent.wemeet.module.appbox.activity.AiHelperBrowserActivity
import com.tencent.wemeet.module.appbox.activity.ThemeHost
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.util.StatusBarUtil
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.view.ViewUtils

@WemeetModule(name = "appbox")
class AiHelperBrowserView(context: Context, attrs: AttributeSet) :
    CommonBrowserView(context, attrs) {

    /**
     * Callback codes matched in interceptExternalCallback; APPBOX_OPEN_AI_LEAST is instead passed
     * to handleExternalAction when the view model attaches.
     */
    companion object {
        const val APPBOX_BACK = 598
        const val APPBOX_UPDATE_HEAD_VIEW = 589
        const val APPBOX_OPEN_AI_LEAST = 28
        const val APPBOX_NOTIFY_TIP = 358
        const val APPBOX_UPDATE_TIP = 468
        const val APPBOX_OPEN_GENERAL_SETTING = 469
    }

    /**
     * Set to true only by enterFullscreen, and nothing in this class sets it back;
     * resetHeaderState picks the status bar style from it.
     */
    private var isFullscreen: Boolean = false

    /**
     * Stays false until loadUrlFromIntent reads the "navbar_visible" extra; chooses between the
     * navigation bar height and a dimension resource for the web root's bottom padding, and sets
     * the status bar lightness in applyActivityWindowFlags.
     */
    private var navbarVisible = false

    /**
     * Created and added in initHeaderViews, removed from this view by enterFullscreen; the
     * reference itself is kept after removal.
     */
    private var indicatorView: View? = null

    /**
     * Holds the last title pushed by APPBOX_NOTIFY_TIP so resetHeaderState can put it back; it
     * starts empty, so a reset before any tip clears the title set from the intent.
     */
    private var title: String = ""

    override var rightBtnImgRes: Int = R.drawable.tmsdk_wm_appbox_icon_ai_helper_close

    /**
     * After the base attach, the "AiAssistantPlugin" action is started with its code, and the
     * theme is applied only when the host activity implements ThemeHost.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
        handleExternalAction("AiAssistantPlugin", APPBOX_OPEN_AI_LEAST)
        (activity as? ThemeHost)?.applyTheme()
    }

    override fun interceptExternalCallback(what: Int, value: Variant.Map): Boolean {
        // Once the activity is destroyed or finishing, no code is handled here and everything goes
        // to the base class.
        if (activity.isDestroyed || activity.isFinishing) {
            return super.interceptExternalCallback(what, value)
        }
        // Handled codes return true and skip the base class; APPBOX_BACK finishes the activity but
        // still falls through to super, as do unknown codes.
        when (what) {
            APPBOX_NOTIFY_TIP -> {
                logInfo("value = $value")
                title = value.getString("param")
                webViewHeaderView.setTitleText(title)
                return true
            }

            APPBOX_UPDATE_HEAD_VIEW -> {//更新头部view变化
                logInfo("value = $value")
                val param = value["param"].asMap()
                // A missing "bgColor" becomes "", so the header keeps its current background.
                val color = if (param.has("bgColor")) param.getString("bgColor") else ""
                if (color.isNotEmpty()) {//非空表示要更改
                    webViewHeaderView.setBackgroundColor(color.toColorOrDefault())
                }
                return true
            }


            APPBOX_OPEN_GENERAL_SETTING -> {//打开设置
                (activity as AiHelperBrowserActivity).showMeetingSetting()
                return true
            }

            APPBOX_UPDATE_TIP -> {//tip变化
                logInfo("value = $value")
                val param = value.getMap("param")
                // A missing "param" map gives visible false and tips "", e.g.
                // {"param":{"setting_visible":true}} calls showTip(true, "").
                val visible = param?.getBoolean("setting_visible") ?: false
                val tips = if (param?.has("tips") == true) {
                    param.getString("tips")
                } else ""
                (activity as AiHelperBrowserActivity).showTip(visible, tips)
                return true
            }

            APPBOX_BACK -> {//退出页面
                activity.finish()
            }
        }

        return super.interceptExternalCallback(what, value)
    }

    override fun initHeaderViews() {
        super.initHeaderViews()
        LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
        // A copy of the header container's LayoutParams is given to the header view, which keeps
        // its own place. The header is as tall as its content, with a 44 dp minimum.
        val layoutParams = RelativeLayout.LayoutParams(binding.headerContainer.layoutParams).apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // The container and the header both become transparent, so the backgrounds set below show
        // through.
        val color = ContextCompat.getColor(activity, android.R.color.transparent)
        containerView.setBackgroundColor(color)
        webViewHeaderView.setBackgroundColor(color)
        webViewHeaderView.layoutParams = layoutParams
        webViewHeaderView.minimumHeight = DimenUtil.dpToPx(44)
        val paddingTop = webViewHeaderView.resources.getDimensionPixelSize(R.dimen.tmsdk_wm_appbox_aihelper_web_padding_top)
        val paddingHorizontal = webViewHeaderView.resources.getDimensionPixelSize(R.dimen.tmsdk_wm_appbox_aihelper_web_head_horizontal_padding)
        // Top and horizontal padding come from resources, while the header's existing bottom
        // padding is kept.
        webViewHeaderView.setPadding(paddingHorizontal, paddingTop, paddingHorizontal, webViewHeaderView.paddingBottom)
        // The header is clipped to the outline that HeaderOutlineProvider supplies.
        webViewHeaderView.clipToOutline = true
        webViewHeaderView.outlineProvider = HeaderOutlineProvider()
        webViewHeaderView.setCloseBtnVisible(false)
        webViewHeaderView.setRightBtnVisible(true)
        // The right button uses the close icon from rightBtnImgRes and finishes the activity when
        // tapped.
        webViewHeaderView.setRightBtnClickLister { onRightBtnClick(this, it) }
        webviewRootView.background = ResourcesCompat.getDrawable(
            resources,
            R.drawable.tmsdk_wm_appbox_aihelper_webview_bg,
            (activity as? ThemeHost)?.getTheme2()
        )
        containerView.fitsSystemWindows = false
        val containerColor = Color.parseColor("#FFF0F4FA")
        // The background view and contentWhiteBg get the same fixed color.
        binding.backgroundContainer.getBackgroundView().setBackgroundColor(containerColor)
        binding.contentWhiteBg.setBackgroundColor(containerColor)
        val contentWhiteBg = binding.contentWhiteBg
        ViewUtils.setVisible(contentWhiteBg, true)
        (webviewRootView as ViewGroup).apply {
            val hor = webviewRootView.paddingLeft
            val end = webviewRootView.paddingRight
            LoggerHolder.log(6, LogTag.DEFAULT.name, "navbarVisible = $navbarVisible", null, "unknown_file", "unknown_method", 0)
            // Top padding is zeroed and the side padding kept; the bottom is the navigation bar
            // height when navbarVisible, otherwise a dimension resource.
            this.setPadding(
                hor,
                0,
                end,
                if (navbarVisible) {
                    StatusBarUtil.Companion.getNavigationBarHeight()
                } else {
                    this@AiHelperBrowserView.resources.getDimensionPixelSize(R.dimen.tmsdk_wm_appbox_aihelper_web_padding_bottom)
                }
            )
            // Turning off clipping lets children draw into the padding area instead of being cut
            // at its edge.
            clipChildren = false
            clipToPadding = false
        }


        indicatorView = View(context)
        indicatorView?.setBackgroundResource(com.tencent.wemeet.sdk.util.R.drawable.tmsdk_indicator_bottom_sheet)
        // A 56×4 dp bar, centred horizontally with a top margin from resources, added directly to
        // this browser view.
        val lp = RelativeLayout.LayoutParams(
            DensityUtil.dip2px(56f),
            DensityUtil.dip2px(4f)
        )
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
        lp.topMargin = resources.getDimensionPixelSize(R.dimen.tmsdk_wm_appbox_aihelper_indicator_margin_top)
        this@AiHelperBrowserView.addView(indicatorView, lp)
    }

    private fun onRightBtnClick(browserView: AiHelperBrowserView, rightBtn: View) {
        browserView.activity.finish()
    }

    /**
     * Left empty without calling super, so the base class's header status changes are never
     * applied to this header.
     */
    override fun applyHeaderViewStatus(status: Int) {
    }

    override fun resetHeaderState() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
        webViewHeaderView.apply {
            if (isFullscreen) {
                // Fullscreen uses the AI helper status bar color; otherwise it uses the platform
                // dark background color, with the boolean flag set the other way.
                setStatusBarStyle(R.color.tmsdk_wm_appbox_aihelper_statusbar_color, true)
            } else {
                setStatusBarStyle(android.R.color.background_dark, false)
            }
            setBackgroundColor(Color.TRANSPARENT)
            setRightBtnVisible(true)
            setCloseBtnVisible(false)
            setTitleText(title)
        }

        // The header is restored first, but the activity is only called back while it is not
        // destroyed or finishing.
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        (activity as AiHelperBrowserActivity).updateLeftButtonVisibility()
    }


    override fun onPageFinished() {
        super.onPageFinished()
        LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Left empty so page titles never replace the header title, which comes only from the intent
     * extra and APPBOX_NOTIFY_TIP.
     */
    override fun onTitleChanged(title: String) {

    }

    override fun handleHeaderViewUpdate(param: Variant.Map) {
        super.handleHeaderViewUpdate(param)
        // The inner "param" map shadows the argument; a missing "leftButtonIconType" counts as 0.
        val param = param["param"].asMap()
        val leftButtonIconType = if (param.has("leftButtonIconType")) {
            param.getInt("leftButtonIconType")
        } else 0
        // Any positive type shows the close button, e.g. 2 shows it while 0 or a missing key hides
        // it; the right button is always shown.
        val showLeftBackBtnVisible = leftButtonIconType > 0
        webViewHeaderView.apply {
            setRightBtnVisible(true)
            setCloseBtnVisible(showLeftBackBtnVisible)
        }

        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        (activity as AiHelperBrowserActivity).updateLeftButtonVisibility()
    }

    override fun loadUrlFromIntent() {
        // Missing extras fall back to "" for the URL and title and to false for navbarVisible.
        val url = activity.intent.getStringExtra("url")
        loadingUrl = url ?: ""
        navbarVisible = activity.intent.getBooleanExtra("navbar_visible", false)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "visible = $navbarVisible", null, "unknown_file", "unknown_method", 0)
        webViewHeaderView.setTitleText(activity.intent.getStringExtra("title") ?: "")
    }

    /**
     * Only acts when the activity is a ThemeHost: the navigation bar is always set light, and the
     * status bar is set light only when navbarVisible.
     */
    fun applyActivityWindowFlags() {
        (activity as? ThemeHost)?.apply {
            setNavBarLight(true)
            setStatusBarLight(navbarVisible)
        }

    }

    fun onEmptyHook() {
    }


    /**
     * Can run more than once; each call sets the flag again and recomputes the same paddings.
     */
    fun enterFullscreen() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
        isFullscreen = true
        webViewHeaderView.apply {
            // Inside this apply, resources and paddingBottom belong to the header, so only its top
            // padding is dropped to 0.
            val paddingHorizontal = resources.getDimensionPixelSize(R.dimen.tmsdk_wm_appbox_aihelper_web_head_horizontal_padding)
            setPadding(paddingHorizontal, 0, paddingHorizontal, paddingBottom)
            indicatorView?.let { this@AiHelperBrowserView.removeView(it) }
        }
        webviewRootView.apply {
            background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.tmsdk_wm_appbox_aihelper_webview_fullscreen_bg,
                (activity as? ThemeHost)?.getTheme2()
            )
            // Here paddingLeft and paddingRight are the web root's own, so only its top and bottom
            // padding change, with the bottom chosen by the same navbarVisible rule as in
            // initHeaderViews.
            val hor = paddingLeft
            val end = paddingRight
            LoggerHolder.log(6, LogTag.DEFAULT.name, "navbarVisible = $navbarVisible", null, "unknown_file", "unknown_method", 0)
            this.setPadding(
                hor,
                0,
                end,
                if (navbarVisible) {
                    StatusBarUtil.Companion.getNavigationBarHeight()
                } else {
                    resources.getDimensionPixelSize(R.dimen.tmsdk_wm_appbox_aihelper_web_padding_bottom)
                }
            )

        }
        // This applies the same status bar style that resetHeaderState picks once isFullscreen is
        // true.
        setStatusBarStyle(R.color.tmsdk_wm_appbox_aihelper_statusbar_color, true)
    }
}
