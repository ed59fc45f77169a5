package com.tencent.wemeet.sdk.app

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * A [DefaultLifecycleObserver] whose callbacks are all delegated to a single [onLifecycleEvent]
 * function together with the corresponding [Lifecycle.Event].
 *
 * @see [DefaultLifecycleObserver]
 * @see [androidx.lifecycle.Lifecycle.Event]
 */
interface AnyLifecycleObserver : DefaultLifecycleObserver {

    /**
     * The single sink for all callbacks. Each DefaultLifecycleObserver method below forwards here
     * with its matching event, so implementors override only this. ON_ANY is never passed.
     */
    fun onLifecycleEvent(owner: LifecycleOwner, event: Lifecycle.Event)

    override fun onCreate(owner: LifecycleOwner) = onLifecycleEvent(owner, Lifecycle.Event.ON_CREATE)

    override fun onStart(owner: LifecycleOwner) = onLifecycleEvent(owner, Lifecycle.Event.ON_START)

    override fun onStop(owner: LifecycleOwner) = onLifecycleEvent(owner, Lifecycle.Event.ON_STOP)

    override fun onResume(owner: LifecycleOwner) = onLifecycleEvent(owner, Lifecycle.Event.ON_RESUME)

    override fun onDestroy(owner: LifecycleOwner) = onLifecycleEvent(owner, Lifecycle.Event.ON_DESTROY)

    override fun onPause(owner: LifecycleOwner) = onLifecycleEvent(owner, Lifecycle.Event.ON_PAUSE)
}
