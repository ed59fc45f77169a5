/*
 * Starts an asynchronous core pre-initialization on X5ConfigManager's IO scope, but only in the
 * main process and only while QbSdk reports the core as not yet initialized.
 */
package com.tencent.wemeet.components.webcore.preload

import com.tencent.smtt.sdk.QbSdk
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.os.ProcessUtils
import kotlinx.coroutines.launch

object WebCorePreloader {
    /**
     * 在主进程中前置加载腾讯X5内核
     */
    fun preInit() {
        if (!ProcessUtils.isMainProcess(AppContextHolder.getAppContext())) {
            return
        }
        if (QbSdk.isTbsCoreInited()) {
            return
        }
        X5ConfigManager.scope.launch {
            PreInitMainProcess(this)
        }
    }
}
