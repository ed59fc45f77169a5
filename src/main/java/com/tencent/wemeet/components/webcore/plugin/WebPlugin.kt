package com.tencent.wemeet.components.webcore.plugin

import android.content.Intent
import com.tencent.wemeet.components.webcore.view.BaseBrowserView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel

/**
 * A module of the JS bridge, loaded into one browser view when the page asks for it. The view
 * hands it the core's callbacks ([handleMessage]); it answers the page through
 * [BaseBrowserView.callJS] and the core through [handleExternalAction].
 */
abstract class WebPlugin(val browserView: BaseBrowserView) {

    val activity get() = browserView.getActivity()

    val viewModel get() = browserView.getViewModel()

    open fun onCreate() {}

    open fun onDestroy() {}

    /** Returns true when the message was this plugin's. */
    open fun handleMessage(id: Int, value: Variant.Map): Boolean = false

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    fun handleExternalAction(module: String, action: Int, params: Variant.Map = Variant.ofMap()) {
        browserView.handleExternalAction(module, action, params)
    }
}
