/*
 * Exposes a Long of bit flags that NoInMeetingExcludeFilter checks.
 */
package com.tencent.wemeet.sdk.activity

interface FlagsHolder {
    val flags: Long

    companion object
}
