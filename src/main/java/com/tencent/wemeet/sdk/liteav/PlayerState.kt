/*
 * Snapshot values returned by CommonVodPlayer.getPlayerState; Unknown covers any raw state code
 * without its own entry.
 */
package com.tencent.wemeet.sdk.liteav

sealed class PlayerState {
    object Idle : PlayerState()
    object Paused : PlayerState()
    object Playing : PlayerState()
    object Ready : PlayerState()
    object Unknown : PlayerState()
    object Stopped : PlayerState()
    object Prepared : PlayerState()
    object Preparing : PlayerState()
    object Completed : PlayerState()
    object Error : PlayerState()
}
