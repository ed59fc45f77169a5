/*
 * Launch task that sets up the locale for the application context and logs that it started.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.base.LocaleManager
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.wmlaunch.LaunchTask

class WebLocaleInitTask(name: String = "WebLocaleInitTask",) : LaunchTask(name) {

    override fun run() {
        // The locale is initialized first and then updated, both on the same application context;
        // the log line is written only after both calls return.
        LocaleManager.initLocale(AppContextHolder.appContext)
        LocaleManager.updateLocale(AppContextHolder.appContext)
        logInfo("WebLocaleInitTask: is started")
    }
}
