/*
 * Browser activity for the cloud recording share settings page, built on GestureBrowserActivity;
 * its only change supplies the browser view as the root of an inflated
 * CloudRecordSettingWebBinding.
 */
package com.tencent.wemeet.module.record.activity.cloudrecord

import com.tencent.wemeet.components.webcore.activity.GestureBrowserActivity
import com.tencent.wemeet.components.webcore.view.CommonBrowserView
import com.tencent.wemeet.module.record.databinding.CloudRecordSettingWebBinding

/**
 * @Desc: 云录制ShareSettingWebActivity
 */
class CloudRecordShareSettingWebActivity : GestureBrowserActivity() {

    override fun getBrowserViewCreator(): () -> CommonBrowserView = {
        CloudRecordSettingWebBinding.inflate(layoutInflater).root
    }

}
