/*
 * Launch task whose run initializes QapmFlags with the application context and a fixed app key
 * string.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.app.monitor.QapmFlags
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.wmlaunch.LaunchTask

class QapmInitTask(name: String = "QAPMInitTask") : LaunchTask(name) {
    override fun run() {
        QapmFlags.init(
            AppContextHolder.app,
            "YOUR_QAPM_APP_KEY"
        )
    }
}
