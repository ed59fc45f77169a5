/*
 * Function task that recomputes a scale type from the listener's video width and height. It pushes
 * the type to the video view only when it changed, then records it and reports its ordinal to the
 * callback on every run.
 */
package com.tencent.wemeet.module.video.view

import com.tencent.wemeet.sdk.meeting.inmeeting.view.video.VideoViewScaleMapper

internal class ScaleTypeUpdateTask(private val listener: AutoScaleListener) : () -> Unit {
    override fun invoke() {
        val scaleType = ScaleTypeCalculator.calculate(listener.videoWidth, listener.videoHeight)
        if(listener.currentScaleType != scaleType) {
            listener.videoViewRef.get()?.setVideoViewScale(VideoViewScaleMapper.toVideoViewScale(scaleType))
        }
        listener.currentScaleType = scaleType
        listener.currentScaleType?.let { listener.callback?.onScaleTypeChanged(it.ordinal) }
    }
}
