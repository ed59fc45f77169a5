package com.tencent.wemeet.module.invite.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The WeWork invite settings' attendee row of the private meeting info (its avatars, count and
 * label are bound by InviteSettingWeworkMeetingInfoBinding).
 */
class InviteSettingWeworkMeetingInfo @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs)
