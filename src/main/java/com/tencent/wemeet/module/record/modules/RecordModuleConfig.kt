/*
 * Static setup for the record module, holding its name and its router and view mappings;
 * RecordModuleRuntime passes this object to ModuleRuntime through its constructor.
 */
package com.tencent.wemeet.module.record.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object RecordModuleConfig : ModuleRuntime.ModuleConfig {
    override val moduleName = "record"
    override val routerMapping: RouterMapping = RecordRouterMapping
    override val viewMapping: ViewMapping = RecordViewMapping
}
