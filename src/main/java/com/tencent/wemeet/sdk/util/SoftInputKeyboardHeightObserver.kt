/*
 * Ties a KeyboardHeightWatcher to an activity's lifecycle. The watcher is created at construction
 * and listeners and start go through it. On destroy, the activity is removed from
 * KeyboardHeightRegistry and the watcher is closed.
 */
package com.tencent.wemeet.sdk.util

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 监听 Activity 软键盘高度，并在 Activity 销毁时释放
 */
internal class SoftInputKeyboardHeightObserver(private val activity: AppCompatActivity) : DefaultLifecycleObserver {
    private var heightWatcher: KeyboardHeightWatcher? = null

    init {
        // The observer registers itself here, so callers need no separate attach step.
        activity.lifecycle.addObserver(this)
        heightWatcher = KeyboardHeightWatcher(activity)
    }

    fun setListener(listener: KeyboardHeightListener) {
        heightWatcher?.setListener(listener)
    }
    fun clearListener() {
        // Passing null detaches the listener without stopping the watcher.
        heightWatcher?.setListener(null)
    }

    fun startWatching() {
        heightWatcher?.start()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // This activity's registry entry is dropped before the watcher is closed.
        KeyboardHeightRegistry.getObservers().remove(activity)
        heightWatcher?.close()
    }
}
