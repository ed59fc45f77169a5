package com.tencent.wemeet.jnilib

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * Gives a content uri through which other apps may read a local file.
 */
interface ContentUriProvider {
    fun getUriForFile(context: Context, file: File): Uri?
}
