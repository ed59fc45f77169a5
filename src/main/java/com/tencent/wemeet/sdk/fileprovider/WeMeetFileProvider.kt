package com.tencent.wemeet.sdk.fileprovider

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

/**
 * Hands the app's files to other apps as content uris, under the authority
 * "<package>.fileprovider" declared in the manifest.
 */
class WeMeetFileProvider : FileProvider() {
    companion object {
        fun authority(context: Context): String = "${context.packageName}.fileprovider"

        @JvmStatic
        fun getUriForFile(context: Context, file: File): Uri =
            getUriForFile(context, authority(context), file)

        /**
         * A plain file uri before Android N, where other apps may still open those; a content
         * uri from N on.
         */
        @JvmStatic
        fun getFileUri(context: Context, file: File): Uri =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) Uri.fromFile(file) else getUriForFile(context, file)
    }
}
