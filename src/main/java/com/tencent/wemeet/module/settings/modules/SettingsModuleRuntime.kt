/*
 * One shared ModuleRuntime instance, built from SettingsModuleConfig's layouts and name.
 */
package com.tencent.wemeet.module.settings.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

internal object SettingsModuleRuntime : ModuleRuntime(SettingsModuleConfig)
