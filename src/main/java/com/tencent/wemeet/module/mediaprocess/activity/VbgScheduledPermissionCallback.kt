/*
 * Reacts to the result of a permission request made by the scheduled preview view. The action is
 * read once, from a copy of the request parameters, and it chooses what happens on grant: two
 * actions send a granted flag to the view model, and any other action toggles the camera.
 */
package com.tencent.wemeet.module.mediaprocess.activity

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.permissionutils.PermissionRequestCallback
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class VbgScheduledPermissionCallback(params: Variant.Map, private val previewView: VbgScheduledPreviewView)
    : PermissionRequestCallback(previewView, params) {
    private val params = params.copy()
    private val action = this.params.getInt("action")

    override fun onGranted(permission: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onGranted permission $permission", null, "unknown_file", "unknown_method", 0)
        when (action) {
            251566 -> {
                previewView.getViewModel().handle(1210094672,
                    Variant.CREATOR.newMap().also { it.set("permission", true) })
            }
            1093155 -> {
                previewView.getViewModel().handle(751403714,
                    Variant.CREATOR.newMap().also { it.set("permission", true) })
            }
            // any other action toggles the camera
            else -> {
                // Toggling before the handle call means the view model receives the camera state
                // after the toggle.
                previewView.setCameraOn(!previewView.getCameraOn())
                previewView.getViewModel().handle(1118587234,
                    Variant.CREATOR.ofBoolean(previewView.getCameraOn()))
            }
        }
    }

    override fun onDenied(permission: String, neverAskAgain: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "camera permission $permission", null, "unknown_file", "unknown_method", 0)
        // A denial turns the camera off for every action and sends nothing to the view model.
        previewView.setCameraOn(false)
    }
}
