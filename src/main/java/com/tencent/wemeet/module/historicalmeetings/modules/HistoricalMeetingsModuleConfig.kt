/*
 * Describes the historical meetings module to the module runtime: its registration name plus the
 * router and view mappings it contributes.
 */
package com.tencent.wemeet.module.historicalmeetings.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object HistoricalMeetingsModuleConfig : ModuleRuntime.ModuleConfig {
    /**
     * Matches the name given in the WemeetModule annotation on this module's views.
     */
    override val moduleName: String
        get() = "historical_meetings"

    override val routerMapping: RouterMapping
        get() = HistoricalMeetingsRouterMapping

    override val viewMapping: ViewMapping
        get() = HistoricalMeetingsViewMapping
}
