/*
 * Loads a new Typeface from the asset at FontUtil.dinFontPath, using the app context's assets, on
 * every invocation.
 */
package com.tencent.wemeet.sdk.util

import android.graphics.Typeface
import com.tencent.wemeet.sdk.app.AppContextHolder

class DinTypeFaceProvider : () -> Any? {
    companion object {
        val instance = DinTypeFaceProvider()
    }

    override fun invoke(): Any? {
        return this.createTypeface()
    }

    private fun createTypeface(): Typeface {
        val dinFontPath = FontUtil.dinFontPath
        return Typeface.createFromAsset(AppContextHolder.getContext().assets, dinFontPath)
    }
}
