/*
 * Builds alert dialogs for web UI requests by handing them to the current foreground activity, and
 * declines when no suitable activity exists.
 */
package com.tencent.wemeet.components.webcore.alert

import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.BaseActivity

class WebAlertHandler : StatefulViewModel.UIAlertHandler {
    override fun onBuild(param: Variant.Map, listener: StatefulViewModel.UIActionListener): StatefulViewModel.IAlertDialog? {
        val activity = AppContextHolder.currentActivity ?: return null
        // Only a BaseActivity can build the dialog, so any other activity type yields null, the
        // same as having no activity.
        if (activity !is BaseActivity) {
            return null
        }
        return activity.buildAlertDialog(listener, param)
    }
}
