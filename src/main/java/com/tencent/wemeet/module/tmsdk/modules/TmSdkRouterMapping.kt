/*
 * Routes one wemeet scheme URL to the real-name web view activity; the map is built once when the
 * object loads and SCHEME_MAP hands out that same map.
 */
package com.tencent.wemeet.module.tmsdk.modules

import com.tencent.wemeet.module.tmsdk.activity.SdkRealNameWebViewActivity
import com.tencent.wemeet.sdk.appcommon.modularization.RouterActivityTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget

object TmSdkRouterMapping: RouterMapping() {
    private val schemeMap: Map<String, RouterTarget> = mapOf(
        "wemeet://page/tm_sdk_real_name_verify" to RouterActivityTarget(
            SdkRealNameWebViewActivity::class.java
        )
    )

    override val SCHEME_MAP: Map<String, RouterTarget>
        get() = schemeMap
}
