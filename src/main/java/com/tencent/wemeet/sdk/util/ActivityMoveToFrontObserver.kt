package com.tencent.wemeet.sdk.util

import android.os.Bundle

/** Registered with an [ActivityObservable]: writes its state into the activity's saved bundle. */
interface ActivityMoveToFrontObserver {
    fun saveState(outState: Bundle?)
}
