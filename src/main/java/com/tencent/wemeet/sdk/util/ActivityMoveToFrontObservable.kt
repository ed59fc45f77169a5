/*
 * Default observer bookkeeping for move-to-front observers. The list comes from the getter, and
 * addObserver and removeObserver check membership before changing it. As a result, an observer
 * appears at most once in the list and must be added before it can be removed.
 */
package com.tencent.wemeet.sdk.util

interface ActivityMoveToFrontObservable : ActivityObservable {
    /**
     * Implementers that don't override this getter all read and change
     * ActivityMoveToFrontObserverList.observers rather than a list of their own.
     */
    val moveToFrontObservers: MutableList<ActivityMoveToFrontObserver>
        get() = ActivityMoveToFrontObserverList.observers

    /**
     * Adding the same observer twice throws IllegalArgumentException. Unless moveToFrontObservers is
     * overridden, the list comes from ActivityMoveToFrontObserverList.
     */
    override fun addObserver(activityMoveToFrontObserver: ActivityMoveToFrontObserver) {
        require(!moveToFrontObservers.contains(activityMoveToFrontObserver)) { "can not add single $activityMoveToFrontObserver twice" }
        moveToFrontObservers.add(activityMoveToFrontObserver)
    }

    /**
     * Removing an observer that was never added throws IllegalArgumentException instead of being
     * silently ignored.
     */
    override fun removeObserver(activityMoveToFrontObserver: ActivityMoveToFrontObserver) {
        require(
            moveToFrontObservers.contains(
                activityMoveToFrontObserver
            )
        ) { "can not removeObserver $activityMoveToFrontObserver before addObserver" }
        moveToFrontObservers.remove(activityMoveToFrontObserver)
    }
}
