/*
 * Keyboard height API for activities: the covered height is the IME bottom inset minus the
 * navigation bar inset, and listeners attach through one lazily created observer per activity,
 * kept in a weak map so the map alone does not keep an activity alive.
 */
package com.tencent.wemeet.ktextensions

import android.app.Activity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.WeakHashMap

internal val observers: WeakHashMap<Activity, SoftInputKeyboardObserver> =
    WeakHashMap<Activity, SoftInputKeyboardObserver>()

/**
 * 获取当前view，contentView可能会被遮挡掉的高度
 */
val Activity.contentViewInvisibleHeight: Int
    get() {
        val contentView: ViewGroup? = findViewById(android.R.id.content)
        if (contentView == null) {
            LoggerHolder.log(
                1, LogTag.DEFAULT.name, "content view not found, the height of keyboard may be wrong", null,
                "unknown_file", "unknown_method", 0
            )
            return 0
        }
        // A missing content view or missing insets, or a hidden IME, all report 0.
        val windowInsets = ViewCompat.getRootWindowInsets(contentView)
        if (windowInsets === null) return 0
        if (!windowInsets.isVisible(WindowInsetsCompat.Type.ime())) return 0
        val ime = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
        val navBars = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
        // Subtracting the navigation bar keeps only the part above it, e.g. an IME bottom of 900
        // and a navigation bar of 120 give 780.
        return ime.bottom - navBars.bottom
    }

fun AppCompatActivity.addSoftInputKeyboardListener(listener: OnSoftInputChangedListener) {
    getOrCreateObserver(this)?.addListener(listener)
}

fun AppCompatActivity.removeSoftInputKeyboardListener(listener: OnSoftInputChangedListener) {
    // Removal also goes through getOrCreateObserver, so it can create an observer for an activity
    // that had none.
    getOrCreateObserver(this)?.removeListener(listener)
}

@JvmName("addSoftInputKeyboardListenerOf")
fun addSoftInputKeyboardListener(activity: AppCompatActivity, listener: OnSoftInputChangedListener) =
    activity.addSoftInputKeyboardListener(listener)

@JvmName("removeSoftInputKeyboardListenerOf")
fun removeSoftInputKeyboardListener(activity: AppCompatActivity, listener: OnSoftInputChangedListener) =
    activity.removeSoftInputKeyboardListener(listener)

private fun getOrCreateObserver(activity: AppCompatActivity): SoftInputKeyboardObserver? {
    return observers[activity]
        ?: if (!activity.isDestroyed && !activity.isFinishing) {
            observers[activity] = SoftInputKeyboardObserver(activity)
            observers[activity]
        } else null

}
