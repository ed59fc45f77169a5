package com.tencent.wemeet.module.settings.modules

import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/**
 * The "settings" module that the settings views name in @WemeetModule. The tree gives it no
 * routes (its pages open by class name); its one extension layout is the meeting's global
 * watermark, which the float container places under "extension:setting.inmeeting_global_watermark".
 */
internal object SettingsModuleConfig : ModuleRuntime.ModuleConfig {
    override val routerMapping: RouterMapping = object : RouterMapping() {
        override val SCHEME_MAP: Map<String, RouterTarget> = mapOf()
    }

    override val viewMapping: ViewMapping = object : ViewMapping() {
        override val viewMapping: Map<LayoutId, Int> = mapOf(
            LayoutId.of("extension:setting.inmeeting_global_watermark") to R.layout.tmsdk_settings_inmeeting_global_watermark,
        )
    }

    override val moduleName: String = "settings"
}
