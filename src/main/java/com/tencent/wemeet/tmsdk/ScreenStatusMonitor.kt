/*
 * Keeps a process-wide screen-on flag current from system broadcasts. register seeds the flag from
 * PackageChecker. It then registers a receiver on the application context that updates the flag on
 * screen on/off and notifies the single listener. unregister removes that receiver. Registration
 * errors are logged rather than thrown.
 */
package com.tencent.wemeet.tmsdk

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.util.PackageChecker

object ScreenStatusMonitor {

    /**
     * Reads true until register seeds it from the real screen state.
     */
    private var screenOn = true
    /**
     * Holds at most one listener; setListener replaces any previous one.
     */
    private var listener: ScreenStatusListener? = null

    interface ScreenStatusListener {
        fun onScreenStateChanged()
    }

    /**
     * 屏幕是否点亮
     */
    fun isScreenOn(): Boolean {
        return screenOn
    }

    /**
     * 设置屏幕点亮状态
     */
    fun setScreenOn(screenOn: Boolean) {
        this.screenOn = screenOn
    }

    fun setListener(listener: ScreenStatusListener?) {
        this.listener = listener
    }

    fun getListener(): ScreenStatusListener? {
        return listener
    }

    private var screenReceiver: BroadcastReceiver? = null

    fun register() {
        screenOn = PackageChecker.isScreenOn(AppContextHolder.getApplication())
        // Each call overwrites screenReceiver, so unregister removes only the most recently
        // registered receiver.
        screenReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    Intent.ACTION_SCREEN_ON -> setScreenOn(true)
                    Intent.ACTION_SCREEN_OFF -> setScreenOn(false)
                }
                // Runs after the flag update, so a listener calling isScreenOn sees the new state.
                getListener()?.onScreenStateChanged()
            }
        }
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_ON)
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        try {
            AppContextHolder.getApplication().registerReceiver(screenReceiver, filter)
        } catch (e: Throwable) {
            Log.e("ScreenStatusReceiver", Log.getStackTraceString(e))
        }
    }

    fun unregister() {
        screenReceiver?.let {
            try {
                AppContextHolder.getApplication().unregisterReceiver(it)
            } catch (e: Throwable) {
                Log.e("ScreenStatusReceiver", Log.getStackTraceString(e))
            }
            // Cleared even when unregisterReceiver threw, so a repeated unregister does nothing.
            screenReceiver = null
        }
    }

    /**
     * 是否锁屏
     * @return true锁屏 false未锁屏
     */
    fun isKeyguardLocked2(context: Context): Boolean {
        // Queries KeyguardManager directly and does not use the tracked screen flag.
        val km = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        return km.isKeyguardLocked
    }
}
