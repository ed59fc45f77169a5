package com.tencent.wemeet.module.caption.activity

import com.tencent.wemeet.components.webcore.activity.GestureBrowserActivity

/**
 * The whole-meeting caption page, a web page shown beside the meeting on split-screen devices
 * (SplitWindowManager pairs it with InMeetingActivity).
 */
internal open class WholeCaptionWebActivity : GestureBrowserActivity()
