package com.tencent.wemeet.module.appbox.view

import android.content.Context
import android.util.AttributeSet
import com.tencent.wemeet.components.webcore.view.GestureBrowserView
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

/**
 * Browser of the meeting-idea page (wemeet://page/meeting_idea); it loads the url the route
 * hands to MeetingIdeaActivity.
 */
@WemeetModule(name = "appbox")
class MeetingIdeaBrowserView(context: Context, attrs: AttributeSet) : GestureBrowserView(context, attrs)
