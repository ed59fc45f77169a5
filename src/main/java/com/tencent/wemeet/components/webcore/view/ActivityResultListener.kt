/*
 * Forwards an activity result from the hosting activity into a browser view. It logs the three
 * values, then hands them first to the view itself and then to that view's plugin manager. A null
 * data intent is passed on unchanged.
 */
package com.tencent.wemeet.components.webcore.view

import android.content.Intent
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class ActivityResultListener(private val browserView: BaseBrowserView) :
    BaseActivity.ActivityResultListener {

    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "$requestCode, $resultCode, $data", null,
            "unknown_file", "unknown_method", 0
        )
        // onActivityResult的回调，优先回调给native的webView
        browserView.onActivityResult(requestCode, resultCode, data)
        // 再回调给plugin处理
        BaseBrowserView.pluginManagerOf(browserView).onActivityResult(requestCode, resultCode, data)
    }
}
