package com.tencent.wemeet.sdk.util

import android.graphics.Typeface
import java.io.File

object FontUtil {
    /**
     * Created on first access, so WeMeet.context must be set before either typeface is read. The
     * paths below are ready by then.
     */
    val DinTypeFace by lazy {
        Typeface.createFromAsset(WeMeet.context.assets, dinFontPath)
    }
    val CloudNumberTypeFace by lazy {
        Typeface.createFromAsset(WeMeet.context.assets, cloudNumberFontPath)
    }
    @JvmStatic
    val dinFontPath =  "fonts" + File.separator + "DIN-Regular.otf"
    @JvmStatic
    val cloudNumberFontPath =  "fonts" + File.separator + "TCloudNumber-Regular.ttf"
}
