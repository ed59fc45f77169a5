/*
 * Maps wemeet page URIs to the record module's activities, so that each scheme string resolves to
 * a RouterActivityTarget that wraps one activity class.
 */
package com.tencent.wemeet.module.record.modules

import com.tencent.wemeet.module.record.activity.cloudrecord.CloudRecordSelectedDeviceActivity
import com.tencent.wemeet.module.record.activity.cloudrecord.CloudRecordSettingActivity
import com.tencent.wemeet.module.record.activity.cloudrecord.CloudRecordShareSettingWebActivity
import com.tencent.wemeet.module.record.activity.cloudrecord.HistoryCloudRecordActivity
import com.tencent.wemeet.sdk.appcommon.modularization.RouterActivityTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget

object RecordRouterMapping: RouterMapping() {

    /**
     * Four URIs map to the four activities in the cloudrecord package; for example,
     * cloud_record_setting leads to CloudRecordSettingActivity. If a key were repeated, only its
     * last target would be kept, because mapOf replaces earlier values.
     */
    override val SCHEME_MAP: Map<String, RouterTarget> = mapOf(
        "wemeet://page/history/cloud_record_list" to RouterActivityTarget(HistoryCloudRecordActivity::class.java),
        "wemeet://page/cloud_record_share_setting" to RouterActivityTarget(CloudRecordShareSettingWebActivity::class.java),
        "wemeet://page/cloud_record_setting" to RouterActivityTarget(CloudRecordSettingActivity::class.java),
        "wemeet://page/cloud_record_instance_select" to RouterActivityTarget(CloudRecordSelectedDeviceActivity::class.java),
    )

}
