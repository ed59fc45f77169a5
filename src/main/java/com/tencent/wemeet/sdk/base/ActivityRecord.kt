/*
 * Pairs an Activity with a Long creation time and a process name string, as a value type with
 * generated equality.
 */
package com.tencent.wemeet.sdk.base

import android.app.Activity

data class ActivityRecord(val createTime: Long, val process: String, val activity: Activity)
