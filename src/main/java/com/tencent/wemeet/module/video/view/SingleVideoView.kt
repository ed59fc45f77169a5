package com.tencent.wemeet.module.video.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.xcast.GLSingleVideoView

/**
 * Holds the render view of one stream: made on [attach] and dropped on [release], so a video view
 * without a stream keeps no render resources.
 */
class SingleVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var glView: GLSingleVideoView? = null
    private var callback: VideoViewCallback? = null
    private var mirrored = false

    fun getGLSingleVideoViewMayNull(): GLSingleVideoView? = glView

    /** The render view, made for [callback] if there is none yet. */
    fun attach(callback: VideoViewCallback): GLSingleVideoView {
        this.callback = callback
        return glView ?: GLSingleVideoView(context).also {
            it.setVideoViewMirrored(mirrored)
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            glView = it
        }
    }

    fun release() {
        glView?.let {
            it.onDestroy()
            removeView(it)
        }
        glView = null
        callback = null
    }

    fun setMirrored(mirrored: Boolean) {
        this.mirrored = mirrored
        glView?.setVideoViewMirrored(mirrored)
    }
}
