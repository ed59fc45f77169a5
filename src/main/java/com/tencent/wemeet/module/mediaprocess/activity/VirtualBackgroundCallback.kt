/*
 * Declares callbacks for UI data, preview data, camera open state and camera id changes.
 */
package com.tencent.wemeet.module.mediaprocess.activity

import com.tencent.wemeet.sdk.appcommon.Variant

interface VirtualBackgroundCallback {
    fun onUiDataChanged(uiData: Variant.Map)
    fun onPreviewDataUpdate(previewData: Variant.Map)
    fun onCameraStateChanged(isOpen: Boolean)
    fun handleCameraUpdate(cameraID: String)
}
