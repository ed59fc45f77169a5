package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The meeting's content area; the activity, which handles rotation itself, hands it the new
 * configuration and it lays out again when the orientation changed.
 */
class ContentLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var orientation = resources.configuration.orientation

    fun updateConfiguration(newConfig: Configuration) {
        if (newConfig.orientation != orientation) {
            orientation = newConfig.orientation
            requestLayout()
        }
    }
}
