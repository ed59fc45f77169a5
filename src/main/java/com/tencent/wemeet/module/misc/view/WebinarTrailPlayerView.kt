package com.tencent.wemeet.module.misc.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView

/**
 * The webinar trial player, of which the tree gives only the lifted pieces ([PlayerOverlayController],
 * [KeyboardVisibilityListener], [TrailEventForwarder]): just the members they use. Its view-model
 * type and what it does when the keyboard shows or hides are not in the tree, and nothing places it.
 */
abstract class WebinarTrailPlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    /** Set by [KeyboardVisibilityListener] on each layout pass, before [keyboardChangeRunnable] runs. */
    var isKeyboardShown = false

    /** Run once a burst of keyboard changes settles. */
    abstract val keyboardChangeRunnable: Runnable
}
