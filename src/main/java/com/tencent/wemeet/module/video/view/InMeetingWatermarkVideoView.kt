package com.tencent.wemeet.module.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.tencent.wemeet.module.video.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.xcast.GLSingleVideoView

/**
 * The speaker's render view with a second, small render view on top of it: the sharer's own video
 * (the "portrait" video) shown in a corner of the shared content. The render views are made on
 * demand and dropped on [release] and [stopPortraitVideo]. Over the video lies the whiteboard of a
 * shared screen ([InMeetingVideoCooperationView], from the speaker layout), told the same states.
 */
class InMeetingWatermarkVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var glSingleVideoViewMayNull: GLSingleVideoView? = null
        private set

    private var portraitView: GLSingleVideoView? = null
    private var portraitStream = ""
    private var portraitActive = false
    // The portrait video's place, in fractions of the shown video ("x", "y", "width", "height").
    private var portraitPosition: Variant.Map? = null
    private val displayBounds = IntArray(4)
    private var videoViewEvent: VideoViewCallback? = null
    private var targetWidth = 0
    private var targetHeight = 0
    private var cooperationScaling = false

    /** The main render view, made if there is none. */
    val glSingleVideoView: GLSingleVideoView
        get() = glSingleVideoViewMayNull ?: GLSingleVideoView(context).also {
            addView(it, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            glSingleVideoViewMayNull = it
        }

    fun show() {
        glSingleVideoViewMayNull?.visibility = View.VISIBLE
    }

    fun release() {
        glSingleVideoViewMayNull?.let {
            it.onDestroy()
            removeView(it)
        }
        glSingleVideoViewMayNull = null
        stopPortraitVideo()
    }

    /** Told the frame sizes and actions of the shown video. */
    fun setVideoViewEvent(event: VideoViewCallback) {
        videoViewEvent = event
    }

    /** The size the video is fitted to at 1:1. */
    fun setTargetViewSize(width: Int, height: Int) {
        targetWidth = width
        targetHeight = height
    }

    private val cooperationView: InMeetingVideoCooperationView?
        get() = findViewById(R.id.inMeetingVideoCooperationView)

    fun setIsTwoVideoMode(state: Boolean) {
        cooperationView?.setIsTwoVideoMode(state)
    }

    /** While the shared content is pinched or dragged the portrait video stays hidden. */
    fun setCooperationScaleState(state: Boolean) {
        cooperationScaling = state
        updatePortraitVisibility()
        cooperationView?.setCooperationScaleState(state)
    }

    fun setSubVideo(isSubVideo: Boolean) {
        cooperationView?.setBigViewSubVideo(isSubVideo)
    }

    fun setPortraitVideoStream(userId: String, stream: String) {
        portraitStream = stream
        portraitView?.setViewId(stream)
    }

    /** start: the portrait video begins now (else its place changed). */
    fun setPortraitPositionInfo(data: Variant.Map, start: Boolean) {
        portraitPosition = data.copy()
        if (start && portraitView == null) {
            portraitView = GLSingleVideoView(context).also {
                it.setViewId(portraitStream)
                addView(it, LayoutParams(0, 0))
            }
        }
        layoutPortraitVideo()
    }

    fun stopPortraitVideo() {
        portraitView?.let {
            it.onDestroy()
            removeView(it)
        }
        portraitView = null
        portraitPosition = null
    }

    /** The stream is active: the portrait video shows. */
    fun setPortraitVideoShowState(active: Boolean) {
        portraitActive = active
        updatePortraitVisibility()
    }

    /** Where the main video is shown (its size and its left/top in this view) at scale times its fitted size. */
    fun setPortraitVideoViewBounds(width: Int, height: Int, left: Int, top: Int, scale: Float, minWidth: Int, minHeight: Int) {
        displayBounds[0] = left
        displayBounds[1] = top
        displayBounds[2] = width
        displayBounds[3] = height
        layoutPortraitVideo()
    }

    private fun updatePortraitVisibility() {
        portraitView?.visibility = if (portraitActive && !cooperationScaling) View.VISIBLE else View.GONE
    }

    private fun layoutPortraitVideo() {
        val view = portraitView ?: return
        val position = portraitPosition ?: return
        val lp = view.layoutParams as LayoutParams
        lp.width = (displayBounds[2] * position.getDouble("width")).toInt()
        lp.height = (displayBounds[3] * position.getDouble("height")).toInt()
        lp.leftMargin = displayBounds[0] + (displayBounds[2] * position.getDouble("x")).toInt()
        lp.topMargin = displayBounds[1] + (displayBounds[3] * position.getDouble("y")).toInt()
        view.layoutParams = lp
        updatePortraitVisibility()
    }
}
