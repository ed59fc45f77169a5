package com.tencent.wemeet.sdk.bits

object BitUtils {
    /** Whether every bit of [flag] is set in [flags]. */
    fun hasFlag(flags: Long, flag: Long): Boolean = (flags and flag) == flag
}
