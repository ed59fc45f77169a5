/*
 * Singleton that starts native initialisation and holds static helpers for clearing web view data
 * and for working out a status bar height in pixels.
 */
package com.tencent.wemeet.components.webcore.utils

import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.ScreenUtil
import com.tencent.wemeet.sdk.util.StatusBarUtil
import com.tencent.wemeet.websdk.webview.WebViewDataManager

object WebCoreUtils {

    fun init() {
        initNative()
    }

    @JvmStatic
    private external fun initNative()

    @JvmStatic
    private fun clearAllWebData(): Boolean = WebViewDataManager.deleteWebViewCache()

    @JvmStatic
    private fun getStatusBarHeight(): Int {
        // With a top activity, a notched screen uses the status bar height converted from dp and
        // any other screen uses a fixed 10 dp. With no top activity, it falls back to the
        // converted status bar height.
        return if (AppContextHolder.instance.topActivity() != null) {
            if (ScreenUtil.hasNotch(AppContextHolder.instance.topActivity()!!)) {
                DensityUtil.dpToPx(
                    StatusBarUtil.instance.statusBarHeight * 1.0f
                )
            } else {
                DensityUtil.fixedDpToPx(10f)
            }
        } else {
            DensityUtil.dpToPx(
                StatusBarUtil.instance.statusBarHeight * 1.0f
            )
        }
    }

}
