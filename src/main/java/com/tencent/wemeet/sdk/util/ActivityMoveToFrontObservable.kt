package com.tencent.wemeet.sdk.util

interface ActivityMoveToFrontObservable : ActivityObservable {
    val observers2: MutableList<ActivityMoveToFrontObserver>
        get() = ActivityMoveToFrontObserverList.observers

    /**
     * Adding the same observer twice throws IllegalArgumentException. Unless observers2 is
     * overridden, the list comes from ActivityMoveToFrontObserverList.
     */
    override fun addObserver(activityMoveToFrontObserver: ActivityMoveToFrontObserver) {
        require(!observers2.contains(activityMoveToFrontObserver)) { "can not add single $activityMoveToFrontObserver twice" }
        observers2.add(activityMoveToFrontObserver)
    }

    /**
     * Removing an observer that was never added throws IllegalArgumentException.
     */
    override fun removeObserver(activityMoveToFrontObserver: ActivityMoveToFrontObserver) {
        require(
            observers2.contains(
                activityMoveToFrontObserver
            )
        ) { "can not removeObserver $activityMoveToFrontObserver before addObserver" }
        observers2.remove(activityMoveToFrontObserver)
    }
}
