/*
 * Launch task that initializes LocaleManager with the application context.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.base.LocaleManager
import com.tencent.wemeet.sdk.wmlaunch.LaunchTask

class InitLocaleTask(name: String = "InitLocaleTask") : LaunchTask(name) {
    override fun run() {
        LocaleManager.init(AppContextHolder.getApplication())
    }
}
