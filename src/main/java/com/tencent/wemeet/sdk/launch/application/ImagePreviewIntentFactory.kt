/*
 * Function object returning a new explicit intent for ImagePreviewActivity, with no extras or
 * flags set.
 */
package com.tencent.wemeet.sdk.launch.application

import android.content.Context
import android.content.Intent
import com.tencent.wemeet.sdk.meeting.inmeeting.view.photoview.ImagePreviewActivity

object ImagePreviewIntentFactory : (Context) -> Intent {
    override fun invoke(context: Context): Intent {
        return Intent(context, ImagePreviewActivity::class.java)
    }
}
