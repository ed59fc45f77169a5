/*
 * Builds a Typeface from the font asset at FontUtil.cloudNumberFontPath, read from the app
 * context's assets.
 */
package com.tencent.wemeet.sdk.util

import android.graphics.Typeface
import com.tencent.wemeet.sdk.app.AppContextHolder

class CloudNumberTypeFaceProvider : () -> Any? {
    companion object {
        val instance = CloudNumberTypeFaceProvider()
    }

    /**
     * No result is cached, so every call loads the asset again.
     */
    override fun invoke(): Any? {
        return this.createTypeface()
    }

    private fun createTypeface(): Typeface {
        val cloudNumberFontPath = FontUtil.cloudNumberFontPath
        return Typeface.createFromAsset(AppContextHolder.getContext().assets, cloudNumberFontPath)
    }
}
