/*
 * Starts its own HandlerThread and a Handler on that thread's looper, tied to the owner's
 * lifecycle. onDestroy clears queued work, releases the handler and stops the thread.
 */
package com.tencent.wemeet.sdk.util

import android.os.Handler
import android.os.HandlerThread
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 在独立线程上构建一个具有生命周期的Handler
 */
class LifecycleThreadHandler(
    private val owner: LifecycleOwner,
    callback: Handler.Callback? = null
) : DefaultLifecycleObserver {

    private var handlerThread: HandlerThread? = null
    private var handler: Handler? = null

    init {
        owner.lifecycle.addObserver(this)

        handlerThread = HandlerThread("LifecycleHandlerThread")
        handlerThread?.apply {
            start()
            // The handler is created only if the started thread yields a looper. Otherwise it
            // stays null.
            looper?.let {
                handler = Handler(it, callback)
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        handler?.removeCallbacksAndMessages(null)
        handler = null
        // Pending work was removed just above, so quitting safely only lets the looper finish what
        // is running.
        handlerThread?.quitSafely()
        handlerThread = null
    }
}
