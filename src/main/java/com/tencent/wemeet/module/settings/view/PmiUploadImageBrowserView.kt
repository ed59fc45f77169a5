/*
 * A gesture browser screen for the PMI image upload, built on GestureBrowserView. Once inflated,
 * it gives the header a dark style, paints the host activity's status and navigation bars black,
 * and hides the web view. After every header reset or header update from the base class it sets
 * its own back image again, and it overrides applyHeaderViewStatus with an empty body so header
 * status changes have no effect.
 */
package com.tencent.wemeet.module.settings.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.WindowManager

import androidx.core.content.ContextCompat

import com.tencent.wemeet.components.webcore.view.GestureBrowserView
import com.tencent.wemeet.components.webcore.view.WebViewNavBar
import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.StatusBarUtil
import com.tencent.wemeet.sdk.view.ViewUtils

@WemeetModule(name = "settings")
class PmiUploadImageBrowserView(context: Context, attrs: AttributeSet) : GestureBrowserView(context, attrs) {
    override fun onFinishInflate() {
        super.onFinishInflate()
        // Both styling helpers are called with true, which gives a dark header and black system
        // bars.
        setProperNaviBarStyle(true)
        applyWindowStyle(true)
        ViewUtils.setVisible(tmWebView, false)
    }

    private fun setProperNaviBarStyle(dark: Boolean) {
        webViewHeaderView.run {
            val titleTextSize = DensityUtil.dp2px(com.tencent.wemeet.module.base.R.dimen.tmsdk_textSize16dp)
            setRefreshBtnVisible(false)
            setTitleTextSize(titleTextSize.toFloat())
            // With dark set to true, a settings colour resource is used as the header background;
            // otherwise the background is transparent.
            background = if (dark) ContextCompat.getDrawable(context, R.color.tmsdk_settings_lab_title_text_color)
            else ContextCompat.getDrawable(context, com.tencent.wemeet.module.base.R.color.tmsdk_transparent)
            setTitleTextColor(if (dark) Color.WHITE else Color.BLACK)
            setCloseBtnImageRes(R.drawable.tmsdk_settings_pmi_upload_image_back)
        }
    }

    private fun applyWindowStyle(isTransparent: Boolean) {
        // This changes the window of the whole host activity, not just this view, so the bar
        // colours stay after the view is gone.
        activity.window.run {
            // On Android, the window needs this flag before the status and navigation bar colours
            // take effect.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // The only call passes true, so both bars become black and dark status bar mode is
            // asked for.
            statusBarColor = if (isTransparent) Color.BLACK else Color.TRANSPARENT
            navigationBarColor = if (isTransparent) Color.BLACK else Color.TRANSPARENT
            StatusBarUtil.setStatusBarDarkMode(activity, isTransparent)
        }
    }

    override fun resetHeaderState() {
        // The back image is set after super returns, so it replaces any close image the base reset
        // chose.
        super.resetHeaderState()
        webViewHeaderView.run {
            setCloseBtnImageRes(R.drawable.tmsdk_settings_pmi_upload_image_back)
        }
    }

    override fun handleHeaderViewUpdate(value: Variant.Map) {
        // As in resetHeaderState, the back image is set again after the base class applies a
        // header update.
        super.handleHeaderViewUpdate(value)
        webViewHeaderView.setCloseBtnImageRes(R.drawable.tmsdk_settings_pmi_upload_image_back)
    }


    /** 忽略头部状态更新 */
    override fun applyHeaderViewStatus(type: Int) {
    }
}
