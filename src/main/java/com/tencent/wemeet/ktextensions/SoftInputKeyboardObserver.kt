/*
 * Per-activity watcher that recomputes the keyboard-covered height on each global layout of the
 * content view and notifies listeners only when it changes. It registers with the layout tree and
 * the lifecycle on creation, and on destroy it unregisters the layout listener and drops itself
 * from the observers map.
 */
package com.tencent.wemeet.ktextensions

import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 软键盘高度监听器
 */
internal class SoftInputKeyboardObserver(private val activity: AppCompatActivity) :
    ViewTreeObserver.OnGlobalLayoutListener,
    DefaultLifecycleObserver {
    /**
     * Copy-on-write, so a listener may add or remove listeners while being notified.
     */
    private val listeners = CopyOnWriteArrayList<OnSoftInputChangedListener>()
    private val contentView = activity.findViewById<View>(android.R.id.content)
    /**
     * Seeded with the current height, so a layout pass that leaves the height unchanged reports
     * nothing.
     */
    private var keyboardHeight = activity.contentViewInvisibleHeight
    fun addListener(listener: OnSoftInputChangedListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: OnSoftInputChangedListener) {
        listeners.remove(listener)
    }

    init {
        activity.lifecycle.addObserver(this)
        contentView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val newHeight = activity.contentViewInvisibleHeight
        if (keyboardHeight != newHeight) {
            listeners.forEach {
                it.onSoftKeyboardHeightChanged(newHeight)
            }
            keyboardHeight = newHeight
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        observers.remove(activity)
    }
}
