/*
 * A ConstraintLayout guide panel with a transparent background whose visibility setPanelVisible
 * switches between VISIBLE and GONE.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.handsup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

@WemeetModule(name = "app")
class FloatingInteractiveGuideView : ConstraintLayout {

    /**
     * Chains to the two-argument constructor, so the transparent background is set on both paths.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setBackgroundResource(android.R.color.transparent)
    }

    fun setPanelVisible(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }
}
