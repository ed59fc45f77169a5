/*
 * Reads the private view list and layout-parameter list of android.view.WindowManagerGlobal by
 * reflection, to tell whether an Activity's window shares the screen with windows tied to it. The
 * lazy fields resolve the singleton and the two fields once. A reflection failure leaves them
 * null, and the getters then return empty lists instead of throwing. hasSiblingWindows treats the
 * two lists as parallel, using the decor view's position in one to find its parameters in the
 * other.
 */
package com.tencent.wemeet.sdk.util

import android.app.Activity
import android.view.View
import android.view.WindowManager
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.lang.reflect.Field

object FloatWindowUtil {
    /**
     * Lazy initialization here is not synchronized, so first access should stay on one thread.
     */
    private val windowManagerClass: Class<*> by lazy(LazyThreadSafetyMode.NONE) { Class.forName("android.view.WindowManagerGlobal") }
    private val windowManagerInstance: Any? by lazy(LazyThreadSafetyMode.NONE) {
        try {
            val getInstanceMethod =
                windowManagerClass.getDeclaredMethod("getInstance")
            getInstanceMethod.invoke(null)
        } catch (e: Throwable) {
            null
        }
    }
    private val mViewsField: Field? by lazy(LazyThreadSafetyMode.NONE) {
        try {
            windowManagerClass.getDeclaredField("mViews").also {
                it.isAccessible = true
            }
        } catch (e: Throwable) {
            null
        }
    }
    private val mParams: Field? by lazy(LazyThreadSafetyMode.NONE) {
        try {
            windowManagerClass.getDeclaredField("mParams").also {
                it.isAccessible = true
            }
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * 判断目标Activity是否有挂载其他窗口
     */
    fun hasSiblingWindows(activity: Activity): Boolean {
        val decorView = activity.window.decorView
        val windowToken = decorView.windowToken
        val views = getViews() ?: return false
        // Views are compared by reference, so a decor view that is not attached gives -1 and
        // false.
        val index = views.toList().indexOfFirst { it == decorView }
        if (index == -1) return false
        val windowParams = getLayoutParams() ?: return false
        if (index !in 0 until windowParams.size) return false
        val parentWinToken = windowParams[index].token
        // The Activity's own entry always counts once, because its token is parentWinToken. Any
        // other window whose token is this decor view's token, null or the same parent token adds
        // one. For example, the Activity plus a dialog using its token gives 2, so the result is
        // true.
        return windowParams.count {
            val token = it.token
            token == windowToken || token == null || token == parentWinToken
        } > 1
    }

    fun getViews(): List<View>? {
        return try {
            if (windowManagerInstance != null && mViewsField != null) {
                // as? yields null when the field value is not an ArrayList, and hasSiblingWindows
                // treats that as no siblings.
                mViewsField!!.get(windowManagerInstance) as? ArrayList<View>
            } else ArrayList()
        } catch (e: Throwable) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "WindowManagerSpy, $e", null, "unknown_file", "unknown_method", 0)
            ArrayList()
        }
    }

    fun getLayoutParams(): List<WindowManager.LayoutParams>? {
        return try {
            if (windowManagerInstance != null && mParams != null) mParams!!.get(
                windowManagerInstance
            ) as? ArrayList<WindowManager.LayoutParams>
            else ArrayList()
        } catch (e: Throwable) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "WindowManagerSpy, $e", null, "unknown_file", "unknown_method", 0)
            ArrayList()
        }
    }
}
