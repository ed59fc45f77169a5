/*
 * Wraps a newly allocated Android Bitmap so that callers can pick the pixel format by an integer
 * code. The static factory looks the code up in a table, turns it into a Bitmap.Config, and logs
 * and returns null when the code is not in the table.
 */
package com.tencent.wemeet.nxui.graphics

import android.graphics.Bitmap
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class NXBitmap(w: Int, h: Int, config: Bitmap.Config) {

    val bitmap: Bitmap = Bitmap.createBitmap(w, h, config)

    companion object {

        // These are the only integer codes createNXBitmap accepts; any other code goes to the
        // logging branch and yields null.
        private val ConfigMap = mapOf(
            0 to Bitmap.Config.RGB_565,
            1 to Bitmap.Config.ARGB_8888,
            2 to Bitmap.Config.ALPHA_8
        )

        /**
         * @param config:
         *              Bitmap.Config.RGB_565 => 0
         *              Bitmap.Config.ARGB_8888 => 1
         *              Bitmap.Config.ALPHA_8 => 2
         *              other => not supported, will return null
         */
        @JvmStatic
        fun createNXBitmap(w: Int, h: Int, config: Int): NXBitmap? {
            return if (ConfigMap.containsKey(config)) {
                NXBitmap(w, h, ConfigMap[config]!!)
            } else {
                LoggerHolder.log(
                    1,
                    LogTag.DEFAULT.name,
                    "NXBitmap does not support the config:${config},will return null ",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
                return null
            }
        }
    }
}
