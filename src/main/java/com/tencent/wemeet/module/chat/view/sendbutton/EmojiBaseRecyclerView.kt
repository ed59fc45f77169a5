/*
 * Caps this RecyclerView's measured height at a limit that depends on screen orientation. The
 * limit is computed when the view is built with attributes and again on every configuration
 * change, then stored in maxHeight. onMeasure applies it by swapping in an AT_MOST height spec.
 */
package com.tencent.wemeet.module.chat.view.sendbutton

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.meeting.toPx

@WemeetModule(name = "chat")
open class EmojiBaseRecyclerView : RecyclerView {

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initialize()
    }

    constructor(
        context: Context, attrs: AttributeSet, defStyle: Int
    ) : super(context, attrs, defStyle) {
        initialize()
    }

    private fun initialize() {
        // Portrait gets 240 and any other orientation gets 108, each passed through toPx.
        maxHeight = if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            MAX_HEIGHT_PORTRAIT_DP.toPx() //portrait
        } else {
            MAX_HEIGHT_LANDSCAPE_DP.toPx() //landscape
        }
        // Forces a fresh measure so that a limit changed by rotation takes effect.
        requestLayout()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        initialize()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        var heightSpec = heightSpec
        if (maxHeight > 0) {
            // The parent's mode is dropped too, so even an EXACTLY spec becomes AT_MOST maxHeight.
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthSpec, heightSpec)
    }

    /**
     * Zero means no cap, and the parent's spec then passes through unchanged.
     */
    private var maxHeight = 0

    companion object {
        private const val MAX_HEIGHT_PORTRAIT_DP = 240f
        private const val MAX_HEIGHT_LANDSCAPE_DP = 108f
    }
}
