package com.tencent.wemeet.sdk.event

import android.app.Activity

/**
 * A fragment route was popped from this activity.
 */
class RoutePoppedEvent(val activity: Activity)
