package com.tencent.wemeet.sdk.util

import android.content.Context
import android.content.Intent
import android.os.Process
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

    /** Starts the app anew from its launch page and ends this process. */
    fun restartApp(context: Context) {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
        Process.killProcess(Process.myPid())
    }
}
