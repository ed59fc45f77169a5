package com.tencent.wemeet.sdk.meeting.inmeeting

/**
 * Told of the buttons pressed in the picture-in-picture window; each listener handles the ones
 * that concern it.
 */
interface PipControlListener {
    fun onToggleAudio() = Unit

    fun onToggleVideo() = Unit

    fun onSelectAudio() = Unit

    fun onFullScreenButtonClick() = Unit
}
