package com.tencent.wemeet.sdk.visibility

/**
 * A fragment that tells listeners about its visibility; it keeps the list and calls each listener
 * itself.
 */
interface FragmentVisibilityObservable {
    val fragmentVisibilityChangedListeners: MutableList<FragmentVisibilityListener>

    // A listener is kept once, however often it is added.
    fun addOnHiddenChangedObserver(observer: FragmentVisibilityListener) {
        if (!fragmentVisibilityChangedListeners.contains(observer)) {
            fragmentVisibilityChangedListeners.add(observer)
        }
    }

    fun removeOnHiddenChangedObserver(observer: FragmentVisibilityListener) {
        fragmentVisibilityChangedListeners.remove(observer)
    }
}
