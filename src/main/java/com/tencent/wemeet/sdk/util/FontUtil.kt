package com.tencent.wemeet.sdk.util

import android.graphics.Typeface
import com.tencent.wemeet.sdk.app.AppContextHolder
import java.io.File

object FontUtil {
    /**
     * Created on first access, so AppContextHolder must be attached before either typeface is read. The
     * paths below are ready by then.
     */
    val DinTypeFace by lazy {
        Typeface.createFromAsset(AppContextHolder.context.assets, dinFontPath)
    }
    val CloudNumberTypeFace by lazy {
        Typeface.createFromAsset(AppContextHolder.context.assets, cloudNumberFontPath)
    }
    @JvmStatic
    val dinFontPath =  "fonts" + File.separator + "DIN-Regular.otf"
    @JvmStatic
    val cloudNumberFontPath =  "fonts" + File.separator + "TCloudNumber-Regular.ttf"
}
