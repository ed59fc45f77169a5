/*
 * Sends the preview's discard request to the camera and its restore request to the gallery.
 * requestMethod is set first, so the crop page and the cancel retry use that source.
 */
package com.tencent.wemeet.sdk.avatarpreview

internal class AvatarPreviewRequestListener(
    private val activity: AvatarPreviewActivity
) : AvatarPreviewView.PreviewRequestCallback {
    override fun onDiscardRequested() {
        activity.requestMethod = 1
        activity.startCamera()
    }

    override fun onRestoreRequested() {
        activity.requestMethod = 2
        activity.openGallery()
    }
}
