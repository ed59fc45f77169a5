package com.tencent.wemeet.components.webcore

/**
 * One page load seen by the web view OOM monitor: the url, when it was handled, the memory in use
 * then, and the binder death flag's two values at that moment.
 */
class OomRecord(private val url: String) {
    private var time = ""
    private var usedMemory = 0L
    private var primaryValue: Long? = null
    private var secondaryValue: Long? = null

    fun updateTime(time: String) {
        this.time = time
    }

    fun updateUsedMemory(bytes: Long) {
        usedMemory = bytes
    }

    fun updatePrimaryValue(value: Long) {
        primaryValue = value
    }

    fun updateSecondaryValue(value: Long) {
        secondaryValue = value
    }

    fun memoryUsage(): Long = usedMemory

    /** A load recorded while the flag reports the web process dead asks for the whole history. */
    fun needsHistoryDump(): Boolean = (primaryValue ?: 0L) != 0L

    override fun toString(): String =
        "OomRecord(url=$url, time=$time, usedMemory=$usedMemory, primary=$primaryValue, secondary=$secondaryValue)"
}
