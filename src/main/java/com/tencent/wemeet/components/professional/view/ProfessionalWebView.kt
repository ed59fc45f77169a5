/*
 * Gesture browser view that, each time it is detached from its window, runs the base detach
 * handling and then sends a close action to the professional web view plugin.
 */
package com.tencent.wemeet.components.professional.view

import android.content.Context
import android.util.AttributeSet
import com.tencent.wemeet.components.webcore.view.GestureBrowserView
import com.tencent.wemeet.sdk.appcommon.define.resource.common.webview.ViewModelDefine

class ProfessionalWebView(context: Context, attrs: AttributeSet) :
    GestureBrowserView(context, attrs) {
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handleExternalAction("ProfessionalWebViewPlugin", ViewModelDefine.WebviewExternalCall_kProWebviewClose)
    }
}
