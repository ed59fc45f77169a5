package com.tencent.wemeet.sdk.base

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * Shows and hides the activity's loading dialog for its view model; the param's "text", when
 * present, is shown under the spinner.
 */
class LoadingHandler(private val activity: BaseActivity) : StatefulViewModel.UILoadingHandler {
    override fun onShowLoading(param: Variant.Map) {
        activity.showLoading(if (param.has("text")) param.getString("text") else "")
    }

    override fun onHideLoading() {
        activity.dismissLoading()
    }
}
