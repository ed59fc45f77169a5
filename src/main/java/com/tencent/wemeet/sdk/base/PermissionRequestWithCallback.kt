package com.tencent.wemeet.sdk.base

import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.permissionutils.PermissionHandler

/**
 * A request of [BaseActivity.requestPermissionFlow]: the handler's own texts, with the built-in
 * title, go-to-settings and cancel strings where it gives none.
 */
class PermissionRequestWithCallback(
    private val delegate: PermissionHandler,
    private val activity: BaseActivity
) : PermissionHandler by delegate {
    override fun getPermissionDialogText(index: Int) = delegate.getPermissionDialogText(index) ?: when (index) {
        0 -> activity.getString(R.string.tmsdk_permission_dialog_title)
        1 -> activity.getString(R.string.tmsdk_permission_go_to_setting)
        2 -> activity.getString(R.string.tmsdk_permission_go_to_setting_cancel)
        else -> null
    }
}
