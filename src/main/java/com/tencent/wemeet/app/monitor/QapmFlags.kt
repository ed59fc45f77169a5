package com.tencent.wemeet.app.monitor

import android.content.Context
import com.tencent.wemeet.sdk.getMultiProcessSettings

/**
 * The performance monitor's switches and the context it tags its records with. The view model
 * stores the switches under these keys in the multi-process settings; the monitor runs once it is
 * initialised, enabled after the launch page had focus, and started.
 */
object QapmFlags {

    @Volatile
    var appKey = ""
        private set

    @Volatile
    var enabled = false
        private set

    @Volatile
    var running = false
        private set

    @Volatile
    var scene = ""
        private set

    @Volatile
    var meetingCode = ""
        private set

    @Volatile
    var uniqueId = ""
        private set

    private val acceptedNames = mutableSetOf<String>()
    private val rejectedNames = mutableSetOf<String>()

    fun stateKey() = "qapm_state"
    fun modelLooperKey() = "qapm_model_looper"
    fun modelDropFrameKey() = "qapm_model_drop_frame"
    fun modelMemoryCeilingKey() = "qapm_model_memory_ceiling"
    fun nativeStackKey() = "qapm_native_stack"
    fun nativeStackPubKey() = "qapm_native_stack_pub"
    fun useUnwindStackKey() = "qapm_use_unwind_stack"

    fun init(context: Context, appKey: String) {
        this.appKey = appKey
    }

    fun enable() {
        enabled = true
    }

    /** Runs the monitor when it was initialised, enabled, and the view model switched it on. */
    fun start(context: Context) {
        running = appKey.isNotEmpty() && enabled &&
            context.getMultiProcessSettings().getBoolean(stateKey(), false)
    }

    fun onAccepted(name: String) {
        synchronized(acceptedNames) { acceptedNames.add(name) }
    }

    fun onRejected(name: String) {
        synchronized(rejectedNames) { rejectedNames.add(name) }
    }

    fun setScene(scene: String) {
        this.scene = scene
    }

    fun setMeetingCode(meetingCode: String) {
        this.meetingCode = meetingCode
    }

    fun setUniqueId(uniqueId: String) {
        this.uniqueId = uniqueId
    }
}
