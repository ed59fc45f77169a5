/*
 * Action sheet click handler that, when the helper's context resolves to a BaseActivity, asks for
 * the camera permission with a rationale naming the app and a settings hint, and passes a
 * CameraPermissionListener built on the same helper.
 */
package com.tencent.wemeet.components.webcore.utils

import android.Manifest
import android.view.View
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetInterface
import com.tencent.wemeet.sdk.util.AppNameHelper

private class CameraItemClickListener(
    private val helper: ChooseImageHelper
) : (View, Int, ActionSheetInterface.ActionSheetButton) -> Unit {
    override fun invoke(
        v: View,
        position: Int,
        button: ActionSheetInterface.ActionSheetButton
    ) {
        // A context that is not a BaseActivity makes the click do nothing.
        val activity = helper.context.asActivity() as? BaseActivity ?: return
        activity.requestPermissionWithRationale(
            Manifest.permission.CAMERA,
            activity.getString(
                R.string.tmsdk_permission_camera_rationale,
                AppNameHelper.getAppName(activity)
            ),
            activity.getString(R.string.tmsdk_permission_camera_settings),
            CameraPermissionListener(helper)
        )
    }
}
