/*
 * The audio module's single runtime object, built from AudioModuleConfig.
 */
package com.tencent.wemeet.module.audio.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

internal object AudioModuleRuntime : ModuleRuntime(AudioModuleConfig)
