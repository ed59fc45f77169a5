package com.tencent.wemeet.sdk.util

interface ActivityResultObservable : SimpleActivityResultObservable {
    val observers: MutableList<ActivityResultListener>
        get() = ActivityResultObserverList.observers

    /**
     * A duplicate throws IllegalArgumentException. Unless observers is overridden, the list comes
     * from ActivityResultObserverList.
     */
    fun addObserver2(activityResultObserver: ActivityResultListener) {
        require(!observers.contains(activityResultObserver)) { "can not add single $activityResultObserver twice" }
        observers.add(activityResultObserver)
    }

    /**
     * Removing an unknown listener throws IllegalArgumentException.
     */
    fun removeObserver2(activityResultObserver: ActivityResultListener) {
        require(
            observers.contains(
                activityResultObserver
            )
        ) { "can not removeObserver $activityResultObserver before addObserver" }
        observers.remove(activityResultObserver)
    }

    override fun addObserver(observer: ActivityResultListener) = addObserver2(observer)

    override fun removeObserver(observer: ActivityResultListener) = removeObserver2(observer)
}
