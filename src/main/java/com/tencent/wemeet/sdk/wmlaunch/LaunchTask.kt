package com.tencent.wemeet.sdk.wmlaunch

/**
 * One startup step. Unless [disableTracking] is set, the time it took goes into its graph's
 * result.
 */
abstract class LaunchTask(val name: String, val disableTracking: Boolean = false) {
    abstract fun run()

    override fun toString(): String = name
}
