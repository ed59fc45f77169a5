/*
 * Inserts a reorder or in-order barrier into a Canvas. From API 29 it hands the call to
 * BarrierSupport. Below 29 it looks up the Canvas methods insertReorderBarrier and
 * insertInorderBarrier by reflection once, caches them in this object's fields, and invokes the
 * matching one on each call.
 */
package com.tencent.wemeet.nxui.render

import android.graphics.Canvas
import android.os.Build
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object CanvasBarrier {

    /**
     * Cached reflective handle. It stays null if the lookup threw, and then the matching barrier
     * is silently skipped.
     */
    private var reorderBarrier: Method? = null
    private var inorderBarrier: Method? = null
    /**
     * Set after the first lookup attempt whether or not it succeeded, so a failed lookup is never
     * retried.
     */
    private var barrierLookupDone = false

    fun insertBarrier(canvas: Canvas, reorder: Boolean) {
        if (Build.VERSION.SDK_INT >= 29) {
            BarrierSupport.insertBarrier(canvas, reorder)
        } else {
            if (!barrierLookupDone) {
                try {
                    // On API 28 both methods are fetched by invoking Class.getDeclaredMethod
                    // itself through reflection instead of calling it directly.
                    if (Build.VERSION.SDK_INT == 28) {
                        val getDeclaredMethod: Method = Class::class.java.getDeclaredMethod(
                            "getDeclaredMethod",
                            String::class.java,
                            arrayOf<Class<*>>()::class.java
                        )
                        reorderBarrier = getDeclaredMethod.invoke(
                            Canvas::class.java,
                            "insertReorderBarrier",
                            arrayOf<Class<*>>()
                        ) as Method
                        inorderBarrier = getDeclaredMethod.invoke(
                            Canvas::class.java,
                            "insertInorderBarrier",
                            arrayOf<Class<*>>()
                        ) as Method
                    } else {
                        reorderBarrier = Canvas::class.java.getDeclaredMethod("insertReorderBarrier")
                        inorderBarrier = Canvas::class.java.getDeclaredMethod("insertInorderBarrier")
                    }
                    reorderBarrier?.isAccessible = true
                    inorderBarrier?.isAccessible = true
                } catch (ignored: IllegalAccessException) {
                } catch (ignored: InvocationTargetException) {
                } catch (ignored: NoSuchMethodException) {
                }
                barrierLookupDone = true
            }

            // Invocation failures are swallowed, so a missing or failing barrier leaves the canvas
            // as it was.
            try {
                if (reorder) reorderBarrier?.invoke(canvas)
                if (!reorder) inorderBarrier?.invoke(canvas)
            } catch (ignored: IllegalAccessException) {
            } catch (ignored: InvocationTargetException) {
            }
        }
    }
}
