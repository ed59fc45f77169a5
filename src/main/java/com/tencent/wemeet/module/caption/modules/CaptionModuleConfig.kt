/*
 * Supplies ModuleRuntime with the caption module's name and its route and view tables.
 */
package com.tencent.wemeet.module.caption.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/**
 * The "caption" module that the caption views name in @WemeetModule.
 */
internal object CaptionModuleConfig : ModuleRuntime.ModuleConfig {
    /**
     * These getters return the mapping objects on each read rather than storing them in fields.
     */
    override val routerMapping: RouterMapping
        get() = CaptionRouterMapping

    override val viewMapping: ViewMapping
        get() = CaptionViewMapping

    override val moduleName: String = "caption"
}
