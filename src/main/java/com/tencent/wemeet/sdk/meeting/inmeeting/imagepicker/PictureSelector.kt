package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker

import android.app.Activity
import android.content.Intent
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.entity.LocalMedia

class PictureSelector private constructor(internal val activity: Activity) {

    fun openGallery(chooseMode: Int): PictureSelectionModel = PictureSelectionModel(this, chooseMode, false)

    fun openCamera(chooseMode: Int): PictureSelectionModel = PictureSelectionModel(this, chooseMode, true)

    companion object {
        const val EXTRA_RESULT_SELECTION = "extra_result_media"

        @JvmStatic
        fun create(activity: Activity): PictureSelector = PictureSelector(activity)

        /**
         * The items that a pick started with a request code hands back in its result Intent; empty
         * when there are none.
         */
        @JvmStatic
        fun obtainMultipleResult(data: Intent?): List<LocalMedia> {
            @Suppress("DEPRECATION")
            return data?.getParcelableArrayListExtra<LocalMedia>(EXTRA_RESULT_SELECTION) ?: emptyList()
        }
    }
}
