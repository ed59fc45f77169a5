package com.tencent.wemeet.sdk.launch.application

import android.content.Context

/**
 * Makes the system AudioManager from the application context first, so a later lookup through an
 * Activity does not keep that Activity alive.
 */
object AudioManagerLeakFixProvider : (Context) -> Unit {
    override fun invoke(context: Context) {
        context.applicationContext.getSystemService(Context.AUDIO_SERVICE)
    }
}
