/*
 * Keeps one SoftInputKeyboardHeightObserver per activity in a map. attach, register and start
 * create it on first use through observerOf, so they may be called in any order. unregister only
 * clears the listener of an existing observer and never creates one.
 */
package com.tencent.wemeet.sdk.util

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity

/**
 * One keyboard height observer per activity, dropped when the activity is destroyed.
 */
object KeyboardHeightRegistry {
    private val observers = HashMap<Activity, SoftInputKeyboardHeightObserver>()

    /**
     * Returns the live map itself, so changes made through it change the registry.
     */
    internal fun getObservers(): MutableMap<Activity, SoftInputKeyboardHeightObserver> = observers

    private fun observerOf(activity: AppCompatActivity): SoftInputKeyboardHeightObserver =
        observers.getOrPut(activity) { SoftInputKeyboardHeightObserver(activity) }

    fun attach(activity: AppCompatActivity) {
        observerOf(activity)
    }

    fun register(activity: AppCompatActivity, listener: KeyboardHeightListener) {
        observerOf(activity).setListener(listener)
    }

    fun unregister(activity: AppCompatActivity) {
        observers[activity]?.clearListener()
    }

    fun start(activity: AppCompatActivity) {
        observerOf(activity).startWatching()
    }
}
