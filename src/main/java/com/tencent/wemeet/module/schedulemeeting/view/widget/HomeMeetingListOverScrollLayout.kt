package com.tencent.wemeet.module.schedulemeeting.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

/**
 * The home meeting list's over-scroll frame: its first child is the list it drags, its second the
 * decoration that shows while the list is pulled past an edge that allows it.
 */
@WemeetModule(name = "schedule_meeting")
class HomeMeetingListOverScrollLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : OverScrollLayout(context, attrs, defStyleAttr) {

    interface OverScrollListener {
        fun onTopOverScroll() {}
        fun onBottomOverScroll() {}
        fun onOverScrollFinished() {}
    }

    lateinit var mDecoration: View
    var overScrollListener: OverScrollListener? = null
        private set
    var overScrollArrowHasBeenHandled = false
    var topOverScrollEnabled = true
    var bottomOverScrollEnabled = true

    init {
        setScrollListener(HomeMeetingListOverScrollCallback(this))
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        mDecoration = getChildAt(1)
        mDecoration.visibility = View.INVISIBLE
    }

    fun setOverScrollListener(listener: OverScrollListener?) {
        overScrollListener = listener
    }

    fun isTopOverScrollEnabled() = topOverScrollEnabled

    fun isBottomOverScrollEnabled() = bottomOverScrollEnabled

    public override fun canScrollUp() = super.canScrollUp()

    public override fun canScrollDown() = super.canScrollDown()
}
