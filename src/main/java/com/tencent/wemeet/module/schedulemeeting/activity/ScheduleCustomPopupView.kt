/*
 * Declares an empty ConstraintLayout subclass registered under the schedule_meeting module, adding
 * no behaviour of its own.
 */
package com.tencent.wemeet.module.schedulemeeting.activity

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

/**
 * JvmOverloads yields constructors with and without defStyle, and attributeSet is non-null in
 * both.
 */
@WemeetModule(name = "schedule_meeting")
class ScheduleCustomPopupView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet, defStyle: Int = 0
) : ConstraintLayout(
    context, attributeSet, defStyle
)
