package com.tencent.wemeet.sdk.media

/**
 * Receives MediaPlayerManager's player events; each is a no-op unless overridden.
 */
open class PlaybackCallback {
    open fun onMediaPrepared() = Unit

    open fun onPlaybackStarted() = Unit

    open fun onCompletion() = Unit

    open fun onVideoSizeChanged(width: Int, height: Int) = Unit

    /**
     * True when the error is handled; false lets MediaPlayer go on to onCompletion.
     */
    open fun onError(what: Int, extra: Int): Boolean = false

    open fun onDestroy() = Unit
}
