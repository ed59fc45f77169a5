/*
 * Declares the audio module's router scheme map, which is empty and so lists no scheme targets.
 */
package com.tencent.wemeet.module.audio.modules

import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget

internal object AudioRouterMapping : RouterMapping() {
    override val SCHEME_MAP: Map<String, RouterTarget> = mapOf()
}
