package com.tencent.wemeet.sdk.util

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Process-wide record that a binder to another process died: [deathEvent] is raised when a death
 * is seen, [state] holds whether the peer is currently taken as dead.
 */
object BinderDeathFlag {
    val instance: BinderDeathFlag get() = this

    val deathEvent = AtomicBoolean(false)

    val state = AtomicBoolean(false)

    fun setBinderDead(dead: Boolean) {
        state.set(dead)
        if (dead) {
            deathEvent.set(true)
        }
    }
}
