package com.tencent.wemeet.module.video.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

/**
 * The custom layout (layout type 3) of the video area, inflated on its first show in place of the
 * gallery; it reads the container's offsets through its callback.
 */
@WemeetModule(name = "video")
class InMeetingVideosCustomContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface Callback {
        fun getOffsetProvider(): InMeetingVideoContainer.OffsetProvider
    }

    private var callback: Callback? = null

    // The custom layout's one page (index 0), the page on show.
    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<InMeetingVideoCustomPageView>(com.tencent.wemeet.module.video.R.id.customPageView)
            .setPage(ServiceWorkerRequestLogger(0, true))
    }

    /** The page is active while the custom layout shows: it asks the core for its tiles. */
    fun setPageActive(active: Boolean) {
        findViewById<InMeetingVideoCustomPageView>(com.tencent.wemeet.module.video.R.id.customPageView).setPageActive(active)
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /** Like the gallery: the screen takes the drag only where the custom pages can't scroll on. */
    fun shouldInterceptScroll(rawDeltaY: Int): Boolean {
        return !canScrollHorizontally(if (rawDeltaY > 0) -1 else 1)
    }
}
