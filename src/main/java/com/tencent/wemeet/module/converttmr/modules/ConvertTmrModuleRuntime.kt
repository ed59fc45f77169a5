/*
 * Module runtime instance built from ConvertTmrModuleConfig.
 */
package com.tencent.wemeet.module.converttmr.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object ConvertTmrModuleRuntime : ModuleRuntime(ConvertTmrModuleConfig)
