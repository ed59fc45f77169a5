package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.engine

import android.content.Context
import android.widget.ImageView

/**
 * Loads an item's picture into a view for the picker.
 */
interface ImageEngine {
    fun loadImage(context: Context, url: String, imageView: ImageView)
}
