/*
 * Closed set of singleton state-change events delivered through PlayerListener.onStateChanged.
 * CommonVodPlayer derives them from raw player states and picks Resumed over Playing when playback
 * restarts from a pause.
 */
package com.tencent.wemeet.sdk.liteav

sealed class PlayerEvent {
    object Ready : PlayerEvent()
    object Prepared : PlayerEvent()
    object Playing : PlayerEvent()
    object Paused : PlayerEvent()
    object Stopped : PlayerEvent()
    object Completed : PlayerEvent()
    object Resumed : PlayerEvent()
    object Failed : PlayerEvent()
    object Idle : PlayerEvent()

    object Preparing : PlayerEvent()
    object Seeking : PlayerEvent()
    object Released : PlayerEvent()
    object Error : PlayerEvent()
    object Connected : PlayerEvent()
}
