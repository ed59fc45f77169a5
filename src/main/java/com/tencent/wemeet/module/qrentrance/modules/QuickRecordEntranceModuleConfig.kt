/*
 * Supplies the module runtime with the qr_entrance name and the quick record router and view
 * mappings, each getter returning the same singleton object.
 */
package com.tencent.wemeet.module.qrentrance.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object QuickRecordEntranceModuleConfig : ModuleRuntime.ModuleConfig {
    override val routerMapping: RouterMapping get() = QuickRecordRouterMapping
    override val viewMapping: ViewMapping get() = QuickRecordViewMapping
    override val moduleName: String get() = "qr_entrance"
}
