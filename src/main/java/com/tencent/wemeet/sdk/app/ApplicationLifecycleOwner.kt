/*
 * Merges per-activity lifecycle calls into one app-wide Lifecycle that is started while any
 * activity is started and resumed while any is resumed. init must be called exactly once, and a
 * second call throws; it has to come before the forward methods, because it creates the mHandler
 * that onResumed and onPaused use. Pause waits 700 ms after the last activity pauses, and stop
 * waits for pause. So moving from one activity to the next shows observers no pause.
 */
package com.tencent.wemeet.sdk.app

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

object ApplicationLifecycleOwner : LifecycleOwner {

    private const val DELAY_MS_PAUSE = 700L

    private var initialized = false

    private var startedCount = 0

    private var resumedCount = 0

    private lateinit var mHandler: Handler

    /**
     * True while no ON_RESUME has been sent since the last ON_PAUSE; it also lets ON_STOP follow
     * only a pause that was actually sent.
     */
    private var pendingResume = true

    private var pendingStart = true

    private val lifecycleRegistry = LifecycleRegistry(this)

    // Posted when the last activity pauses; dispatches pause and stop if nothing resumed meanwhile
    private val delayedPauseTask = Runnable {
        dispatchPause()
        dispatchStop()
    }

    fun forwardStarted() = onStarted()

    fun forwardResumed() = onResumed()

    fun forwardPaused() = onPaused()

    fun forwardStopped() = onStopped()

    @Synchronized
    fun init(context: Context) {
        if (initialized) {
            error("Check failed.")
        }
        registerLifecycleCallbacks(context)
        initialized = true
    }

    private fun onStarted() {
        startedCount++
        if (startedCount == 1 && pendingStart) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
            pendingStart = false
        }
    }

    private fun onResumed() {
        resumedCount++
        if (resumedCount == 1) {
            // A false pendingResume means the app is still resumed and a delayed pause may be
            // queued, so that pause is cancelled instead of sending a second ON_RESUME. Example: A
            // pauses and B resumes 200 ms later; the count goes 1, 0, 1 and observers see no
            // pause.
            if (pendingResume) {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                pendingResume = false
            } else {
                mHandler.removeCallbacks(delayedPauseTask)
            }
        }
    }

    private fun onPaused() {
        resumedCount--
        if (resumedCount == 0) {
            mHandler.postDelayed(delayedPauseTask, DELAY_MS_PAUSE)
        }
    }

    private fun onStopped() {
        // Stops at once only if the pause has already gone out; otherwise the delayed task sends
        // the stop right after the pause.
        startedCount--
        dispatchStop()
    }

    private fun dispatchPause() {
        if (resumedCount == 0) {
            pendingResume = true
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }
    }

    private fun dispatchStop() {
        if (startedCount == 0 && pendingResume) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            pendingStart = true
        }
    }

    private fun registerLifecycleCallbacks(context: Context) {
        mHandler = Handler(Looper.getMainLooper())
        // ON_CREATE is sent here, so observers see CREATED from init onward.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(
            ActivityLifecycleHook()
        )
    }

    override val lifecycle: Lifecycle get() = lifecycleRegistry
}
