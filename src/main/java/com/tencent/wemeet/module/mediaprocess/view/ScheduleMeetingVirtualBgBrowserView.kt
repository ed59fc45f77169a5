/*
 * Browser view whose header hides the refresh button and shows a back-arrow image on the close
 * button.
 */
package com.tencent.wemeet.module.mediaprocess.view

import android.content.Context
import android.util.AttributeSet
import com.tencent.wemeet.components.webcore.view.FloatingMoreMenuBrowserView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

@WemeetModule(name = "media_process")
class ScheduleMeetingVirtualBgBrowserView(context: Context, attrs: AttributeSet) :
    FloatingMoreMenuBrowserView(context, attrs) {

    override fun initHeaderViews() {
        super.initHeaderViews()
        webViewHeaderView.apply {
            setRefreshBtnVisible(false)
            setCloseBtnImageRes(R.drawable.tmsdk_btn_selector_webview_bottom_btn_back)
        }
    }

    /**
     * Repeats the setup from initHeaderViews without calling super, so a header reset keeps
     * refresh hidden and the back-arrow image in place.
     */
    override fun resetHeaderState() {
        webViewHeaderView.apply {
            setRefreshBtnVisible(false)
            setCloseBtnImageRes(R.drawable.tmsdk_btn_selector_webview_bottom_btn_back)
        }
    }
}
