/*
 * Maps two extension slots, the plain scan_qrcode icon and the profile scan_qrcode icon, to the
 * same icon layout, so both slots show an identical scan icon.
 */
package com.tencent.wemeet.module.scanqrcode.modules

import com.tencent.wemeet.module.scanqrcode.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

internal object ScanViewMapping : ViewMapping() {
    override val viewMapping = mapOf(
        LayoutId.of("extension:scan_qrcode.icon") to R.layout.tmsdk_wm_scan_qrcode_icon_layout,
        LayoutId.of("extension:profile.scan_qrcode.icon") to R.layout.tmsdk_wm_scan_qrcode_icon_layout
    )
}
