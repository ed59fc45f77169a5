package com.tencent.wemeet.sdk.meeting.inmeeting.view.photoview

import com.bumptech.glide.Glide
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity
import java.io.File

/**
 * Full-screen preview of a local image (the web pages' "open file" on a picture, see
 * ImagePreviewIntentFactory): the file at the "path" extra; a tap closes it.
 */
class ImagePreviewActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.tmsdk_activity_image_preview

    override fun initView() {
        super.initView()
        val photoView = findViewById<PhotoView>(R.id.ivPreviewImage)
        val path = intent.getStringExtra(EXTRA_PATH).orEmpty()
        if (path.isNotEmpty()) {
            Glide.with(this).load(File(path)).into(photoView)
        }
        photoView.setOnViewTapListener { _, _, _ -> finish() }
    }

    companion object {
        const val EXTRA_PATH = "path"
    }
}
