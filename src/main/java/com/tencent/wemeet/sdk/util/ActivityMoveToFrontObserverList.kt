package com.tencent.wemeet.sdk.util

import java.util.concurrent.CopyOnWriteArrayList

/** The observers of every [ActivityMoveToFrontObservable] that doesn't keep its own list. */
object ActivityMoveToFrontObserverList {
    val observers: MutableList<ActivityMoveToFrontObserver> = CopyOnWriteArrayList()
}
