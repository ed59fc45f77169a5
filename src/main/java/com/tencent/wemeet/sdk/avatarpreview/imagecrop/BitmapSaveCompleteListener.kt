package com.tencent.wemeet.sdk.avatarpreview.imagecrop

import android.app.Activity
import android.content.Intent
import java.io.File

/**
 * Hands the cropped picture back to the avatar page ("output_image_path"); a failed save comes
 * back as result 100, which the avatar page reports.
 */
internal class BitmapSaveCompleteListener(private val activity: CropActivity) : WMCropImageView.OnBitmapSaveCompleteListener {
    override fun onBitmapSaveSuccess(file: File) {
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("output_image_path", file.absolutePath))
        activity.finish()
    }

    override fun onBitmapSaveFailed() {
        activity.setResult(100)
        activity.finish()
    }
}
