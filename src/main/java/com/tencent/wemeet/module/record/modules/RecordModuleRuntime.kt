/*
 * Runtime object for the record module, built from RecordModuleConfig; when the object is first
 * initialised, its init block registers the setting view and main button view classes with their
 * layout resources in ModuleViewRegistry.
 */
package com.tencent.wemeet.module.record.modules

import com.tencent.wemeet.module.base.ModuleViewRegistry
import com.tencent.wemeet.module.record.R
import com.tencent.wemeet.module.record.view.RecordMainButtonView
import com.tencent.wemeet.module.record.view.RecordSettingView
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object RecordModuleRuntime: ModuleRuntime(RecordModuleConfig) {
    init {
        ModuleViewRegistry.registerView(RecordSettingView::class.java, R.layout.tmsdk_record_setting_view)
        ModuleViewRegistry.registerView(RecordMainButtonView::class.java, R.layout.tmsdk_record_main_button_view)
    }
}
