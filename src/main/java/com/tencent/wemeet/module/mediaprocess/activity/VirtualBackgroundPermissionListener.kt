/*
 * When the permission is skipped, it still goes on to add a custom background through the picture
 * settings view, if one exists.
 */
package com.tencent.wemeet.module.mediaprocess.activity

import com.tencent.wemeet.sdk.base.BaseActivity

class VirtualBackgroundPermissionListener(
    private val virtualBackground: UserSettingVirtualbackground
) : BaseActivity.PermissionCallback {
    override fun onPermissionSkipped(permission: String) {
        virtualBackground.picSettingView?.onAddCustomBkg()
    }
}
