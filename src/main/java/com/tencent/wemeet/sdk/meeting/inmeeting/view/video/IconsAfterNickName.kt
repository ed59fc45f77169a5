package com.tencent.wemeet.sdk.meeting.inmeeting.view.video

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The row of small icons a video tile shows beside the member's nickname, laid out in a line.
 */
class IconsAfterNickName @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
