package com.tencent.wemeet.sdk.util

/**
 * An activity that views register with to save their state with the activity's
 * ([ActivityMoveToFrontObserver.saveState]); the host walks [arrayObserver] when it saves.
 */
interface ActivityObservable {
    /** The same list that [ActivityMoveToFrontObservable.moveToFrontObservers] holds unless overridden. */
    val arrayObserver: List<ActivityMoveToFrontObserver>
        get() = ActivityMoveToFrontObserverList.observers

    fun addObserver(activityMoveToFrontObserver: ActivityMoveToFrontObserver)

    fun removeObserver(activityMoveToFrontObserver: ActivityMoveToFrontObserver)
}
