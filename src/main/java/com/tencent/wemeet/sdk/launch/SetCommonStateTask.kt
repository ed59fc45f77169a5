/*
 * Launch task that initializes the router navigator, installs GestureBrowserRouter as its browser
 * navigator and initializes MvvmFlags, all synchronously within run.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.components.webcore.GestureBrowserRouter
import com.tencent.wemeet.sdk.AppInitializer
import com.tencent.wemeet.sdk.base.c.MvvmFlags
import com.tencent.wemeet.sdk.base.router.WeMeetRouterNavigator
import com.tencent.wemeet.sdk.wmlaunch.LaunchTask

class SetCommonStateTask(name: String = "SetCommonStateTask") : LaunchTask(name, true) {

    override fun run() {
        WeMeetRouterNavigator.init()
        WeMeetRouterNavigator.setBrowserNavigator(GestureBrowserRouter)
        MvvmFlags.init()

        // setCommonStateTask is passed as a reference, so when it actually runs is decided by
        // AppInitializer.runWhenInitialized, not by this task.
        AppInitializer.runWhenInitialized(::setCommonStateTask)
    }
}
