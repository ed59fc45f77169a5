/*
 * Maps extension-point LayoutIds, some of them paired with a contributes target, to layout
 * resources of the record module.
 */
package com.tencent.wemeet.module.record.modules

import com.tencent.wemeet.module.record.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object RecordViewMapping: ViewMapping() {
    /**
     * LayoutId.of takes one or two strings, and the second names a contributes target; both
     * schedule setting views use app.schedule_meeting. The last entry points to the same layout
     * that RecordDetailDialog inflates.
     */
    override val viewMapping: Map<LayoutId, Int> = mapOf(
        // 会议设置中添加 自动录制设置
        LayoutId.of("extension:record.auto_record_schedule_setting", "contributes:app.schedule_meeting") to R.layout.tmsdk_schedule_auto_record_setting_view,
        // 会议设置中添加 勾选云录制
        LayoutId.of("extension:record.cloud_record_schedule_setting", "contributes:app.schedule_meeting") to R.layout.tmsdk_schedule_cloud_record_export_view,
        // 会议底部菜单栏 云录制设置按钮
        LayoutId.of("extension:record") to R.layout.tmsdk_toolbar_record_view,
        // 录制状态浮窗
        LayoutId.of("extension:record.record_status") to R.layout.tmsdk_record_status_bar,
        // 自动录制设置
        LayoutId.of("extension:record.record_detail_schedule", "contributes:settings.auto_record_item") to R.layout.tmsdk_fragment_schedule_record,
    )
}
