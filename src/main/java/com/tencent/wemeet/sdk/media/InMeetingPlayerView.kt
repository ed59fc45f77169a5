package com.tencent.wemeet.sdk.media

/**
 * The screen part that shows the in-meeting player; InMeetingPlayerControls tells it what the
 * player and its buttons did.
 */
interface InMeetingPlayerView {
    fun onPlayerPrepared()

    fun onPlaybackCompleted()

    fun onReplay()

    fun onPlayerClosed()

    fun onSwitchSize()

    /**
     * How long the trailer has played, in seconds (5, then 15).
     */
    fun setPlayedTime(seconds: Int)
}
