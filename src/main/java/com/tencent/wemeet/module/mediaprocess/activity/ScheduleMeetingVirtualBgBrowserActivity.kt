/*
 * Browser activity whose view comes from BrowserViewCreator. A back press goes to the header's JS
 * widget "5" if that widget has a click listener, else to widget "1", else to default handling.
 * Only the first press in a 500 ms window takes that route.
 */
package com.tencent.wemeet.module.mediaprocess.activity

import android.os.SystemClock
import android.view.KeyEvent

import com.tencent.wemeet.components.webcore.activity.GestureBrowserActivity
import com.tencent.wemeet.components.webcore.view.CommonBrowserView

class ScheduleMeetingVirtualBgBrowserActivity : GestureBrowserActivity() {
    override fun getBrowserViewCreator(): () -> CommonBrowserView = BrowserViewCreator(this)


    private var lastBackPressTime = 0L
    private var backPressCount = 0
    private val resetBackPressTask = Runnable {
        lastBackPressTime = 0L
        backPressCount = 0
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK && shouldHandleBackPress()) {
            var browserView = browserView
            if (browserView != null) {
                when {
                    browserView.webViewHeaderView.hasWidgetClickListener("5") -> {
                        browserView.onJsWidgetClick("5")
                        return true
                    }
                    browserView.webViewHeaderView.hasWidgetClickListener("1") -> {
                        browserView.onJsWidgetClick("1")
                        return true
                    }

                    else -> browserView.webViewHeaderView
                }
            }

        }

        return super.onKeyDown(keyCode, event)
    }

    private fun shouldHandleBackPress(): Boolean {
        val currentTime = SystemClock.elapsedRealtime() //获取开机到现在的毫秒时长（包括休眠时间）
        // A press within 500 ms of the last accepted one, with one press already counted, goes to
        // super. Example: with presses at 0 and 300 ms, the second goes to super; the reset task
        // clears the state at 500 ms, so a press at 700 ms is routed again.
        if (currentTime - lastBackPressTime < 500 && backPressCount + 1 >= 2) {
            return false
        } else {
            lastBackPressTime = currentTime
            backPressCount++
            // 如果两次回退之间的时间间隔超过 500 毫秒，则重置计数器
            mainHandler.removeCallbacks(resetBackPressTask)
            mainHandler.postDelayed(resetBackPressTask, 500)
            return true
        }
    }
}
