package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.AppInitializer
import com.tencent.wemeet.sdk.wmlaunch.LaunchTask

/**
 * Launch task that runs AppInitializer.init(), passing true as LaunchTask's second argument.
 */
class CreateApplicationVmTask(name: String = "CreateApplicationVmTask") : LaunchTask(name, true) {
    override fun run() {
        AppInitializer.init()
    }
}
