/*
 * Launch task that wires the base module to this SDK by filling BaseModuleConfig with app
 * resources, the view-model getter, the in-meeting activity class, intent factories and helper
 * objects. Its run only assigns fields, so code that reads BaseModuleConfig before this task has
 * run sees whatever values the config held before.
 */
package com.tencent.wemeet.sdk.launch.application

import com.tencent.wemeet.module.base.BaseModuleConfig
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingForegroundService
import com.tencent.wemeet.sdk.wmlaunch.LaunchTask

class ModuleBaseTask(name: String = "ModuleBaseTask") : LaunchTask(name, true) {
    override fun run() {
        with(BaseModuleConfig) {
            appLogoRes = R.mipmap.ic_logo
            appNameRes = R.string.tmsdk_wemeet_app_name
            appVm = ViewModelGetter
            inMeetingForegroundServiceCtrl = InMeetingForegroundService
            // A new navigator is created on each run, and that is harmless because it keeps no
            // state.
            inviteUserController = InviteUserNavigator()
            inMeetingActivityClass = InMeetingActivity::class.java
            // HomeIntentFactory serves as both the version-check builder and, further down, the
            // meeting intent builder.
            versionCheckIntentBuilder = HomeIntentFactory
            imagePreviewIntentBuilder = ImagePreviewIntentFactory
            meetingIntentBuilder = HomeIntentFactory
            reportViolationIntentBuilder = ReportViolationIntentFactory
            meetingSubjectDetailIntentBuilder = SubjectDetailIntentFactory
            audioManagerLeakFixProvider = AudioManagerLeakFixProvider
            appendCrashReportData = CustomKeyValueSetter
            resultListener = LogCallbackBridge()
        }
    }
}
