package com.tencent.wemeet.module.caption.activity

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.uikit.dialog.WmProgressDialog

/**
 * Shows the hot-words page's loading dialog while the view model asks for it; the page keeps the
 * dialog so it is dismissed when the page is destroyed.
 */
class HotWordsLoadingHandler(private val activity: CaptionHotWordsActivity) : StatefulViewModel.UILoadingHandler {
    override fun onShowLoading(param: Variant.Map) {
        val text = if (param.has("text")) param.getString("text") else ""
        activity.progressDialog?.dismiss()
        activity.progressDialog = WmProgressDialog(activity).apply {
            setContent(text)
            setShowTextContent(text.isNotBlank())
            show()
        }
    }

    override fun onHideLoading() {
        activity.progressDialog?.dismiss()
        activity.progressDialog = null
    }
}
