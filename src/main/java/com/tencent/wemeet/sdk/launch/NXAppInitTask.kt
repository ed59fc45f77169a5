/*
 * A launch task that initializes NXAppLoader with the application and passes nxAppInitialized as
 * the automation-testing switch. That private flag is never assigned in this class, so it stays
 * false and isNxAppInitialized reports false.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.nxui.app.NXAppLoader
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.wmlaunch.LaunchTask

class NXAppInitTask : LaunchTask {
    companion object {
        private var nxAppInitialized = false

        fun isNxAppInitialized(): Boolean = nxAppInitialized
    }

    constructor() : super("NXAppInitTask", true)
    constructor(name: String) : super(name, true)

    override fun run() {
        NXAppLoader.initialize(
            application = AppContextHolder.application,
            automationTestingEnabled = nxAppInitialized,
        )
    }
}
