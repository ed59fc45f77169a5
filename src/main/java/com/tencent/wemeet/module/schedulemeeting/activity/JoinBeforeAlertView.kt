/*
 * An empty ConstraintLayout registered under the "schedule_meeting" module. Its overloaded
 * constructors let XML inflation create it, with defStyle defaulting to 0.
 */
package com.tencent.wemeet.module.schedulemeeting.activity

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

@WemeetModule(name = "schedule_meeting")
class JoinBeforeAlertView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyle: Int = 0
): ConstraintLayout(context, attributeSet, defStyle)
