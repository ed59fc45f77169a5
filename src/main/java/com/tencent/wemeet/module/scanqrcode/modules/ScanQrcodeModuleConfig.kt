/*
 * Describes the scan_qrcode module to ModuleRuntime: its name, the router mapping from its page
 * scheme to ScanActivity, and the view mapping for its icon layouts.
 */
package com.tencent.wemeet.module.scanqrcode.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object ScanQrcodeModuleConfig : ModuleRuntime.ModuleConfig {
    override val moduleName: String = "scan_qrcode"
    override val routerMapping: RouterMapping = ScanRouterMapping
    override val viewMapping: ViewMapping = ScanViewMapping
}
