package com.tencent.wemeet.sdk.sharing.impl

import android.app.Activity
import android.content.Intent
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.fileprovider.WeMeetFileProvider
import com.tencent.wemeet.sdk.sharing.SharingException
import com.tencent.wemeet.sdk.sharing.SharingParams
import com.tencent.wemeet.sdk.sharing.WebpageSharing
import com.tencent.wemeet.sdk.util.PathValidator
import java.io.File

/**
 * Shares the image in params.bitmap through the system share sheet: the bitmap is written to the
 * cache and handed over as a content uri. Handing it to the sheet is the success; an image that
 * can't be written is the error.
 */
class ShareToSystemHandler(private val params: SharingParams) : WebpageSharing() {

    override fun launch(activity: Activity) {
        val bitmap = params.bitmap
        val file = File(activity.cacheDir, "share${File.separator}${System.currentTimeMillis()}.png")
        if (bitmap == null || !PathValidator.saveBitmap(file.absolutePath, bitmap)) {
            getOnError()?.invoke(SharingException(this, 1, "image not written"))
            return
        }
        val uri = WeMeetFileProvider.getUriForFile(activity, file)
        val send = Intent(Intent.ACTION_SEND)
            .setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.tmsdk_share_to)))
        getOnSuccess()?.invoke()
    }
}
