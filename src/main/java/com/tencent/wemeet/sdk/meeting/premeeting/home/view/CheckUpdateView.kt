package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.wemeet.sdk.event.CheckUpdateEvent
import org.greenrobot.eventbus.EventBus

/**
 * The check-for-update row of the about page: a tap asks for an update check.
 */
class CheckUpdateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    fun onClickListener() {
        EventBus.getDefault().post(CheckUpdateEvent())
    }
}
