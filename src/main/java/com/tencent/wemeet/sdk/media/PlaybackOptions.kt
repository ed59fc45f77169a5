package com.tencent.wemeet.sdk.media

/**
 * How a ringtone is played: whether it repeats until stopped, and at which volume (0 to 1).
 */
sealed class PlaybackOptions(val looping: Boolean, val volume: Float) {
    /** A ring: repeated at full volume until it is stopped. */
    class Default : PlaybackOptions(true, 1f)
}
