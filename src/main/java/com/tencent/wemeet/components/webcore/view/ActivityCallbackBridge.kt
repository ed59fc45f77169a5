/*
 * Forwards a skipped permission to the browser view's view model as message 29, passing along the
 * variant map captured when this bridge was built.
 */
package com.tencent.wemeet.components.webcore.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.BaseActivity

class ActivityCallbackBridge internal constructor(
    private val activity: BaseActivity,
    private val browserView: BaseBrowserView,
    private val variantMap: Variant.Map
) : BaseActivity.PermissionCallback {

    override fun onPermissionSkipped(permission: String) {
        // Activity 已经结束时不再转发给 ViewModel
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        browserView.viewModel.handle(29, variantMap)
    }

}
