/*
 * Reads the global animator duration scale, defaulting to 1.0 when the setting is missing.
 */
package com.tencent.wemeet.components.pag.view

import android.content.Context
import android.provider.Settings

object AnimatorScaleReader {

    fun getAnimatorScale(context: Context): Float {
        return Settings.Global.getFloat(
            context.contentResolver,
            Settings.Global.ANIMATOR_DURATION_SCALE,
            1.0f
        )
    }
}
