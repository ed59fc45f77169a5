package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView

/**
 * An invisible view in a meeting dialog that carries the dialog-statistics view model:
 * MeetingDialogStatFragment reports through it how the dialog was dismissed.
 */
class DialogStatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    // The tree names no type for this view model; the one number it ties to it is its dismiss
    // report (1009320), taken here as its type.
    override val viewModelType: Int
        get() = 1009320
}
