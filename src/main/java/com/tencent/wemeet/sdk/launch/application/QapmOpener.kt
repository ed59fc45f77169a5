/*
 * Function object that starts QapmFlags monitoring with the given context.
 */
package com.tencent.wemeet.sdk.launch.application

import android.content.Context
import com.tencent.wemeet.app.monitor.QapmFlags

object QapmOpener : (Context) -> Unit {

    override fun invoke(context: Context) {
        QapmFlags.start(context)
    }
}
