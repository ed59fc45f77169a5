/*
 * Turns the X5 core off for the app, sets WebPreloader.serviceWorkerRegistered to true, logs the
 * change and finally posts an X5InitFinishEvent carrying false on the default EventBus.
 */
package com.tencent.wemeet.components.webcore.preload

import com.tencent.wemeet.app.startup.ProcessInitializer
import com.tencent.wemeet.components.webcore.x5state.X5InitFinishEvent
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import org.greenrobot.eventbus.EventBus

internal class X5ConfigDisableTask {
    suspend operator fun invoke() {
        ProcessInitializer.disableX5Core(appContext = AppContextHolder.appContext)
        WebPreloader.serviceWorkerRegistered = true
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "IsOverSeasVersion x5core disable",
            null,
            "unknown_file",
            "unknown_method",
            0
        )

        // Posted last, so subscribers receive it only after the core has been disabled and the
        // flag set.
        EventBus.getDefault().post(X5InitFinishEvent(false))
    }
}
