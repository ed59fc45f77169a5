package com.tencent.wemeet.sdk.view

import android.content.Context
import android.util.AttributeSet
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import org.libpag.PAGFile
import org.libpag.PAGView

/**
 * Plays the like animation over the meeting; the like button binds to it and hears its end.
 */
class LikeAnimPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : PAGView(context, attrs) {

    /** A view that plays its likes through the shared player. */
    interface LikeAnimPlayerListener {
        fun bindPlayer(player: LikeAnimPlayer)
    }

    /** Plays the animation the layer info names ("pag_path"), or the current one again. */
    fun playParams(params: Variant.Map) {
        if (enableLog) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "like anim params: $params", null, "unknown_file", "unknown_method", 0)
        }
        if (params.has("pag_path")) {
            composition = PAGFile.Load(params.getString("pag_path"))
        }
        progress = 0.0
        play()
    }

    companion object {
        @Volatile
        private var enableLog = false

        @JvmStatic
        fun setEnableLog(enable: Boolean) {
            enableLog = enable
        }
    }
}
