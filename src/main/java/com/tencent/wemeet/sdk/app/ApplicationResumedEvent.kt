/*
 * Event value for a resumed activity; activity is private, so subscribers cannot read it.
 */
package com.tencent.wemeet.sdk.app

import android.app.Activity

data class ApplicationResumedEvent(
    private val activity: Activity
)
