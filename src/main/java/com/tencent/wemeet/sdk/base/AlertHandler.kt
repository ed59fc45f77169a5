/*
 * Bridges alert requests from a StatefulViewModel to the hosting BaseActivity: onBuild may log the
 * request parameters and listener, then leaves building the dialog entirely to the activity.
 */
package com.tencent.wemeet.sdk.base

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class AlertHandler(ctx: BaseActivity) : StatefulViewModel.UIAlertHandler {
    companion object

    private val activity: BaseActivity =  ctx

    override fun onBuild(
        param: Variant.Map, listener: StatefulViewModel.UIActionListener
    ): StatefulViewModel.IAlertDialog {
        val tag = LogTag.DEFAULT
        // Logging happens only when the SDK context reports the feature enabled; the dialog is
        // built either way.
        if (BaseSDKContext.instance.isFeatureEnabled()) {
            LoggerHolder.log(7, tag.name, "${activity.javaClass.simpleName}: param = ${param.toString()}, callback =${listener},", null, "unknown_file", "unknown_method", 0)
        }
        return activity.buildAlertDialog(listener, param)
    }
}
