/*
 * Router mapping for the web-share module whose scheme map is always empty, so no router targets
 * are registered.
 */
package com.tencent.wemeet.module.webshare.modules

import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget

internal object WebShareRouterMapping : RouterMapping() {
    private val schemeMap = emptyMap<String, RouterTarget>()
    override val SCHEME_MAP: Map<String, RouterTarget>
        get() = schemeMap
}
