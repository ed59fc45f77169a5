/*
 * Describes a camera permission request to whatever takes a PermissionCallback, and acts on the
 * answer. On a grant, the stored action and parameters go to the view model of the view, which
 * must be both an Android View and an MVVMView. Rationale choices, settings-page results and
 * denials are only logged, at priority 6 under the default tag, and do nothing else.
 */
package com.tencent.wemeet.module.settings.view

import android.Manifest
import android.view.View
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.permissionutils.PermissionCallback
import com.tencent.wemeet.sdk.util.AppNameHelper
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * The camera request a settings row asks for (in the settings and the in-meeting settings lists):
 * once the camera is granted, the row's [action] goes to the list's view model with its
 * [actionParams].
 */
class CameraPermissionCallback<V>(
    private val view: V,
    data: Variant.Map,
    private val action: Int,
    private val actionParams: Variant
) : PermissionCallback where V : View, V : MVVMView<*> {

    override fun permissionName(): String = Manifest.permission.CAMERA

    override fun allowedUserRepeat(): Boolean = false

    override fun forceShowRationale(): Boolean = false

    /**
     * Only dialog indices 3 and 4 get text: the camera settings string, and the camera rationale
     * string filled with the app name. Any other index returns null.
     */
    override fun getPermissionDialogText(index: Int): String? = when (index) {
        3 -> view.context.getString(R.string.tmsdk_permission_camera_settings)
        4 -> view.context.getString(R.string.tmsdk_permission_camera_rationale, AppNameHelper.getAppName(view.context))
        else -> null
    }

    override fun setShowRationale(show: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "camera rationale accepted=$show", null, "unknown_file", "unknown_method", 0)
    }

    override fun onPermissionResult(result: Int) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "camera permission settings result=$result", null, "unknown_file", "unknown_method", 0)
    }

    override fun onGranted(permission: String) {
        // The view model is looked up at grant time, not at construction, and is sent action and
        // actionParams as given.
        view.getViewModel().handle(action, actionParams)
    }

    override fun onDenied(permission: String, shouldGuide: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "camera permission denied, action=$action", null, "unknown_file", "unknown_method", 0)
    }
}
