/*
 * Builds the module runtime from AppboxModuleConfig. It also registers ThirdAppCooperationView
 * against its layout in ModuleViewRegistry.
 */
package com.tencent.wemeet.module.appbox.modules

import com.tencent.wemeet.module.appbox.R
import com.tencent.wemeet.module.appbox.view.ThirdAppCooperationView
import com.tencent.wemeet.module.base.ModuleViewRegistry
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object AppboxModuleRuntime : ModuleRuntime(AppboxModuleConfig) {
    /**
     * Runs once, when the AppboxModuleRuntime object is first accessed, so registration happens
     * before any use through this object.
     */
    init {
        ModuleViewRegistry.registerView(
            ThirdAppCooperationView::class.java,
            R.layout.tmsdk_third_app_cooperation
        )
    }
}
