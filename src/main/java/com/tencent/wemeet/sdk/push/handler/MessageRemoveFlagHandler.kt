/*
 * Cancels a set of pending notification ids whenever the application comes back to the foreground.
 * The singleton registers itself with the app-wide lifecycle on first access, and each onResume
 * passes every stored id to the push handler before emptying the set, so an id is cancelled once
 * per entry.
 */
package com.tencent.wemeet.sdk.push.handler

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.app.ApplicationLifecycleOwner
import com.tencent.wemeet.sdk.push.PushListenerHolder
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

object MessageRemoveFlagHandler : DefaultLifecycleObserver {
    private val pendingIds: MutableSet<Int> = HashSet()

    init {
        ApplicationLifecycleOwner.lifecycle.addObserver(this)
    }

    private fun cancelNotifications(context: Context) {
        if (pendingIds.isEmpty()) return
        pendingIds.forEach { id ->
            PushListenerHolder.handler.cancelNotification(context, id)
        }
        // Logging happens before clear so the count reports the ids just cancelled; an empty set
        // returns earlier and logs nothing.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "cancel notifications ${pendingIds.size}", null, "unknown_file", "unknown_method", 0)
        pendingIds.clear()
    }

    override fun onResume(owner: LifecycleOwner) {
        cancelNotifications(AppContextHolder.get())
    }
}
