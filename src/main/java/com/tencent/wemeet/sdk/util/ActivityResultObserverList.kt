package com.tencent.wemeet.sdk.util

import java.util.concurrent.CopyOnWriteArrayList

/** The listeners of every [ActivityResultObservable] that doesn't keep its own list. */
object ActivityResultObserverList {
    val observers: MutableList<ActivityResultListener> = CopyOnWriteArrayList()
}
