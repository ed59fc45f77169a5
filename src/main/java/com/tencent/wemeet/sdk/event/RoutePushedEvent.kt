package com.tencent.wemeet.sdk.event

import android.app.Activity
import android.os.Bundle

/**
 * A fragment route was pushed on this activity.
 */
class RoutePushedEvent(val activity: Activity, val params: Bundle?)
