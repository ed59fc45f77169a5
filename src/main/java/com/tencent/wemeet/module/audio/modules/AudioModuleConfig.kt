/*
 * Supplies the module runtime with the audio module's name, router mapping and view mapping.
 */
package com.tencent.wemeet.module.audio.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

internal object AudioModuleConfig : ModuleRuntime.ModuleConfig {
    /**
     * Each getter returns the shared object singleton, not a stored field.
     */
    override val routerMapping: RouterMapping
        get() = AudioRouterMapping

    override val viewMapping: ViewMapping
        get() = AudioViewMapping

    override val moduleName: String = "audio"
}
