package com.tencent.wemeet.module.siminterpret.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

/**
 * Runtime for the simultaneous-interpretation module, configured by SimInterpretModuleConfig.
 */
internal object SimInterpretModuleRuntime : ModuleRuntime(SimInterpretModuleConfig)
