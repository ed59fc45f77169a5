/*
 * Creates the module's runtime object from HistoricalMeetingsModuleConfig.
 */
package com.tencent.wemeet.module.historicalmeetings.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object HistoricalMeetingsModuleRuntime : ModuleRuntime(
    HistoricalMeetingsModuleConfig
)
