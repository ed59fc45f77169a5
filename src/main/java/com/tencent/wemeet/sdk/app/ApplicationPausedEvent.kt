/*
 * Event value carrying the activity whose pause it reports.
 */
package com.tencent.wemeet.sdk.app

import android.app.Activity

data class ApplicationPausedEvent(
    val activity: Activity
)
