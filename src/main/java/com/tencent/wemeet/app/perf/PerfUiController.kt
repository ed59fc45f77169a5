/*
 * Puts one label in the top-right corner of an activity's content view, showing JVM heap in use as
 * total minus free memory, in whole megabytes. show attaches it to the current screen and to every
 * later resume.
 */
package com.tencent.wemeet.app.perf

import android.app.Activity
import android.app.Application
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.wemeet.sdk.app.ActivityLifecycleAdapter
import com.tencent.wemeet.sdk.app.AppContextHolder

/**
 * The performance overlay: once shown, each screen that comes to the front shows the app's heap
 * in use, as of that moment.
 */
object PerfUiController {
    private var shown = false

    fun show(application: Application) {
        // A second call would register the lifecycle callback again.
        if (shown) {
            return
        }
        shown = true
        // The screen already in front gets the label now, because its resume has already passed.
        AppContextHolder.currentActivity()?.let(::showOn)
        application.registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
            override fun onActivityResumed(activity: Activity) {
                showOn(activity)
            }
        })
    }

    private fun showOn(activity: Activity) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        // The tag marks the label, so a later resume updates it instead of adding another.
        val label = content.findViewWithTag<TextView>(PerfUiController) ?: TextView(activity).also {
            it.tag = PerfUiController
            content.addView(it, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END
            ))
        }
        val runtime = Runtime.getRuntime()
        // Example: 100663296 bytes in use is shown as 100663296 / 1048576 = 96MB, rounded down.
        label.text = "heap ${(runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024)}MB"
    }
}
