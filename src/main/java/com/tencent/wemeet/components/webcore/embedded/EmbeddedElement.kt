package com.tencent.wemeet.components.webcore.embedded

import android.graphics.Rect
import android.view.MotionEvent
import android.view.Surface

/**
 * A native element drawn inside a web page: the core hands it a surface, its region on the page
 * and the touches that land on it; the page loads and unloads it.
 */
interface EmbeddedElement {
    fun onSurfaceCreated(surface: Surface)
    fun onSurfaceDestroyed(surface: Surface)
    fun onTouchEvent(event: MotionEvent): Boolean
    fun onRegionChanged(rect: Rect)
    fun onVisibilityChanged(visible: Boolean)
    fun onDestroy()
    fun load(params: Map<String, Any>)
    fun unload()
    fun onRequestRedraw()

    interface LifecycleCallback {
        fun onLoaded()
        fun onUnLoaded()
        fun onDestroy()
    }
}
