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

    /** The two flags at one moment: [primaryValue] the peer taken as dead, [secondaryValue] a death seen (1 = set). */
    class Snapshot(private val dead: Boolean, private val deathSeen: Boolean) {
        fun primaryValue(): Long = if (dead) 1L else 0L

        fun secondaryValue(): Long = if (deathSeen) 1L else 0L
    }

    /** Null while neither flag is set. */
    fun snapshot(): Snapshot? = if (deathEvent.get() || state.get()) Snapshot(state.get(), deathEvent.get()) else null
}
