/*
 * Keeps ActivityResultListener observers in a list, taken by default from
 * ActivityResultObserverList. The generic addObserver and removeObserver from
 * SimpleActivityResultObservable forward to the result-specific methods, so both names share one
 * set of checks.
 */
package com.tencent.wemeet.sdk.util

interface ActivityResultObservable : SimpleActivityResultObservable {
    val observers: MutableList<ActivityResultListener>
        get() = ActivityResultObserverList.observers

    /**
     * A duplicate add fails with IllegalArgumentException before the list is touched, so each
     * listener is held once.
     */
    fun addResultObserver(activityResultObserver: ActivityResultListener) {
        require(!observers.contains(activityResultObserver)) { "can not add single $activityResultObserver twice" }
        observers.add(activityResultObserver)
    }

    /**
     * Removing an unknown listener fails the same way rather than doing nothing.
     */
    fun removeResultObserver(activityResultObserver: ActivityResultListener) {
        require(
            observers.contains(
                activityResultObserver
            )
        ) { "can not removeObserver $activityResultObserver before addObserver" }
        observers.remove(activityResultObserver)
    }

    override fun addObserver(observer: ActivityResultListener) = addResultObserver(observer)

    override fun removeObserver(observer: ActivityResultListener) = removeResultObserver(observer)
}
