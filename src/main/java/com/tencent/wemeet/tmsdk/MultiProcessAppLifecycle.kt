/*
 * Merges the activity lists reported by the main process and the wemeet process into one app-wide
 * state and calls AppInitializer's start, resume, pause and stop whenever that state changes.
 * Reports arrive through the two handle methods, which move to the main thread before storing the
 * lists and resolving. Leaving RESUME or START is delayed: a forced re-check is posted 700 ms
 * later, so a quick switch between activities causes no pause or stop.
 */
package com.tencent.wemeet.tmsdk

import android.os.Handler
import android.os.Looper
import com.tencent.wemeet.sdk.AppInitializer
import com.tencent.wemeet.tmsdk.util.logger.SdkLogUtils

object MultiProcessAppLifecycle {
    private const val DELAY_TIME = 700L
    private var mainResumed = listOf<String>()
    private var mainStarted = listOf<String>()
    private var weMeetResumed = listOf<String>()
    private var weMeetStarted = listOf<String>()
    /**
     * state is the computed state. lastState is the last state applied to AppInitializer, and it
     * lags behind while AppInitializer is not initialized.
     */
    private var state = STATE.INIT
    private var lastState = STATE.INIT
    private val handler = Handler(Looper.getMainLooper())

    /**
     * These setters only store a list. Nothing is resolved until the next handle call or delayed
     * re-check.
     */
    @JvmStatic
    fun setMainResumed(resumed: List<String>) {
        mainResumed = resumed
    }

    @JvmStatic
    fun setMainStarted(started: List<String>) {
        mainStarted = started
    }

    @JvmStatic
    fun setWeMeetResumed(resumed: List<String>) {
        weMeetResumed = resumed
    }

    @JvmStatic
    fun setWeMeetStarted(started: List<String>) {
        weMeetStarted = started
    }

    @JvmStatic
    fun getState() = state

    @JvmStatic
    fun getLastState() = lastState

    /**
     * Runs the function inline on the main looper and otherwise posts it, so callers on other
     * threads return before it runs.
     */
    private fun runOnMainThread(function: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            function()
        } else {
            handler.post {
                invokeTask(function)
            }
        }
    }

    private fun invokeTask(task: () -> Unit) {
        task()
    }

    fun handleMainActivityChanged(resumed: List<String>, started: List<String>) {
        runOnMainThread {
            mainResumed = resumed
            mainStarted = started
            resolveAppLifecycleState()
        }
    }

    fun handleWeMeetActivityChanged(resumed: List<String>, started: List<String>) {
        runOnMainThread {
            weMeetResumed = resumed
            weMeetStarted = started
            resolveAppLifecycleState()
        }
    }

    private fun resolveAppLifecycleState(isForce: Boolean = false) {
        val resumed = mainResumed + weMeetResumed
        val started = mainStarted + weMeetStarted
        val cur = state
        // Example: state is RESUME and the last resumed activity pauses but is still started. cur
        // is RESUME and the pass is not forced, so a re-check is posted and state stays RESUME.
        // 700 ms later the forced pass yields PAUSE, unless something has resumed in the meantime.
        state = when {
            resumed.isNotEmpty() -> {
                STATE.RESUME
            }
            started.isNotEmpty() -> {
                when (cur) {
                    STATE.INIT, STATE.STOP -> STATE.START
                    else -> {
                        if (isForce) {
                            STATE.PAUSE
                        } else {
                            handler.postDelayed(::resumeDelayed, DELAY_TIME)
                            state
                        }
                    }
                }
            }
            else -> {
                when (cur) {
                    // When nothing is started and the state never left INIT, it stays INIT and
                    // nothing is scheduled.
                    STATE.INIT -> STATE.INIT
                    else -> {
                        if (isForce) {
                            STATE.STOP
                        } else {
                            handler.postDelayed(::stopDelayed, DELAY_TIME)
                            state
                        }
                    }
                }
            }
        }
        SdkLogUtils.instance.info { "resolveAppLifecycleState: resumed=$resumed, started=$started, $cur -> $state" }
        // Returns before lastState is updated, so once AppInitializer is initialized, a later pass
        // applies the change from the older lastState.
        if (AppInitializer.isInitialized.not()) {
            return
        }
        if (state != lastState) {
            when (state) {
                STATE.STOP -> {
                    // Going from RESUME straight to STOP calls pause before stop.
                    if (lastState == STATE.RESUME) {
                        AppInitializer.pause()
                    }
                    AppInitializer.stop()
                }
                STATE.START -> {
                    AppInitializer.start()
                }
                STATE.RESUME -> {
                    // Entering RESUME from INIT or STOP calls start first. From START or PAUSE,
                    // only resume is called.
                    if (lastState == STATE.INIT || lastState == STATE.STOP) {
                        AppInitializer.start()
                    }
                    AppInitializer.resume()
                }
                STATE.PAUSE -> {
                    AppInitializer.pause()
                }
                else -> {
                    // do nothing
                }
            }
            SdkLogUtils.instance.info { "app lifecycle changed: $lastState -> $state" }
            lastState = state
        }
    }

    /**
     * Both delayed callbacks run the same forced pass, which recomputes the state from the lists
     * current at that moment.
     */
    private fun resumeDelayed() {
        resolveAppLifecycleState(true)
    }

    private fun stopDelayed() {
        resolveAppLifecycleState(true)
    }
}
