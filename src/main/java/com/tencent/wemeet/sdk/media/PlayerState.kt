/*
 * Gives the player's states as plain Int codes through getter functions, so callers compare
 * numbers.
 */
package com.tencent.wemeet.sdk.media

/**
 * The states MediaPlayerManager moves its player through.
 */
object PlayerState {
    /**
     * Codes run 0 to 3 and must stay distinct.
     */
    private const val IDLE = 0
    private const val PREPARED = 1
    private const val STARTED = 2
    private const val COMPLETED = 3

    fun idleState(): Int = IDLE

    fun preparedState(): Int = PREPARED

    fun startedState(): Int = STARTED

    fun completedState(): Int = COMPLETED
}
