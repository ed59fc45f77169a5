package com.tencent.wemeet.sdk.appcommon.debug

import android.os.Handler
import android.os.Looper
import android.view.View
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMLifecycle
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.lang.ref.WeakReference

/**
 * Watches a screen's view tree: once it leaves the window it is held weakly, and if it is still
 * reachable after CHECK_DELAY_MS it is logged as a possible leak with its lifecycle.
 */
object LeakMonitorBridge {
    private const val CHECK_DELAY_MS = 10_000L
    private val handler = Handler(Looper.getMainLooper())

    fun initView(view: View, lifecycle: MVVMLifecycle) {
        val description = lifecycle.toString()
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                val ref = WeakReference(v)
                handler.postDelayed({
                    if (ref.get() != null) {
                        LoggerHolder.log(3, LogTag.DEFAULT.name, "view tree still reachable after detach: $description", null, "unknown_file", "unknown_method", 0)
                    }
                }, CHECK_DELAY_MS)
            }
        })
    }
}
