/*
 * A WMCheckBox whose enabled flag follows its view state. An opt-in flag lets a disabled box still
 * report taps: each ACTION_UP calls checkedChangedListener with the current isChecked, and then
 * normal touch handling runs.
 */
package com.tencent.wemeet.module.schedulemeeting.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.uikit.uiutil.ViewStateDelegate
import com.tencent.wemeet.uikit.widget.StatefulView
import com.tencent.wemeet.uikit.widget.WMCheckBox
import com.tencent.wemeet.uikit.widget.WMViewState

@WemeetModule(name = "schedule_meeting")
class ScheduleCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : WMCheckBox(context, attrs, defStyleAttr), StatefulView {
    /**
     * Off by default, in which case a disabled box reports nothing.
     */
    var checkChangedListenerInvokeWhenDisable = false

    override var viewState: WMViewState by ViewStateDelegate { this }

    // A disabled state greys the box out; its taps still reach the listener when asked to.
    override fun applyState(state: WMViewState) {
        // Every state other than STATE_DISABLED enables the box.
        isEnabled = state != WMViewState.STATE_DISABLED
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (checkChangedListenerInvokeWhenDisable && !isEnabled && event.action == MotionEvent.ACTION_UP) {
            // The checked value is not toggled, so the listener receives the unchanged state.
            checkedChangedListener?.onCheckedChanged(isChecked)
        }
        return super.onTouchEvent(event)
    }
}
