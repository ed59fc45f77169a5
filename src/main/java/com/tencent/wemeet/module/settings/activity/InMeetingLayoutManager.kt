package com.tencent.wemeet.module.settings.activity

import androidx.recyclerview.widget.LinearLayoutManager

/** The in-meeting settings list's vertical layout, made from its activity. */
class InMeetingLayoutManager(activity: SettingInMeetingActivity) : LinearLayoutManager(activity)
