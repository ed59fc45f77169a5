/*
 * Receives ImagePickerHelper results for the avatar flow. A selected file path is sent to
 * CropActivity together with the activity's current requestMethod, and a load failure shows a
 * retry toast.
 */
package com.tencent.wemeet.sdk.avatarpreview

import android.content.Intent
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.avatarpreview.imagecrop.CropActivity
import com.tencent.wemeet.sdk.avatarpreview.imagepicker.ImagePickerHelper

/**
 * 头像图片选择监听器实现
 * 处理从相机或相册选择图片后的回调
 */
internal class AvatarImagePickListener(
    private val activity: AvatarPreviewActivity
) : ImagePickerHelper.ImagePickerListener {
    
    /**
     * 图片选择成功回调
     * @param filePath 选择的图片文件路径
     */
    override fun onImageSelected(filePath: String) {
        val intent = Intent(activity, CropActivity::class.java).apply {
            putExtra("input_image_path", filePath)
            // requestMethod is read at the moment of selection, so the crop page gets whichever
            // source, 1 or 2, was last set on the activity.
            putExtra("request_method", activity.requestMethod)
        }
        // Request code 1000 is the one AvatarPreviewActivity.onActivityResult matches to read
        // output_image_path and the crop result codes.
        activity.startActivityForResult(intent, 1000)
    }
    
    /**
     * 加载失败回调
     */
    override fun onLoadFailed() {
        activity.showToast(R.string.tmsdk_load_image_failed_retry)
    }
}
