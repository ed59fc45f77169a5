package com.tencent.wemeet.module.settings.modules

import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/**
 * The "settings" module that the settings views name in @WemeetModule. The tree gives it no
 * routes (its pages open by class name); its extension layouts are the meeting's global
 * watermark, which the float container places under "extension:setting.inmeeting_global_watermark",
 * and the schedule form's questionnaire, multi-device and anonymous switches, which the form puts
 * in their stubs (their extension ids are made up: the tree names none).
 */
internal object SettingsModuleConfig : ModuleRuntime.ModuleConfig {
    override val routerMapping: RouterMapping = object : RouterMapping() {
        override val SCHEME_MAP: Map<String, RouterTarget> = mapOf()
    }

    override val viewMapping: ViewMapping = object : ViewMapping() {
        override val viewMapping: Map<LayoutId, Int> = mapOf(
            LayoutId.of("extension:setting.inmeeting_global_watermark") to R.layout.tmsdk_settings_inmeeting_global_watermark,
            LayoutId.of("extension:setting.questionnaire_schedule_setting", "contributes:app.schedule_meeting") to R.layout.tmsdk_schedule_questionnaire_setting_view,
            LayoutId.of("extension:setting.multi_device_join_schedule_setting", "contributes:app.schedule_meeting") to R.layout.tmsdk_schedule_multi_device_join_setting_view,
            LayoutId.of("extension:setting.anonymous_meeting_schedule_setting", "contributes:app.schedule_meeting") to R.layout.tmsdk_schedule_anonymous_meeting_setting_view,
        )
    }

    override val moduleName: String = "settings"
}
