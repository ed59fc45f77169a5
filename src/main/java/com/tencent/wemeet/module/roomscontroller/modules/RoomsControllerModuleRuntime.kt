/*
 * Binds the module runtime to this module's configuration object.
 */
package com.tencent.wemeet.module.roomscontroller.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object RoomsControllerModuleRuntime : ModuleRuntime(RoomsControllerModuleConfig)
