/*
 * Builds the tm_sdk runtime from its config; the init block runs once on first access to the
 * object, registering an InviteMenuBuilder and installing SdkFlag as AppCommonLoader.stateHolder.
 */
package com.tencent.wemeet.module.tmsdk.modules

import com.tencent.wemeet.module.tmsdk.impl.InviteMenuBuilder
import com.tencent.wemeet.module.tmsdk.impl.SdkFlag
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.AppCommonLoader
import com.tencent.wemeet.sdk.util.PrivateWeworkController

object TmSdkModuleRuntime: ModuleRuntime(TmSdkModuleConfig) {

    init {
        PrivateWeworkController.provider.register(InviteMenuBuilder())
        AppCommonLoader.stateHolder = SdkFlag
    }
}
