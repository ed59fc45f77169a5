package com.tencent.wemeet.components.webcore

import android.app.Application
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.os.ProcessUtils
import com.tencent.wemeet.websdk.WebSDKDelegate
import com.tencent.wemeet.websdk.WebSDKRuntime

/**
 * Starts the web core in an SDK process: the web SDK learns the application and which process
 * it runs in from here.
 */
class WebCoreInitializer private constructor() : WebSDKDelegate {

    fun init() {
        WebSDKRuntime.setDelegate(this)
    }

    override fun getApplication(): Application = AppContextHolder.application

    override fun getCurrentProcessName(): String = ProcessUtils.getProcessName(getApplication())

    override fun isMainProcess(): Boolean = ProcessUtils.isMainProcess(getApplication())

    override fun isSDKMainProcess(): Boolean = ProcessUtils.isSdkProcess(getApplication())

    override fun isWebProcess(): Boolean = ProcessUtils.isWebProcess(getCurrentProcessName())

    override fun isWemeetProcess(): Boolean = ProcessUtils.isWeMeetProcess(getApplication())

    companion object {
        val instance: WebCoreInitializer by lazy { WebCoreInitializer() }
    }
}
