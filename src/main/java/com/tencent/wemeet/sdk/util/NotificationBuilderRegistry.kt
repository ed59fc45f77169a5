package com.tencent.wemeet.sdk.util

import android.app.Notification
import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The modifiers that amend every notification the SDK builds (its small icon and the like).
 */
object NotificationBuilderRegistry {
    interface Modifier {
        fun modify(context: Context, builder: Notification.Builder)
    }

    private val modifiers = CopyOnWriteArraySet<Modifier>()

    fun register(modifier: Modifier) {
        modifiers.add(modifier)
    }

    /** Lets every registered modifier amend [builder]. */
    fun apply(context: Context, builder: Notification.Builder) {
        for (m in modifiers) m.modify(context, builder)
    }
}
