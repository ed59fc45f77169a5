/*
 * Passes BaseModuleConfig accept and reject notifications, by name, straight to QapmFlags;
 * ModuleBaseTask installs it as the result listener.
 */
package com.tencent.wemeet.sdk.launch.application

import com.tencent.wemeet.app.monitor.QapmFlags
import com.tencent.wemeet.module.base.BaseModuleConfig

class LogCallbackBridge : BaseModuleConfig.ResultListener {
    override fun onAccepted(name: String) = QapmFlags.onAccepted(name)

    override fun onRejected(name: String) = QapmFlags.onRejected(name)
}
