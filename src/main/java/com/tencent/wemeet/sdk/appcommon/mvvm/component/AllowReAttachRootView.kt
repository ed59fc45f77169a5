package com.tencent.wemeet.sdk.appcommon.mvvm.component

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * A root view that may leave the window and come back (a popup shown again) for as long as
 * [lifecycle] lives; its view models are destroyed with it.
 */
class AllowReAttachRootView(val lifecycle: Lifecycle) {

    /**
     * Runs [action] once when the lifecycle is destroyed, at once if it already is.
     */
    fun doOnDestroy(action: () -> Unit) {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            action()
            return
        }
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    action()
                }
            }
        })
    }
}
