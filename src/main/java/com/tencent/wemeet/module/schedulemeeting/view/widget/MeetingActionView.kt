package com.tencent.wemeet.module.schedulemeeting.view.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.tencent.wemeet.module.schedulemeeting.R

/**
 * The actions under a scheduled meeting's card: cancel, delete, edit and add to calendar, each
 * shown and titled by its owner.
 */
class MeetingActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** One action: a row whose title is the action's text. */
    class ActionItem @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : AppCompatTextView(context, attrs, defStyleAttr) {
        fun setActionText(title: CharSequence) {
            text = title
        }
    }

    init {
        orientation = VERTICAL
        inflate(context, R.layout.tmsdk_meeting_action_view, this)
    }

    val mCancelMeeting: ActionItem = findViewById(R.id.actionCancelMeeting)
    val mDeleteMeeting: ActionItem = findViewById(R.id.actionDeleteMeeting)
    val mEditMeeting: ActionItem = findViewById(R.id.actionEditMeeting)
    val mActionMeetingAddCalendar: ActionItem = findViewById(R.id.actionAddCalendar)
}
