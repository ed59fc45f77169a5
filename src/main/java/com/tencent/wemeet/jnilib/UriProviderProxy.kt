/*
 * Forwards content uri requests to a settable delegate and returns null while none is set.
 */
package com.tencent.wemeet.jnilib

import android.content.Context
import android.net.Uri
import java.io.File

object UriProviderProxy : ContentUriProvider {
    var delegate: ContentUriProvider? = null
    override fun getUriForFile(context: Context, file: File): Uri? {
        return delegate?.getUriForFile(context, file)
    }
}
