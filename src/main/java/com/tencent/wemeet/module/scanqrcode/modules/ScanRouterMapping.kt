/*
 * Routes the wemeet scan_qrcode page scheme to ScanActivity through an activity target. This map
 * is the module's only router entry, so it handles no other scheme.
 */
package com.tencent.wemeet.module.scanqrcode.modules

import com.tencent.wemeet.module.scanqrcode.activity.ScanActivity
import com.tencent.wemeet.sdk.appcommon.modularization.RouterActivityTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget

internal object ScanRouterMapping : RouterMapping() {
    override val SCHEME_MAP: Map<String, RouterTarget> = mapOf(
        "wemeet://page/scan_qrcode" to RouterActivityTarget(ScanActivity::class.java),
    )
}
