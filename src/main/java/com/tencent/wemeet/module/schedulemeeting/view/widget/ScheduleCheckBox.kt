package com.tencent.wemeet.module.schedulemeeting.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.uikit.widget.WMCheckBox

@WemeetModule(name = "schedule_meeting")
class ScheduleCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : WMCheckBox(context, attrs, defStyleAttr) {
    var checkChangedListenerInvokeWhenDisable = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With the flag on, lifting a finger on a disabled box reports the current, unchanged
        // checked state to the listener; the normal touch handling still runs after.
        if (checkChangedListenerInvokeWhenDisable && !isEnabled && event.action == MotionEvent.ACTION_UP) {
            checkedChangedListener?.onCheckedChanged(isChecked)
        }
        return super.onTouchEvent(event)
    }
}
